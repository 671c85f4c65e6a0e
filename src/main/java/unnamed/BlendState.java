/*
 * Mirrors a block of renderer settings: a flag sent through setCulling, two byte factors sent
 * through setBlendFunction, and four int factors sent through setClipRect. applyDiff copies
 * another instance into this one and calls the renderer only for the groups that changed, so this
 * object should track what the renderer last received. applyAll resends every group without
 * comparing.
 */
package unnamed;

public class BlendState {
    public boolean dirty = true;
    public byte colorSrcFactor = (byte) 0;
    public byte colorDstFactor = (byte) 0;
    public int srcRgbFactor = 1;
    public int dstRgbFactor = 1;
    public int srcAlphaFactor = 1;
    public int dstAlphaFactor = 1;

    // GL blend factors: 0 = ZERO, 1 = ONE, 770 = SRC_ALPHA, 771 = ONE_MINUS_SRC_ALPHA
    public static final BlendState ALPHA_BLEND = new BlendState(770, 1);
    public static final BlendState PREMULT_BLEND = new BlendState(770, 771);
    public static final BlendState NO_BLEND = new BlendState(1, 0);

    /**
     * The first argument fills both RGB fields and the second fills both alpha fields; for
     * example, new BlendState(770, 771) gives srcRgb = dstRgb = 770 and srcAlpha = dstAlpha = 771.
     */
    public BlendState(int factor,int type) {
        this.srcRgbFactor = factor;
        this.dstRgbFactor = factor;
        this.srcAlphaFactor = type;
        this.dstAlphaFactor = type;
    }

    public int getSource() {
        return srcRgbFactor;
    }

    /**
     * Writes srcRgbFactor only; the renderer sees the change only at the next applyDiff or
     * applyAll.
     */
    public void setSourceAlpha(int num) {
        srcRgbFactor = num;
    }

    /**
     * Copies every differing field from m1 and makes at most one renderer call per group. A change
     * to a single factor still resends all four factors of its group, so after this call the two
     * instances hold equal values.
     */
    public void applyDiff(BlendState m1,  Renderer painter) {
        boolean colorFactors = false;
        boolean separate = false;
        if (m1.dirty != dirty) {
            dirty = m1.dirty;
            painter.setCulling(dirty);
        }
        if (m1.colorSrcFactor != colorSrcFactor) {
            colorSrcFactor = m1.colorSrcFactor;
            colorFactors = true;
        }
        if (m1.colorDstFactor != colorDstFactor) {
            colorDstFactor = m1.colorDstFactor;
            colorFactors = true;
        }
        if (colorFactors) {
            applyColorFactors( painter);
        }
        if (m1.srcRgbFactor != srcRgbFactor) {
            srcRgbFactor = m1.srcRgbFactor;
            separate = true;
        }
        if (m1.dstRgbFactor != dstRgbFactor) {
            dstRgbFactor = m1.dstRgbFactor;
            separate = true;
        }
        if (m1.srcAlphaFactor != srcAlphaFactor) {
            srcAlphaFactor = m1.srcAlphaFactor;
            separate = true;
        }
        if (m1.dstAlphaFactor != dstAlphaFactor) {
            dstAlphaFactor = m1.dstAlphaFactor;
            separate = true;
        }
        if (separate) {
            applySeparate( painter);
        }
    }

    public void applyAll(  Renderer painter) {
        painter.setCulling(dirty);
        applyColorFactors( painter);
        applySeparate( painter);
    }

    /**
     * Returns srcAlphaFactor, which is the third value applySeparate passes to setClipRect.
     */
    public int getDestination() {
        return srcAlphaFactor;
    }

    public void setSourceColor(int num) {
        this.dstRgbFactor = num;
    }

    public void applyColorFactors(  Renderer painter) {
        painter.setBlendFunction(colorSrcFactor, colorDstFactor);
    }

    public void setDestinationAlpha(int v) {
        srcAlphaFactor = v;
    }

    public void applySeparate(Renderer painter) {
        painter.setClipRect(srcRgbFactor, dstRgbFactor, srcAlphaFactor, dstAlphaFactor);
    }

    public void setDestinationColor(int num) {
        dstAlphaFactor = num;
    }
}
