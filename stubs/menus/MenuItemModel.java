// Stand-in for appcompat's menu item model; TaggedHandler only passes it on.
package menus;

public class MenuItemModel {
}
