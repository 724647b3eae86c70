// Stand-in for emoji2's span metadata; only the flags TaggedHandler reads and writes.
package spans;

public class SpanMetadata {
    public int flags;
}
