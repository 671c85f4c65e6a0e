/*
 * Bounds node of type 9 whose draw runs input handling once per frame. It writes 1 or 0 to the
 * flagId level value depending on KeyInput.isLastInSequence(16), and moves a cursor kept in level
 * values according to operation. It then initializes the target ActorDef when triggered. readFrom
 * reads the x and y value ids, the operation, negate and an optional embedded target. copy returns
 * null.
 */
package unnamed;

public class ControlFlagAction extends AnimatedBounds {
    public int x;
    public int y;
    public byte[] data;
    public int operation;
    public boolean negate;
    public int flagId;
    public ActorDef target;
    
    public ControlFlagAction() {
        this.data = new byte[0];
        this.operation = 0;
        this.negate = false;
    }

    @Override
    public void draw(Renderer scene) {
        boolean triggered = false;
        // The flag value is rewritten on every draw, so it reflects only the current frame.
        if(KeyInput.isLastInSequence(16)) {
            LevelData.getInstance().setScale(flagId, 1.0F);
        } else {
            LevelData.getInstance().setScale(flagId, 0.0F);
        }

        // The cursor is stored as two level values and truncated to int here.
        int cursorX = (int)LevelData.getInstance().getScale(this.x);
        int cursorY = (int)LevelData.getInstance().getScale(this.y);
        // Operation 0 sets triggered from input activity. Operations 1 to 3 write the new cursor
        // back into value x, with negate choosing the wrapping variant and y passed minus one. Any
        // other operation does nothing.
        switch(this.operation) {
            case 0:
                triggered = KeyInput.isInputActive();
                break;
            case 1:
                if(this.negate) {
                    LevelData.getInstance().setScale(this.x, (float)KeyInput.wrapCursorSecondary(cursorX, cursorY - 1));
                } else {
                    LevelData.getInstance().setScale(this.x, (float)KeyInput.moveCursorSecondary(cursorX, cursorY - 1));
                }
                break;
            case 2:
                if(this.negate) {
                    LevelData.getInstance().setScale(this.x, (float)KeyInput.wrapCursorPrimary(cursorX, cursorY - 1));
                } else {
                    LevelData.getInstance().setScale(this.x, (float)KeyInput.moveCursorPrimary(cursorX, cursorY - 1));
                }
                break;
            case 3:
                if(this.negate) {
                    LevelData.getInstance().setScale(this.x, (float)KeyInput.wrapCursorVertical(cursorX, cursorY - 1));
                } else {
                    LevelData.getInstance().setScale(this.x, (float)KeyInput.moveCursorVertical(cursorX, cursorY - 1));
                }
        }
        
        // Without a target nothing is initialized. Any held key from data also triggers, and data
        // is empty by default.
        if(this.target != null) {
            for (byte element : this.data) {
                if(KeyInput.isKeyHeld(element)) {
                    triggered = true;
                    break;
                }
            }

            if(triggered) {
                this.target.initialize();
            }
        }
    }

    @Override
    public void drawOverlay(Renderer scene) {
    }

    @Override
    public void readFrom(DataReader reader) {
        super.readFrom(reader);
        this.x = reader.readShort();
        this.y = reader.readShort();
        this.operation = reader.readNextByte();
        this.negate = reader.readBoolean();
        // A marker byte of 1 means an embedded target definition follows in the stream.
        if(reader.readNextByte() == 1) {
            this.target = new ActorDef((String) null);
            // The owner is set before reading so the target is bound to this node.
            this.target.setOwner(this);
            this.target.read(reader);
        }
    }

    @Override
    public int getType() {
        return 9;
    }

    @Override
    public SceneNode2 copy() {
        return null;
    }
}
