// Stand-in for androidx.core's menu provider type; TaggedHandler only needs the type.
package viewcompat;

public interface MenuEntry {
}
