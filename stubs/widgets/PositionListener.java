// Stand-in for a pager's page change callback; only the members TaggedHandler overrides.
package widgets;

public interface PositionListener {
    void onStateChanged(int state);

    void onSelected(int position);

    void onScrolled(int position, float offset);
}
