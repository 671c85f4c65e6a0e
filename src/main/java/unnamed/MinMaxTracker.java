/*
 * Holds three int minima and maxima, a scale and a count; the constructor sets all six array slots
 * to Integer.MAX_VALUE.
 */
package unnamed;

public class MinMaxTracker
{
  public final int[] minValues = new int[3];
  public final int[] maxValues = new int[3];
  public float scale = 0.0F;
  public int count = 0;

  public MinMaxTracker()
  {
   minValues[0] = 2147483647;
    minValues[1] = 2147483647;
    minValues[2] = 2147483647;
    maxValues[0] = 2147483647;
    maxValues[1] = 2147483647;
    maxValues[2] = 2147483647;
  }
}
