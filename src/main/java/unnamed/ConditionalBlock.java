/*
 * Scene node holding two child groups that shows one of them depending on level state: a boolean
 * switch by default, replaced by a scale variable compared with an index or by an indexed boolean
 * variable. setTime, layout and draw each choose the branch again and forward to it. drawRegion
 * sets a temporary flag so that draw applies the per-index override and draws at the stored group
 * and kind. The chosen group is kept in current.
 */
package unnamed;

public class ConditionalBlock extends AnimatedBounds {

    public int switchId;
    public int boolVarId;
    public int variableId;

    public GroupNode onTrue = new GroupNode();
    public GroupNode onFalse = new GroupNode();
    /**
     * Until setTime, layout or draw picks a branch, the onFalse group is active.
     */
    public GroupNode current = onFalse;

    /**
     * True only while drawRegion runs; drawX and drawY then hold its group and kind arguments.
     */
    boolean rendering = false;
    int drawX = 0;
    int drawY = 0;

    public int getType() {
        return 8;
    }

    public void drawRegion(Renderer g, int x, int y, int group, int kind) {
        this.rendering = true;
        this.drawX = group;
        this.drawY = kind;

        // The translation is pushed and popped around draw so the region offset does not carry
        // into later drawing.
        g.pushMatrix();
        g.translate2D(this.getX() + x, this.getY() + y);
        draw(g);
        g.popMatrix();

        this.rendering = false;
    }

    public SceneNode2 copy() {
        // Returns the same instance, so a copy shares switch ids, branches and current with its
        // source.
        return this;
    }

    public void setTime(int time) {
        // The node's own time is reset to 0 whatever the argument, and the chosen branch also
        // restarts at 0.
        super.setTime(0);
        if (LevelData.getInstance().boolValues[this.switchId]) {
            this.current = this.onTrue;
        } else {
            this.current = this.onFalse;
        }
        this.current.setTime(0);
    }

    public void layout(int x, int y, int w, int h) {
        super.setTime(0);

        this.drawX = x;
        this.drawY = y;

        boolean condition = LevelData.getInstance().boolValues[this.switchId];

        // variableId takes precedence over boolVarId; for example, with variableId 5 the branch is
        // onTrue only when scale 5 equals x, whatever the switch holds.
        if (this.variableId != 0) {
            condition = (LevelData.getInstance().getScale(this.variableId) == x);
        } else if (this.boolVarId != 0) {
            // The value stored in boolVars at (boolVarId, x) must be a Boolean for this cast to
            // succeed.
            condition = (Boolean) LevelData.getInstance().boolVars.get(this.boolVarId, x);
        }

        if (condition) {
            this.current = this.onTrue;
        } else {
            this.current = this.onFalse;
        }

        this.current.layout(x, y, w, h);
    }

    public void readFields(DataReader reader) {
        // Stream order: base fields, the switch, bool-variable and variable ids as ints, then the
        // true branch followed by the false branch.
        super.readFrom(reader);
        this.switchId = reader.readInt();
        this.boolVarId = reader.readInt();
        this.variableId = reader.readInt();
        this.onTrue.readFrom(reader);
        this.onFalse.readFrom(reader);
    }

    public void readFrom(DataReader reader) {
        readFields(reader);
    }

    /**
     * Both branches are loaded because either may be chosen later.
     */
    public void loadContent() {
        this.onTrue.loadContent();
        this.onFalse.loadContent();
    }

    @Override
    public void drawOverlay(Renderer g) { }

    @Override
    public void animate(Renderer g, float time) {
        // The time argument is ignored; this only redraws the chosen branch.
        draw(g);
    }

    public void draw(Renderer g) {
        boolean le = LevelData.getInstance().boolValues[this.switchId];

        // The per-index override applies only inside drawRegion.
        if (this.rendering) {
            if (this.variableId != 0) {
                le = LevelData.getInstance().getScale(this.variableId) == this.drawX;
            } else if (this.boolVarId != 0) {
                le = (Boolean) LevelData.getInstance().boolVars.get(this.boolVarId, this.drawX);
            }
        }

        if (le) {
            this.current = this.onTrue;
        } else {
            this.current = this.onFalse;
        }

        // Inside drawRegion the branch is drawn with the stored group and kind; otherwise it gets
        // a plain draw.
        if (this.rendering) {
            this.current.drawAt(g, 0, 0, this.drawX, this.drawY);
        } else {
            this.current.draw(g);
        }
    }

    /**
     * Stops both groups, not only the current one.
     */
    public void stop() {
        this.onTrue.stop();
        this.onFalse.stop();
    }
}
