// Stand-in for the Play services library's remote call (client, task source); only accept, as TaggedHandler overrides it.
package remotecall;

public interface BinderCall {
    void accept(Object client, Object taskSource);
}
