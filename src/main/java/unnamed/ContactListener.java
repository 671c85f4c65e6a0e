package unnamed;

/**
 * Receives contact callbacks: begin and end bracket a touch, and pre- and post-solve run around
 * collision resolution.
 */
public interface ContactListener {
   // Called when two fixtures begin to touch
   void onBeginContact(LayoutWidget contact);

   // Called when two fixtures cease to touch
   void onEndContact(LayoutWidget contact);

   /*
   The contact manifold can be examined.
   * The manifold may not be valid
   * This is called after collision detection, but before collision resolution
   * You may use this to override default behavior
   */
   void onPreSolve(LayoutWidget contact, StateSnapshot oldManifold);

   // Called after the solver has finished
   void onPostSolve(LayoutWidget contact, PointPair impulse);
}
