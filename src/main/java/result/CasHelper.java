package result;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import app.queue.NodeState;
import app.queue.QueueNode;
import app.queue.Task;

/**
 * Compare-and-set operations on a Task and its QueueNodes, plus two static result helpers.
 */
public abstract class CasHelper {
   public CasHelper(int ignored) {
   }

   public abstract boolean casNode(Task task, QueueNode expected, QueueNode update);

   public abstract boolean casState(Task task, NodeState expected);

   public abstract boolean casValue(Task task, Object expected, Object update);

   public abstract void setNext(QueueNode node, QueueNode next);

   public abstract void setThread(QueueNode node, Thread thread);

   /**
    * An unmodifiable set that iterates in the order given.
    */
   public static Set setOf(String[] values) {
      return Collections.unmodifiableSet(new LinkedHashSet(Arrays.asList(values)));
   }

   public static Failure createFailure(Throwable exception) {
      return new Failure(exception);
   }
}
