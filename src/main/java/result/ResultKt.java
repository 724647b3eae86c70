/*
 * Returns the Throwable held by a Failure, or null for any other value, including null itself.
 */
package result;

import java.io.Serializable;

public abstract class ResultKt implements Serializable {
   public static final Throwable exceptionOrNull(Object value) {
      Throwable exception;
      if(value instanceof Failure) {
         exception = ((Failure)value).exception;
      } else {
         exception = null;
      }

      return exception;
   }
}
