package result;

/**
 * Marks a Lazy whose initializer has not run yet.
 */
public enum UninitializedValue {
   VALUE
}
