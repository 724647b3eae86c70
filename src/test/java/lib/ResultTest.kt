package lib

import app.queue.*
import arrays.BinarySearch.binarySearchInts as ints
import arrays.BinarySearch.binarySearchLongs as longs
import errorcodes.DomErrorCodes
import legacy.LegacyErrorCode
import org.junit.Assert.*
import org.junit.Test
import result.*
import result.Pair

class ResultTest {
    @Test fun pairFailureLazy() {
        val p = Pair(1, null)
        assertEquals(Pair(1, null), p); assertNotEquals(Pair(1, 2), p); assertNotEquals(Pair(2, null), p)
        assertEquals(31, p.hashCode()); assertEquals(33, Pair(1, 2).hashCode()); assertEquals("(1, null)", "$p")
        val e = Exception("x"); val f = Failure(e)
        assertEquals(Failure(e), f); assertNotEquals(Failure(Exception("x")), f)
        assertEquals(e.hashCode(), f.hashCode()); assertEquals("Failure(java.lang.Exception: x)", "$f")
        assertSame(e, ResultKt.exceptionOrNull(f)); assertNull(ResultKt.exceptionOrNull(e))
        var n = 0; val l = Lazy { ++n }
        assertEquals("Lazy value not initialized yet.", "$l")
        assertEquals(1, l.getValue()); assertEquals(1, l.getValue()); assertEquals(1, n); assertEquals("1", "$l")
    }

    @Test fun binarySearchFound() {
        assertEquals(2, ints(4, 7, intArrayOf(1, 3, 7, 9))); assertEquals(0, longs(longArrayOf(1, 3), 2, 1))
    }

    // size 3 leaves 9 out of the search
    @Test fun binarySearchInsertionPoints() {
        val a = intArrayOf(1, 3, 7, 9); val b = longArrayOf(1, 3, 7, 9)
        assertEquals(listOf(-1, -3, -4), listOf(0, 5, 9).map { ints(3, it, a) })
        assertEquals(listOf(-1, -3, -4), listOf(0L, 5L, 9L).map { longs(b, 3, it) })
    }

    @Test fun domErrorCodes() = assertEquals(
        "UNKNOWN_ERR=26, ABORT_ERR=0, ATTESTATION_NOT_PRIVATE_ERR=16, CONSTRAINT_ERR=1, DATA_ERR=3, INVALID_STATE_ERR=10, ENCODING_ERR=4, NETWORK_ERR=12, NOT_ALLOWED_ERR=14, NOT_SUPPORTED_ERR=17, SECURITY_ERR=22, TIMEOUT_ERR=24",
        (DomErrorCodes.LEGACY_CODES as Map<*, LegacyErrorCode>).entries.joinToString { "${it.key}=${it.value.code}" })

    private val helpers = listOf(SyncCasHelper(), Task.helper)

    @Test fun casSwapsAndLinks() = helpers.forEach { h ->
        assertTrue(Task.helper is UpdaterCasHelper)
        val t = Task(); val n = QueueNode(); val m = QueueNode(0); val s = NodeState()
        assertSame(Thread.currentThread(), n.thread); assertNull(m.thread)
        assertTrue(h.casNode(t, null, n)); assertSame(n, t.node)
        t.state = s; assertTrue(h.casState(t, s)); assertSame(NodeState.EMPTY, t.state)
        assertTrue(h.casValue(t, null, "v")); assertEquals("v", t.value)
        h.setNext(n, m); h.setThread(m, Thread.currentThread())
        assertSame(m, n.next); assertSame(Thread.currentThread(), m.thread)
    }

    // equal but distinct expected values are stale
    @Test fun casRefusesStale() = helpers.forEach { h ->
        val t = Task(); val n = QueueNode(0); val v = String(charArrayOf('v'))
        t.node = n; t.state = NodeState(); t.value = v
        assertFalse(h.casNode(t, QueueNode(0), null)); assertFalse(h.casState(t, NodeState.EMPTY)); assertFalse(h.casValue(t, "v", 1))
        assertSame(n, t.node); assertNotSame(NodeState.EMPTY, t.state); assertSame(v, t.value)
    }
}
