package result;

public interface ValueHolder {
   Object getValue();
}
