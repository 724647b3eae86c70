/*
 * Computes a value on first use and caches it: reads hit the volatile field without locking once
 * it is set, and the first thread to find the sentinel runs the initializer under a lock while the
 * others wait and then reuse its result.
 */
package result;

import java.io.Serializable;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

public final class Lazy implements ValueHolder, Serializable {
   public final Object lock;
   public volatile Object value;
   public Function0 initializer;

   public Lazy(Function0 initializer) {
      this.initializer = initializer;
      // The sentinel tells "not computed yet" apart from a computed null.
      this.value = UninitializedValue.VALUE;
      this.lock = this;
   }

   public final Object getValue() {
      Object current = this.value;
      Object uninitialized = UninitializedValue.VALUE;
      if(current != uninitialized) {
         return current;
      } else {
         Object lock = this.lock;
         synchronized(lock) {
            Object latest = this.value;
            Object result = latest;
            // Re-checking inside the lock stops two racing threads from both running the
            // initializer.
            if(latest == uninitialized) {
               Function0 init = this.initializer;
               Intrinsics.checkNotNull(init);
               result = init.invoke();
               this.value = result;
               // The initializer is dropped once the value exists, releasing whatever it captured;
               // the sentinel check means it is never needed again.
               this.initializer = null;
            }

            return result;
         }
      }
   }

   public final String toString() {
      String text;
      // Checking the sentinel first keeps toString from forcing the initializer to run.
      if(this.value != UninitializedValue.VALUE) {
         text = String.valueOf(this.getValue());
      } else {
         text = "Lazy value not initialized yet.";
      }

      return text;
   }
}
