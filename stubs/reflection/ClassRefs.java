// Stand-in for Kotlin's class reference factory; only of, which TaggedHandler calls.
package reflection;

public final class ClassRefs {
    public static KotlinClassRef of(Class javaClass) {
        return new KotlinClassRef(javaClass);
    }
}
