/*
 * Base node with prev and next references and a value; hashCode delegates to value, so value must
 * be set before hashing.
 */
package unnamed;

public abstract class LinkableNode {
   LinkableNode prev;
   LinkableNode next;
   Object value;

   protected LinkableNode() {
   }

   @Override
   public int hashCode() {
      return this.value.hashCode();
   }
}
