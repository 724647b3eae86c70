// Stand-in for Kotlin's class reference; only the members TaggedHandler reads. kotlinNames maps the
// Java names TaggedHandler looks up (primitives, Object, String) to Kotlin's.
package reflection;

import java.util.HashMap;

public final class KotlinClassRef {
    public static final HashMap<String, String> kotlinNames = new HashMap<>();

    static {
        String[] names = {"boolean", "Boolean", "byte", "Byte", "char", "Char", "short", "Short", "int", "Int", "float", "Float", "long", "Long", "double", "Double", "java.lang.Object", "Any", "java.lang.String", "String"};
        for (int index = 0; index < names.length; index += 2) {
            kotlinNames.put(names[index], "kotlin." + names[index + 1]);
        }
    }

    public final Class javaClass;

    public KotlinClassRef(Class javaClass) {
        this.javaClass = javaClass;
    }
}
