/*
 * Group that draws its children several times, at points spread along an elliptical arc around the
 * centre of its bounds. draw gets count points from computePoints and draws every child at each
 * one. Each point gets a rotating index derived from two level channels.
 */
package unnamed;

public class OrbitLayout extends GroupNode {
    public int radiusY;
    public int radiusX;
    public int startIndex = 0;
    public int endIndex = 0;
    public int stepX = 5;
    public int count = 5;

    @Override
    public void readFrom(DataReader ra1) {
        super.readFrom(ra1);
        this.radiusX = ra1.readInt();
        this.radiusY = ra1.readInt();
        this.startIndex = ra1.readInt();
        this.endIndex = ra1.readInt();
        this.stepX = ra1.readInt();
        this.count = ra1.readInt();
    }

    @Override
    public int getType() {
        return 17;
    }

    @Override
    public void draw(Renderer ru) {
        if (this.count > 0) {
            // The centre is left plus half of right and top plus half of bottom, and those halves
            // are the radii. radiusX and radiusY are passed as the start and end angles in
            // degrees.
            short[] points = computePoints(this.left + (this.right >> 1), this.top + (this.bottom >> 1), this.right >> 1, this.bottom >> 1, this.radiusX, this.radiusY, this.count);
            int startIdx = (int) LevelData.getInstance().getScale(this.startIndex);
            int endIdx = (int) LevelData.getInstance().getScale(this.endIndex);
            // Point i gets index (val + i) % count. With start channel 2, stepX 5, end channel 3
            // and count 5, val is 4, so the points get 4, 0, 1, 2, 3.
            int val = startIdx + this.stepX - endIdx;
            for (int i = 0; i < (points.length >> 1); i++) {
                int idx = (val + i) % this.count;
                short px = points[i * 2];
                short py = points[i * 2 + 1];
                int length = this.children.length;
                for (int c = 0; c < length; c++) {
                    SceneNode2 child = getChild(c);
                    child.drawRegion(ru, px, py, idx, i);
                }
            }
        }
    }

    public static int scaleX(int x, int angle, int scale) {
        int cosVal = FixedMath.scaledCos(angle, scale);
        int roundOffset = cosVal < 0 ? -1 : 1;
        // Adds half of scale, with the sign of cosVal, before dividing, which rounds halves away
        // from zero: cosVal 50, x 3, scale 100 gives 200 / 100 = 2.
        return (cosVal * x + roundOffset * scale / 2) / scale;
    }

    public static int scaleY(int y, int angle, int scale) {
        int sinVal = FixedMath.scaledSin(angle, scale);
        int roundOffset = sinVal < 0 ? -1 : 1;
        return (sinVal * y + roundOffset * scale / 2) / scale;
    }

    public static short[] computePoints(int cx, int cy, int rx, int ry, int start, int end, int count) {
        short[] points;
        int startNorm = start % 360;
        int endNorm = end % 360;
        if (endNorm == 0) {
            endNorm += 360;
        }
        // The factor 314/180 turns degrees into hundredths of a radian. The step comes from
        // endX100 alone, so end sets the span measured from start.
        int startX100 = (startNorm * 314) / 180;
        int endX100 = (endNorm * 314) / 180;
        if (endX100 <= count) {
            // arc too small for requested segments
            points = new short[0];
        } else {
            points = new short[count * 2];
            int segmentsPerStep = endX100 / count;
            // Half of step plus remainder centres the points: start 0, end 180, count 5 gives 314,
            // step 62 and offset 33, so the angles are 33, 95, 157, 219, 281.
            int startOffset = startX100 + ((endX100 % segmentsPerStep + segmentsPerStep) >> 1);

            for (int i = 0; i < count; i++) {
                int iX100 = i * segmentsPerStep + startOffset;
                points[i * 2] = (short) (cx + scaleX(rx, iX100, 100));
                points[i * 2 + 1] = (short) (cy - scaleY(ry, iX100, 100));
            }
        }

        return points;
    }
}
