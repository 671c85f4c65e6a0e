package unnamed;

/**
 * Base class of MathUtil3.
 */
public class BaseMath {
}
