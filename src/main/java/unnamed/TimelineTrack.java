/*
 * Timed group node. applyFrame resets its children and fires the start or end action on boundary
 * frames, and interpolate computes an eased 0-to-1 blend for the current frame and hands it to the
 * children. Both do nothing outside the inclusive range startFrame to endFrame. readFrom loads the
 * base group, both keys, the two frames and the easing mode in that order.
 */
package unnamed;

/**
 * Group of child nodes that is active between a start and an end frame.
 */
public class TimelineTrack extends GroupNode {
    public ActionHolder startKey = new ActionHolder();
    public ActionHolder endKey = new ActionHolder();
    public int startFrame = -1;
    public int endFrame = -1;
    public byte easing = 0;
    float blend;

    @Override
    public int getType() {
        return 14;
    }

    public void applyFrame(int timestamp, int frame) {
        if (startFrame > frame || endFrame < frame) return;
        int childCount = this.children.length;
        for (int i = 0; i < childCount; i++) {
            // Every child's time is reset to 0 on each frame in range, not only at the start.
            getChild(i).setTime(0);
        }
        // When startFrame equals endFrame, only the start action runs.
        if (startFrame == frame && startKey.action != null) {
            startKey.action.initialize();
        } else {
            if (endFrame == frame && endKey.action != null) {
                endKey.action.initialize();
            }
        }
    }

    @Override
    public void readFrom(DataReader ra) {
        super.readFrom(ra);
        startKey.readFrom(ra);
        endKey.readFrom(ra);
        startFrame = ra.readShort();
        endFrame = ra.readShort();
        easing = ra.readNextByte();
    }

    public void interpolate(Renderer renderer, int frame) {
        if (startFrame > frame || endFrame < frame) return;
        // Runs from 0 at startFrame to 1 at endFrame. For example, frames 10..20 at frame 15 give
        // 0.5. Equal start and end frames give 0.
        this.blend = endFrame == startFrame ? 0.0F : (frame - startFrame) / (float)(endFrame - startFrame);
        // Easing 1 equals 1 - cos(angle) and easing 2 is sin(angle), with angle running from 0 to
        // pi/2. A linear 0.5 becomes about 0.29 or 0.71. Other positive values keep the linear
        // blend.
        if (easing > 0) {
            float angle = this.blend * 3.1415927F / 2.0F;
            switch (easing) {
                case 1 :
                    this.blend = MathUtil2.sin(angle + 4.712389F) + 1.0F;
                    break;
                case 2 :
                    this.blend = MathUtil2.sin(angle);
                    break;
            }
        }
        PolylineNode polyline = null;
        int childCount = this.children.length;
        // A child of type 7 is not animated. It becomes the animator for the children after it, up
        // to the next type 7 child, and children before any such child get null.
        for (int i = 0; i < childCount; i++) {
            SceneNode2 child = getChild(i);
            if (child.getType() == 7) {
                polyline = (PolylineNode)child;
            } else {
                child.setAnimator(polyline);
                child.animate(renderer, this.blend);
            }
        }
    }
}
