/*
 * Abstract texture whose pixel storage and size come from subclasses through setPixels,
 * setPixelBytes, getWidth and getHeight. Static factories get an instance from GraphicsFactory:
 * create and createFromPixels fill it at once, while load only records a WidthData source for
 * ensureLoaded. ensureLoaded reuses a SpriteCell cached in LevelData's frameMap under the source
 * path, and otherwise reads the file, handing .png bytes to setPixelBytes and decoding .pic data
 * itself. Decoded .pic arrays carry width and height in their last two entries, which loadPic
 * reads back before calling setPixels.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public abstract class Material {


    public byte wrapU = 0x01;


    public byte wrapV = 0x01;



    public byte variant = 1;

    public SpriteCell cachedData;

    public WidthData source;

    /**
     * Cached 1/width; -1 marks it as not yet computed until the first getInvWidth call.
     */
    float invWidth = -1;

    float invHeight = -1;

    public byte flags = 0;

    public static Material create(int width, int height) {
        Material texture = createFromPixels(new int[width * height], width, height);
        return texture;
    }

    public static Material load(String file) {
        Material texture = GraphicsFactory.getInstance().createMaterial();
        texture.source = WidthData.of(file);
        return texture;
    }



    public abstract int getWidth();

    public void setFormat(byte variant) {
        this.variant = variant;
    }

    public void setWrap(byte u, byte v) {
        wrapU = u;
        wrapV = v;
        Renderer.getInstance().setDepthFunc(u, v);
    }

    /**
     * header holds bits per pixel, width and height. Pixels are unpacked high bits first into
     * width*height+2 entries, the last two holding width and height. Each depth's main loop
     * consumes whole bytes; the tail loop takes leftover pixels from the high bits of the next
     * byte. decodeStream only calls this with depth 1, 2, 4 or 8.
     */
    public static int[] decodePalettedPixels(short[] header, int[] palette, byte[] dataBlock) {
        int[] dstPixel = new int[header[1] * header[2] + 2];
        int count = 0, pixelRow = header[1] * header[2];
        int bitPerPixel = header[0];
        switch (bitPerPixel) {
            case 1: {
                int i = 0;
                // Example at 1 bit with 10 pixels: the loop runs once (count 0 < 3), filling 8
                // pixels from byte 0; the tail then reads bits 7 and 6 of byte 1 for the last two.
                for (; count < pixelRow - 7; i++) {
                    dstPixel[count++] = palette[(dataBlock[i] >> 7) & 0x01];
                    dstPixel[count++] = palette[(dataBlock[i] >> 6) & 0x01];
                    dstPixel[count++] = palette[(dataBlock[i] >> 5) & 0x01];
                    dstPixel[count++] = palette[(dataBlock[i] >> 4) & 0x01];
                    dstPixel[count++] = palette[(dataBlock[i] >> 3) & 0x01];
                    dstPixel[count++] = palette[(dataBlock[i] >> 2) & 0x01];
                    dstPixel[count++] = palette[(dataBlock[i] >> 1) & 0x01];
                    dstPixel[count++] = palette[dataBlock[i] & 0x01];
                }
                // Remaining pixels come from the last, partly used byte.
                int rate1 = 7;
                while (count < pixelRow) {
                    dstPixel[count++] = palette[(dataBlock[i] >> (rate1--)) & 0x01];
                }
                break;
            }
            case 2: {
                int i = 0;
                for (; count < pixelRow - 3; i++) {
                    dstPixel[count++] = palette[(dataBlock[i] >> 6) & 0x03];
                    dstPixel[count++] = palette[(dataBlock[i] >> 4) & 0x03];
                    dstPixel[count++] = palette[(dataBlock[i] >> 2) & 0x03];
                    dstPixel[count++] = palette[(dataBlock[i]) & 0x03];
                }
                int rate2 = 6;
                while (count < pixelRow) {
                    dstPixel[count++] = palette[(dataBlock[i] >> (rate2)) & 0x03];
                    rate2 -= 2;
                }
                break;
            }
            case 4: {
                int i = 0;
                while (count < pixelRow - 1) {
                    dstPixel[count++] = palette[(dataBlock[i] >> 4) & 0x0f];
                    dstPixel[count++] = palette[(dataBlock[i]) & 0x0f];
                    i++;
                }
                // The pair loop stops with at most one pixel left, which is read from the high
                // nibble of the next byte.
                int rate3 = 4;
                while (count < pixelRow) {
                    dstPixel[count++] = palette[(dataBlock[i] >> (rate3)) & 0x0f];
                    rate3 = 0;
                }
                break;
            }
            case 8:
                for (int y = 0; y < pixelRow; y++) {
                    // & 0xff turns the signed byte into a palette index from 0 to 255.
                    dstPixel[count++] = palette[dataBlock[y] & 0xff];
                }
                break;
            default:
                // With count back at 0, width and height go to entries 0 and 1 and every pixel
                // stays 0.
                count = 0;
                break;
        }
        dstPixel[count++] = header[1];
        dstPixel[count++] = header[2];
        return dstPixel;
    }

    public static Material createFromPixels(int[] pixels, int width, int height) {
        Material texture = GraphicsFactory.getInstance().createMaterial();
        texture.setPixels(pixels, width, height);
        return texture;
    }



    protected void loadPng(InputStream is) {
        byte[] imageData = WidthData.readAll(is);
        setPixelBytes(imageData,0,imageData.length);
    }

    public abstract void setPixelBytes(byte[] data, int offset, int length);

    public abstract void setPixels(int[] pixels, int width, int height);

    public abstract int getHeight();

    public void loadPic(InputStream is) {

        // A null result, as for a negative size or an unsupported depth, leaves the texture
        // unchanged.
        int[] pixels = decodeStream(is);
        if (pixels != null) {
            int w = pixels[pixels.length - 2];
            int h = pixels[pixels.length - 1];
            setPixels(pixels, w, h);
        }
    }

    public int getTextureWidth() {
        return getWidth();
    }

    /**
     * Reads a .pic stream: a depth byte, width and height as shorts, then either 24-bit colours or
     * a palette (unsigned-byte count, one int per entry) followed by packed indices. Returns null
     * for a negative size or a depth other than 1, 2, 4, 8 or 24; on an exception the trace is
     * printed and dataRet is returned as it stands.
     */
    public int[] decodeStream(InputStream is) {
        int[] dataRet = null;
        try {
            byte bitPerPixel = DataReader.readByteFrom(is);
            short cw = DataReader.readShortFrom(is);
            short ch = DataReader.readShortFrom(is);
            if (cw < 0 || ch < 0) {
                return null;
            }


            if (bitPerPixel != 24) {
                if (bitPerPixel != 1 && bitPerPixel != 2 && bitPerPixel != 4 && bitPerPixel != 8) {
                    return null;
                }
                short numOfPalette = DataReader.readUnsignedByteFrom(is);
                int[] palette = new int[numOfPalette];
                for (int i = 0; i < numOfPalette; i++) {
                    palette[i] = DataReader.readIntFrom(is);
                    // Entries whose RGB is 0xFF00FF become 0, alpha included; other entries keep
                    // their stored alpha.
                    if ((palette[i] & 0x00FFFFFF) == 0xFF00FF)
                        palette[i] = 0;
                }
                // Bytes needed are pixels divided by pixels per byte, plus one for a partial last
                // byte: 10 pixels at 1 bit give 10/8+1 = 2 bytes.
                byte[] dataBlock = new byte[(cw * ch / (8 / bitPerPixel)) + 1];
                is.read(dataBlock, 0, dataBlock.length);
                return decodePalettedPixels(new short[]{bitPerPixel, cw, ch}, palette, dataBlock);
            } else {

                dataRet = new int[(cw * ch) + 2];
                int count = 0;
                for (count = 0; count < dataRet.length - 2; count++) {
                    int color = DataReader.readInt24From(is);
                    // Colours other than 0xFF00FF are made fully opaque; 0xFF00FF keeps alpha 0.
                    if (color != 0xFF00FF)
                        color |= 0xFF000000;
                    dataRet[count] = color;
                }
                dataRet[count++] = cw;
                dataRet[count++] = ch;
                return dataRet;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataRet;
    }

    public int getTextureHeight() {
        return getHeight();
    }

    public SpriteEntry2 getImageData() {
        return cachedData != null ? cachedData.tileMap : null;
    }

    /**
     * Returns at once when source.loaded is already true. The decode path does not set
     * source.loaded here, so the result is whatever it holds after decoding.
     */
    public boolean ensureLoaded() {
        if (!source.loaded) {
            if (cachedData != null) {
                source.loaded = getImageData().isLoaded();
                return source.loaded;
            } else {
                // A hit in frameMap for the path skips file access and takes the loaded state from
                // the cached tile map.
                cachedData = (SpriteCell) LevelData.getInstance().frameMap.get(source.path);
                if (cachedData != null) {
                    source.loaded = getImageData().isLoaded();
                    return source.loaded;
                }
                Logger2.log("Load Image Data:" + source.path);
                System.out.println("Load Image Data:" + source.path);
                InputStream input = source.open();
                if (input != null) {
                    try {
                        // Only .png and .pic suffixes are decoded; any other path is opened and
                        // closed without loading.
                        if (source.path.endsWith(".png")) {
                            loadPng(input);
                        } else if (source.path.endsWith(".pic")) {
                            loadPic(input);
                        }
                        input.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (input != null) {
                            try {
                                input.close();
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                    }
                }


            }

        }
        return source.loaded;
    }

    /**
     * Computed once from getWidth and then reused, so a later size change is not reflected.
     */
    public float getInvWidth() {
        if (invWidth < 0) {
            invWidth = 1.0f / (float) getWidth();
        }
        return invWidth;
    }

    public float getInvHeight() {
        if (invHeight < 0) {
            invHeight = 1.0f / (float) getHeight();
        }
        return invHeight;
    }

    public void release() {
        source.unload();
    }
}
