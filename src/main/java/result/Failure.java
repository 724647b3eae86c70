/*
 * Wraps a Throwable as a failed result: equality and hash code follow the wrapped exception, and
 * ResultKt.exceptionOrNull unwraps it.
 */
package result;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class Failure implements Serializable {
   public final Throwable exception;

   public Failure(Throwable exception) {
      // A null argument throws here, so exception is never null afterwards and hashCode cannot
      // fail.
      Intrinsics.checkNotNullParameter(exception, "exception");
      this.exception = exception;
   }

   public final boolean equals(Object other) {
      boolean equal;
      if(other instanceof Failure && Intrinsics.areEqual(this.exception, ((Failure)other).exception)) {
         equal = true;
      } else {
         equal = false;
      }

      return equal;
   }

   public final int hashCode() {
      return this.exception.hashCode();
   }

   public final String toString() {
      StringBuilder builder = new StringBuilder("Failure(");
      builder.append(this.exception);
      builder.append(')');
      return builder.toString();
   }
}
