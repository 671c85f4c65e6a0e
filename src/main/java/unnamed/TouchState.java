/*
 * Map object holding an index and two integer point pairs, all starting at fixed defaults.
 */
package unnamed;

public class TouchState extends MapObject {
    int index = -1;
    IntPair startPoint = new IntPair(-1, -200);
    IntPair endPoint = new IntPair(-1, 0);
}
