// Stand-in for the Play services base client; only getService(), which returns the connected service.
package binder;

public abstract class ServiceClient {
    private final Object service;

    public ServiceClient(Object service) {
        this.service = service;
    }

    public Object getService() {
        return service;
    }
}
