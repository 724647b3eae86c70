// Stand-in for emoji2's span processing callback; only the members TaggedHandler overrides.
package spans;

public interface SpanCallback {
    boolean handleRange(CharSequence charSequence, int start, int end, SpanMetadata metadata);

    Object getResult();
}
