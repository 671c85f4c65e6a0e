/*
 * Logger2 under another type name; it adds and overrides nothing.
 */
package unnamed;

public class PlaceholderLayer extends Logger2 {
}
