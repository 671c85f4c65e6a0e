package unnamed;

/**
 * Base of the engine's sensor data holders (FloatArrayHolder).
 */
public abstract class Component {
}
