/*
 * Loads an actor's frame animation from a binary ".ani" stream paired with a ".png" atlas, and
 * draws one frame as a set of atlas regions. load only creates the two resource handles. isReady
 * parses the stream through readFrom the first time the animation reports not loaded, and draw
 * calls isReady before it reads the parsed arrays. readFrom fills the atlas rectangles, then the
 * per-frame part records, meta and extras, then an optional table of per-entry part index pairs.
 * The header's type decides the part record stride (7 shorts for type -1, 4 otherwise), and
 * readFrom and draw must agree on it.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public class ActorData {
    public byte alignment;
    public byte[][] frameExtraData;
    public short[][] frameExtras;
    public Material atlas;
    public WidthData animation;

    /**
     * Number of index pairs per entry in the optional trailing section; getPartId uses it as the
     * bound for partIdx.
     */
    byte[] partCounts;
    short[] rowBuffer;
    /**
     * Flat part records, stride shorts each: atlas rectangle index, flags, x offset, y offset,
     * plus scale, opacity and rotation when type is -1.
     */
    short[][] frameParts;
    public short[][] frameMeta;
    /**
     * Four shorts per atlas rectangle, in file order; the first short of each part record indexes
     * this array.
     */
    public short[][] frameRects;

    /**
     * Two bytes per part; getPartId reads only the first byte of each pair.
     */
    byte[][] partIndices;

    /**
     * Stays 0 unless the stream starts with a negative count, in which case that count is stored
     * here.
     */
    public int type;
    public int typeOverride;

    public static final byte[] frameOrderA = {2, 3, 0, 1, 5, 4, 7, 6};
    public static final byte[] frameOrderB = {1, 0, 3, 2, 6, 7, 4, 5};

    public ActorData() {
        alignment = 0;
        typeOverride = -1;
        type = 0;
        rowBuffer = new short[4];
    }

    /**
     * Does no parsing, so the returned data is not ready yet. For path "hero" it resolves
     * "/hero.ani" and "/hero.png".
     */
    public static ActorData load(String path) {
        ActorData data = new ActorData();
        data.animation = WidthData.of("/" + path + ".ani");
        data.atlas = Material.load("/" + path + ".png");

        return data;
    }

    /**
     * Fields must be read in exactly this order, because each section's count comes straight
     * before its data.
     */
    private void readFrom(InputStream reader) {
        try {
            short frameCount = DataReader.readShortFrom(reader);
            System.out.println("count +" + frameCount);

            // a negative count gives the format type, followed by the actual count
            if(frameCount < 0) {
                // The marker itself becomes the type, so a leading -1 selects the 7-short part
                // stride used below and in draw.
                this.type = frameCount;
                System.out.println("type +" + this.type);
                frameCount = DataReader.readShortFrom(reader);
            }

            // Each rectangle is four shorts, read in file order.
            this.frameRects = new short[frameCount][];

            for(int i = 0; i < frameCount; ++i) {
                this.frameRects[i] = new short[4];
                this.frameRects[i][0] = DataReader.readShortFrom(reader);
                this.frameRects[i][1] = DataReader.readShortFrom(reader);
                this.frameRects[i][2] = DataReader.readShortFrom(reader);
                this.frameRects[i][3] = DataReader.readShortFrom(reader);
            }

            // This second count is separate from the rectangle count; frames reach rectangles only
            // through the indices in their part records.
            short frameCountA = DataReader.readShortFrom(reader);
            this.frameParts = new short[frameCountA][];
            this.frameMeta = new short[frameCountA][];
            this.frameExtras = new short[frameCountA][];

            for(int i = 0; i < frameCountA; ++i) {
                // Counts are unsigned bytes, so a frame holds at most 255 parts. For example, 3
                // parts under type -1 read 21 shorts.
                short count = DataReader.readUnsignedByteFrom(reader);
                int stride;
                switch(this.type) {
                    case -1:
                        stride = 7;
                        break;
                    default:
                        stride = 4;
                }

                this.frameParts[i] = new short[count * stride];

                int j;
                for(j = 0; j < this.frameParts[i].length; ++j) {
                    this.frameParts[i][j] = DataReader.readShortFrom(reader);
                }

                count = DataReader.readUnsignedByteFrom(reader);
                // Meta entries are 4 shorts each.
                this.frameMeta[i] = new short[count * 4];

                for(j = 0; j < this.frameMeta[i].length; ++j) {
                    this.frameMeta[i][j] = DataReader.readShortFrom(reader);
                }

                count = DataReader.readUnsignedByteFrom(reader);
                // Extras are 2 shorts each.
                this.frameExtras[i] = new short[count * 2];

                for(j = 0; j < this.frameExtras[i].length; ++j) {
                    this.frameExtras[i][j] = DataReader.readShortFrom(reader);
                }
            }

            int frameIndex = DataReader.readShortFrom(reader);
            // A count of -1 or 0 skips the trailing section, and partCounts, partIndices and
            // frameExtraData stay null.
            if(frameIndex != -1 && frameIndex != 0) {
                this.partCounts = new byte[frameIndex];
                this.partIndices = new byte[frameIndex][];
                this.frameExtraData = new byte[frameIndex][];

                for(int i = 0; i < frameIndex; ++i) {
                    short partCount = DataReader.readUnsignedByteFrom(reader);
                    this.partCounts[i] = (byte)partCount;
                    this.partIndices[i] = new byte[partCount * 2];
                    reader.read(this.partIndices[i]);

                    // A flag byte of 1 means four extra bytes follow. Any other value means none,
                    // and that entry stays null.
                    if(DataReader.readByteFrom(reader) == 1) {
                        this.frameExtraData[i] = new byte[4];
                        reader.read(this.frameExtraData[i]);
                    }

                }

                reader.close();
                return;
            }

        } catch (IOException e) {
            // On an I/O error the trace is printed, and whatever arrays were already filled remain
            // as they are.
            e.printStackTrace();
        }

    }

    /**
     * Returns the first byte of the part's pair as an unsigned value from 0 to 255, or -1 when
     * frameIdx or partIdx is out of range. For example, partIdx 2 reads byte 4 of the frame's row.
     * The trailing section must have been read, since partCounts is null otherwise.
     */
    public int getPartId(int frameIdx, int partIdx) {
        return frameIdx >= 0 && frameIdx < this.partCounts.length && partIdx >= 0 && partIdx < this.partCounts[frameIdx]?this.partIndices[frameIdx][partIdx << 1] & 255:-1;
    }

    public void draw(Renderer scene, int posX, int posY, int frameIndex, boolean flipX, boolean flipY) {
        // Triggers parsing on first use so that frameParts and frameRects exist.
        isReady();
        short[] parts = this.frameParts[frameIndex];
        int stride;
        switch(this.type) {
            case -1:
                stride = 7;
                break;
            default:
                stride = 4;
        }

        // Flips are applied as scene scales before any part is drawn. With both flags set, two
        // separate scales are applied.
        if(flipX) {
            scene.scale2D(-1.0F, 1.0F);
        }

        if(flipY) {
            scene.scale2D(1.0F, -1.0F);
        }

        // Steps through the records by stride, so each iteration sees one part.
        for(int i = 0; i < parts.length; i += stride) {
            short partIndex = parts[i];
            short partFlags = parts[i + 1];
            // Part offsets are relative to the position passed in.
            int partX = posX + parts[i + 2];
            int partY = posY + parts[i + 3];

            // These defaults apply to every type other than -1: value 1.0, scale 0, opacity 255.
            float partRotation = 1.0F;
            short partScale = 0;
            short partOpacity = 255;
            switch(this.type) {
                case -1:
                    partScale = parts[i + 4];
                    partOpacity = parts[i + 5];
                    // Rotation is stored as fixed point with 256 meaning 1.0. For example, 384
                    // becomes 1.5.
                    partRotation = parts[i + 6] / 256f;
            }

            // The part's first short selects the atlas rectangle, whose four values are passed as
            // read. partRotation is passed for two arguments.
            scene.drawRegionTransformed(this.atlas, this.frameRects[partIndex][0], this.frameRects[partIndex][1], this.frameRects[partIndex][2], this.frameRects[partIndex][3], partFlags, partX, partY, 0, partOpacity, partRotation, partRotation, partScale);
        }

    }

    public boolean isReady() {
        // Parses only while the animation is not loaded. A null stream leaves the arrays
        // untouched.
        if(!this.animation.loaded) {
            Logger2.log("Actor Data:"+  this.animation.path);
            java.io.InputStream reader = this.animation.open();
            if(reader != null) {
                this.readFrom(reader);
            }
        }

        // Ready only when the animation reports loaded and the atlas's ensureLoaded returns true.
        return this.animation.loaded && this.atlas.ensureLoaded();
    }

    public void unload() {
        this.animation.unload();
        this.atlas.release();
    }
}
