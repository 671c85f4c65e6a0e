package unnamed;

/**
 * Pairs a value with an index.
 */
class IndexedValue
{
 
  public float value;
  public int index;
}
