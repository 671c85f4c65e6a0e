/*
 * Script action that copies input values into the two level scale variables named by xVar and
 * yVar. Modes 0 to 3 act only when the device type matches, writing either the pointer position or
 * the stick's angle and distance from its centre. Mode 4 maps the pointer through the inverse of
 * the game's collision matrix, whatever the device type. The script advances in every case,
 * including unmatched device types and mode values above 4, which write nothing.
 */
package unnamed;

public class InputCommand extends Action {

    // Optimization: Reuse a temp vector to avoid GC during inversion
    public static Vector2f scratchPoint = new Vector2f();
    public int xVar; // 16-bit
    public int yVar; // 16-bit
    public byte mode = 0;

    @Override
    public void execute(LevelData state, ActorDef ref, ScriptContext ctx) {
        switch (mode) {
            case 0: // Pointer position (device type 15)
                if (InputState.deviceType == 15) {
                    state.setScale(xVar, InputState.touchX);
                    state.setScale(yVar, InputState.touchY);
                }
                break;
            case 1: // Pointer position (device type 16)
                if (InputState.deviceType == 16) {
                    state.setScale(xVar, InputState.touchX);
                    state.setScale(yVar, InputState.touchY);
                }
                break;
            case 2: // Stick angle and radius (device type 15)
                if (InputState.deviceType == 15) {
                    // Stick axes centre on 128; for example, stickX 228 and stickY 128 give
                    // atan2(0, 100), an angle of 0 degrees, and a radius of 100.
                    float angle = MathUtil2.toDegrees(MathUtil2.atan2(InputState.stickY - 128, InputState.stickX - 128));
                    state.setScale(xVar, angle);
                    // The radius is the stick's distance from its centre.
                    float radius = MathUtil2.sqr(InputState.stickX - 128) + MathUtil2.sqr(InputState.stickY - 128);
                    state.setScale(yVar, MathUtil2.sqrt(radius));
                }
                break;
            case 3: // Stick angle and radius (device type 16)
                if (InputState.deviceType == 16) {
                    float angle = MathUtil2.toDegrees(MathUtil2.atan2(InputState.stickY - 128, InputState.stickX - 128));
                    state.setScale(xVar, angle);
                    float radius = MathUtil2.sqr(InputState.stickX - 128) + MathUtil2.sqr(InputState.stickY - 128);
                    state.setScale(yVar, MathUtil2.sqrt(radius));
                }
                break;
            case 4: // Local (Pointer position transformed)
                {
                    // Without a Game instance nothing is written, but the script still advances.
                    int px = InputState.touchX;
                    int py = InputState.touchY;
                    Game ctx2 = Game.instance;
                    if (ctx2 != null) {
                        Matrix mat = ctx2.getCollisions();
                        scratchPoint.set(px, py);
                        // The returned vector replaces the shared scratchPoint, so later calls
                        // reuse whatever object inversePoint produced.
                        scratchPoint = Matrix.inversePoint(mat, scratchPoint);
                        // The int cast truncates toward zero; for example, 12.9 becomes 12 and
                        // -3.7 becomes -3.
                        state.setScale(xVar, (int)scratchPoint.x);
                        state.setScale(yVar, (int)scratchPoint.y);
                    }
                    break;
                }
        }

        ctx.advance();
    }



    @Override
    public void read(DataReader r) {
        // [Mode] [XVar] [YVar]
        mode = r.readNextByte();
        xVar = r.readShort();
        yVar = r.readShort();

    }
}
