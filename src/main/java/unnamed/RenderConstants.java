/*
 * Shared render values, plus a lookup that maps shader uniform names to small byte indices.
 */
package unnamed;

public class RenderConstants
{
    public static Matrix4 solidBrush = new Matrix4();
    public static Matrix4 outlineBrush = new Matrix4();
    
    public static int redColor = 0xFFFF0000;
    
    public static Color2 unitRect = new Color2(0f, 0f, 1f, 1f);
    
    public static byte uniformIndex(String name)
    {
        // The four known names map to 0 through 3; any other name, including a different letter
        // case, gives -1.
        return ((name.equals("WorldViewProjectionMatrix") ? (byte) 0 : (name.equals("ProjectionMatrix") ? (byte) 1 : (name.equals("Color") ? (byte) 2 : (name.equals("TexOffset") ? (byte) 3 : (byte) -1)))));
    }
}
