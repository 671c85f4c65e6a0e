/*
 * Drives a list of particle emitters in fixed 1/30 s steps. readFrom loads the settings and makes
 * one emitter per stored template. reset restarts every emitter and sets duration from the longest
 * emitter. advance adds frame time and runs whole steps. When elapsed passes duration, it either
 * restarts the non-looping emitters or, if loops is false, stops. render draws the emitters unless
 * playing is false.
 */
package unnamed;

import java.util.Vector;

/**
 * Plays a set of clips with a fixed time step of 1/30 second.
 */
public class Timeline {
    /**
     * Static, so setting it limits advance and render to the first clip in every Timeline at once.
     */
    public static boolean shared = false;
    public float startX, startY, startZ;
    public float endX, endY, endZ;
    public float angle;

    public Vector clips = new Vector();
    public float elapsed = 0;
    public float duration = 2;
    public boolean loops = true;

    public String name = null;
    public float scaleX = 1, scaleY = 1;
    public float minX = Float.MIN_VALUE, maxX = Float.MAX_VALUE, minY = Float.MIN_VALUE, maxY = Float.MAX_VALUE;
    public boolean playing = true, finished = false;

    public int frameCount = 1;
    public Vector3f colorFrom = new Vector3f(0, 1, 0), colorTo = new Vector3f(1, 0, 0);

    /**
     * Frame time carried over that has not yet made up a whole step.
     */
    public float time = 0;

    public void reset() {
        int max = clips.size();
        float dur = 0;
        for (int i = 0; i < max; i++) {
            ParticleEmitter clip = (ParticleEmitter) clips.elementAt(i);
            clip.reset();
            // An emitter ends at its movement offset plus spread plus the animation zoom; 0.5 +
            // 0.25 + 1 gives 1.75. duration takes the largest of these, or 0 when there are no
            // clips.
            float start = clip.template.getMovement().offset + clip.template.getMovement().spread;
            float cycle = clip.template.getAnimation().zoom + start;
            dur = cycle > dur ? cycle : dur;
        }

        playing = true;
        finished = false;


        time = 0;
        duration = dur;
        elapsed = 0;
    }

    public void advance(float etime) {
        if (finished) return;
        // Time short of one step is kept for later. 0.05 s runs one step and carries about 0.0167
        // s forward.
        if ((time += etime) < 0.033333335F) return;

        do {
            time -= 0.033333335F;
            elapsed += 0.033333335F;

            // Once past duration, a non-looping timeline stops at once and skips this step's
            // update. A looping one restarts elapsed at 0.
            if (elapsed > duration) {
                if (!loops) {

                    playing = false;
                    finished = true;
                    return;
                }
                elapsed = 0;
                int max = clips.size();
                if (max > 1 && shared) max = 1;
                for (int i = 0; i < max; i++) {
                    ParticleEmitter clip = (ParticleEmitter) clips.elementAt(i);
                    // Looping clips keep their state across a loop restart.
                    if (!clip.template.getMovement().looping) clip.reset();
                }
            }
            int max = clips.size();
            if (max > 1 && shared) max = 1;
            for (int i = 0; i < max; i++) {
                ParticleEmitter clip = (ParticleEmitter) clips.elementAt(i);
                // The matrix is rebuilt every step. Only enabled templates get the end position,
                // the scale and the rotation (angle in degrees); the others stay at identity.
                clip.matrix.setIdentity();
                if (clip.template.enabled) {
                    clip.matrix.setTranslation(endX, endY, endZ);
                    clip.matrix.scale(scaleX, scaleY, 1);
                    clip.matrix.rotateZ((float) Math.toRadians(angle));
                }
                clip.update(elapsed, 0.033333335F);
            }
        } while (time >= 0.033333335F);
    }

    public void readFrom(DataReader reader) {
        // Read order is the name, frame count, start offset, four bounds, loops flag, then a short
        // count of clip templates. Clips are appended and reset is not called, so duration keeps
        // its prior value until reset runs.
        name = reader.readUtf8String();
        frameCount = reader.readInt();
        // offset
        startX = reader.readFloat();
        startY = reader.readFloat();
        startZ = reader.readFloat();

        minX = reader.readFloat();
        maxX = reader.readFloat();
        minY = reader.readFloat();
        maxY = reader.readFloat();
        loops = reader.readBoolean();

        // clips
        int count = reader.readShort();
        for (int i = 0; i < count; i++) {
            GameObjectData gdata = new GameObjectData();
            gdata.readFrom(reader);

            ParticleEmitter c = new ParticleEmitter(gdata);

            clips.add(c);
        }

    }

    public void render(Renderer g) {
        if (!playing) return;
        StateSnapshot2 state = g.getRenderState().getDepthState();
        // The depth state's flagB is cleared and written before any clip draws. reapplyState runs
        // once all of them are done.
        state.flagB = false;
        state.write(g);

        int max = clips.size();
        if (max > 1 && shared) max = 1;
        for (int i = 0; i < max; i++) {
            ParticleEmitter clip = (ParticleEmitter) clips.elementAt(i);


            clip.render(this, g);
        }
        g.reapplyState();

    }

    @Override
    public Timeline clone() {
        // The copy takes loops and a copy of each emitter. reset at the end overwrites the copied
        // playing, elapsed and duration. name, positions, bounds and scale keep their defaults.
        Timeline t = new Timeline();

        t.loops = loops;
        t.playing = playing;
        t.elapsed = elapsed;
        t.duration = duration;

        int max = clips.size();
        for (int i = 0; i < max; i++) {
            ParticleEmitter ec = ((ParticleEmitter) clips.elementAt(i)).copy();
            t.clips.addElement(ec);
        }
        t.reset();
        return t;
    }
}
