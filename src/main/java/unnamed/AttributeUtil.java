/*
 * Maps a vertex attribute name to its fixed slot index, 0 to 2, or to -1 when the name is not
 * known.
 */
package unnamed;

public class AttributeUtil {
    public static byte attributeIndex(String str) {
        if (str.equals("vertexPosition")) {
            return 0;
        }
        if (str.equals("vertexColor")) {
            return 1;
        }
        if (str.equals("texPosition")) {
            return 2;
        }
        return -1;
    }
}
