/*
 * Forwards event ids to a subclass instance created by the graphics factory on the first dispatch
 * and reused afterwards.
 */
package unnamed;

public abstract class Dispatcher {
    private static Dispatcher instance;

    private static Dispatcher getInstance() {
        if (instance == null) {
            instance = GraphicsFactory.getInstance().createDispatcher();
        }
        return instance;
    }

    public abstract void handle(int eventId);

    public static void dispatch(int eventId) {
        getInstance().handle(eventId);
    }
}
