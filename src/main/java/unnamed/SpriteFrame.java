/*
 * Animated sprite node that plays one sequence, toggle, of an animation fetched from LevelData by
 * frameIndex. setTime steps frames through advanceFrame and draw renders the current part. When
 * frameRef is set, draw also follows two level channels that can switch animation or sequence.
 * onPrepare rebuilds the attached animation's shapes for the current sequence. draw, setTime and
 * loadContent each fetch the sprite if it is still null. Flag 1 mirrors the x offset, flag 4 hides
 * the sprite, and flag 8 holds the last entry instead of wrapping.
 */
package unnamed;

import java.util.Vector;

public class SpriteFrame extends SceneNode2 {
    protected int index;
    protected short[] data;
    public int toggle;
    public short frameIndex;
    public int frameRef;
    public int speed;
    public int loopRef;
    public static int count = 0;
    public ActorData sprite;
    public int currentPart;
    public int currentLoop;
    public int frameTicks;
    /**
     * True only after the setTime call in which the sequence wrapped to its first entry; the next
     * step or setFlagged clears it.
     */
    public boolean finished = false;
    boolean frameReady = false;
    public int loopCount = 0;
    public int loopLimit = 100;

    @Override
    public void draw(Renderer renderer) {
        if (this.frameRef != 0) {
            int newSpriteRef = (int) LevelData.getInstance().getScale(this.frameRef);
            int newAnimRef = (int) LevelData.getInstance().getScale(this.loopRef);
            // A new animation id reloads the sprite and takes its sequence from the second
            // channel, while a changed sequence alone keeps the sprite; either way playback
            // restarts at entry 0.
            if (newSpriteRef != this.frameIndex) {
                this.frameIndex = (short) newSpriteRef;
                this.sprite = LevelData.getInstance().getAnimation(this.frameIndex);
                this.toggle = newAnimRef;
                this.currentPart = this.sprite.getPartId(this.toggle, 0);
                this.frameTicks = 0;
                this.currentLoop = 0;
            } else if (newAnimRef != this.toggle) {
                this.toggle = newAnimRef;
                this.currentPart = this.sprite.getPartId(this.toggle, 0);
                this.frameTicks = 0;
                this.currentLoop = 0;
            }
        }
        if (!hasFlag(4)) {
            if (this.sprite == null) {
                this.sprite = LevelData.getInstance().getAnimation(this.frameIndex);
                this.currentPart = this.sprite.getPartId(this.toggle, 0);
            }
            this.sprite.draw(renderer, 0, 0, this.currentPart, hasFlag(1), hasFlag(2));
        }
    }

    @Override
    public void setVertices(short[] out) {
        // Rows with fewer than four values leave out untouched.
        if (this.sprite.frameMeta[this.currentPart].length >= 4) {
            // a horizontally flipped frame mirrors the rect's x offset
            if (hasFlag(1)) {
                // Example: offset -10 with width 30 gives -20, the negated right edge.
                out[0] = (short) -(this.sprite.frameMeta[this.currentPart][0] + this.sprite.frameMeta[this.currentPart][2]);
            } else {
                out[0] = this.sprite.frameMeta[this.currentPart][0];
            }
            out[1] = this.sprite.frameMeta[this.currentPart][1];
            out[2] = this.sprite.frameMeta[this.currentPart][2];
            out[3] = this.sprite.frameMeta[this.currentPart][3];
        }
    }

    @Override
    public void onPrepare() {
        if (getAnimation() != null) {
            getAnimation().position.set(getX(), getY());
            getAnimation().angle = MathUtil2.toRadians(getRotation());
            Vector list = LevelData.getInstance().actionGrids[this.frameIndex][this.toggle];
            // Clearing first stops repeated calls from piling up shapes. Each template is copied
            // and given an interpolated frame, so the grid entries are not reassigned.
            getAnimation().shapes.removeAllElements();
            for (int i = 0; i < list.size(); i++) {
                ObjectState source = (ObjectState) list.elementAt(i);
                ObjectState entry = new ObjectState();
                source.copyTo(entry);
                entry.frame = source.frame.interpolate(getPivotX(), getPivotY(), getScaleX(), hasFlag(1), hasFlag(2));
                getAnimation().addShape(entry);
            }
        }
    }

    @Override
    public SceneNode2 copy() {
        count++;
        SpriteFrame aav1 = new SpriteFrame();
        // The label is set before copyTo. frameRef, loopRef, finished and loopCount are not
        // copied, and data is shared, not cloned.
        aav1.setLabel(makeCopyName(count));
        copyTo(aav1);
        return aav1;
    }

    public void copyTo(SpriteFrame aav1) {
        super.copyTo(aav1);
        aav1.sprite = this.sprite;
        aav1.index = this.index;
        aav1.frameIndex = this.frameIndex;
        aav1.currentLoop = this.currentLoop;
        aav1.toggle = this.toggle;
        aav1.currentPart = this.currentPart;
        aav1.frameTicks = this.frameTicks;
        aav1.speed = this.speed;
        aav1.data = this.data;
    }

    @Override
    public void readFrom(DataReader ra1) {
        super.readFrom(ra1);
        this.frameIndex = ra1.readShort();
        this.toggle = ra1.readShort();
        this.frameRef = ra1.readInt();
        this.loopRef = ra1.readInt();
    }

    @Override
    public void setTime(int time) {
        // While frameReady is true, neither stepping nor the base setTime runs.
        if (!this.frameReady) {
            if (this.sprite == null) {
                this.sprite = LevelData.getInstance().getAnimation(this.frameIndex);
                this.currentPart = this.sprite.getPartId(this.toggle, 0);
            }
            this.finished = advanceFrame();
            super.setTime(time);
        }
    }

    @Override
    public void setFlagged(int subId, boolean force) {
        // The same sequence without force does nothing; otherwise playback restarts, and the
        // sprite must already be loaded.
        if ((subId != this.toggle) || (force)) {
            this.toggle = subId;
            this.currentLoop = 0;
            this.frameTicks = 0;
            this.currentPart = this.sprite.getPartId(this.toggle, 0);
            this.loopCount = 0;
            this.finished = false;
        }
    }

    @Override
    public void loadContent() {
        if (this.sprite == null) {
            this.sprite = LevelData.getInstance().getAnimation(this.frameIndex);
        }
        this.sprite.isReady();
    }

    @Override
    public boolean isSelectable() {
        return this.finished;
    }

    @Override
    public int getPriority() {
        return this.toggle;
    }

    public boolean advanceFrame() {
        boolean ret = false;

        // frameTicks counts calls, so a duration of 3 advances on the third call. Each sequence's
        // partIndices row holds pairs, with the entry's duration in the odd slot.
        int ts = this.frameTicks + 1;
        this.frameTicks = ts;
        if (ts >= this.sprite.partIndices[this.toggle][(this.currentLoop << 1) + 1]) {
            this.currentLoop += 1;

            int next = this.currentLoop;
            // Example with 3 entries: leaving entry 2 gives 3, past the end. Without flag 8 it
            // wraps to 0 and returns true; with flag 8 it stays on 2 and the tick count restarts.
            int pastEnd = (next > (this.sprite.partCounts[this.toggle] - 1)) ? 1 : 0;

            if (pastEnd != 0) {
                int holdLast = hasFlag(8) ? 1 : 0;
                if (holdLast == 0) {
                    this.currentLoop = 0;
                    ret = true;
                } else {
                    this.currentLoop -= 1;
                }
            }

            this.currentPart = this.sprite.getPartId(this.toggle, this.currentLoop);
            this.frameTicks = 0;
        }

        return ret;
    }

    @Override
    public int getType() {
        return 1;
    }
}
