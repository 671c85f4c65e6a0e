/*
 * Cache of VertexFormat objects, one per shader program name, each created on first request and
 * holding the Asset from ShaderProgram.byName. Material variant 0 picks the base program and
 * variant 1 the C-suffixed one. Any other variant returns null, and ofPositionColor ignores
 * materials. getFormat returns the stored Asset.
 */
package unnamed;

public class VertexFormat
{
    /**
     * Each static field caches one format, is filled on first use, and is never replaced.
     */
    private static VertexFormat positionColor = null;
    private static VertexFormat positionColorTexture;
    private static VertexFormat positionTexture;
    private static VertexFormat positionTextureT;
    private static VertexFormat positionColorTextureC;
    private static VertexFormat positionTextureC;
    private static VertexFormat positionTextureTC;
    Asset format;

    public static VertexFormat ofPositionTextureT(Material material)
    {
        switch (material.variant)
        {
        case 0:
            // Example: variant 1 returns positionTextureTC, built with PositionTextureTC, while
            // variant 2 falls through to null.
            if (null == positionTextureT)
            {
                positionTextureT = new VertexFormat();
                positionTextureT.format = ShaderProgram.byName("PositionTextureT");
            }
            return positionTextureT;
        case 1:
            if (null == positionTextureTC)
            {
                positionTextureTC = new VertexFormat();
                positionTextureTC.format = ShaderProgram.byName("PositionTextureTC");
            }
            return positionTextureTC;
        }
        // Unknown variants return null without caching anything, so callers must check the result.
        return null;
    }

    public static VertexFormat ofPositionColor()
    {
        if (null == positionColor)
        {
            positionColor = new VertexFormat();
            // Same lazy pattern, with no variant check.
            positionColor.format = ShaderProgram.byName("PositionColor");
        }
        return positionColor;
    }

    public static VertexFormat ofPositionTexture(Material material)
    {
        switch (material.variant)
        {
        case 0:
            if (null == positionTexture)
            {
                positionTexture = new VertexFormat();
                positionTexture.format = ShaderProgram.byName("PositionTexture");
            }
            return positionTexture;
        case 1:
            if (null == positionTextureC)
            {
                positionTextureC = new VertexFormat();
                positionTextureC.format = ShaderProgram.byName("PositionTextureC");
            }
            return positionTextureC;
        }
        return null;
    }

    public static VertexFormat ofPositionColorTexture(Material material)
    {
        switch (material.variant)
        {
        case 0:
            if (null == positionColorTexture)
            {
                positionColorTexture = new VertexFormat();
                positionColorTexture.format = ShaderProgram.byName("PositionColorTexture");
            }
            return positionColorTexture;
        case 1:
            if (null == positionColorTextureC)
            {
                positionColorTextureC = new VertexFormat();
                positionColorTextureC.format = ShaderProgram.byName("PositionColorTextureC");
            }
            return positionColorTextureC;
        }
        return null;
    }

    public Asset getFormat()
    {
        return format;
    }
}
