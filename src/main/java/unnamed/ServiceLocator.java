/*
 * Lazily creates and caches two statics: a ServiceLocator from GraphicsFactory's
 * createServiceLocator, and the Vector3 it builds with createService. getService returns the
 * cached Vector3 once it is set. While the factory yields no locator, getService returns null and
 * tries again on the next call.
 */
package unnamed;

public abstract class ServiceLocator {
    private static ServiceLocator instance;
    private static Vector3 service;
    public static Vector3 getService() {
        if (service != null) {
            return service;
        }
        ServiceLocator m = getLocator();
        if (m != null) {
            service = getLocator().createService();
        }
        return service;
    }

    private static ServiceLocator getLocator() {
        if (instance == null) {
            instance =  GraphicsFactory.getInstance().createServiceLocator();
        }
        return instance;
    }

    public abstract  Vector3 createService();
}
