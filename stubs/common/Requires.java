// Stand-in for the Play services library's argument checks; only the members the first-commit code calls.
package common;

public final class Requires {
    public static void argument(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    public static <T> T notNull(T value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
        return value;
    }
}
