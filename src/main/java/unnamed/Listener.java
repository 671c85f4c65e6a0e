/*
 * Callback interface with two handle overloads, one for an Element and one for a Node.
 */
package unnamed;

public interface Listener {
   void handle(Element element);

   void handle(Node node);
}
