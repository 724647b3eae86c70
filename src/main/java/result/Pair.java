/*
 * Immutable pair of two values that may be null, equal when both parts are equal and printed as
 * (first, second).
 */
package result;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class Pair implements Serializable {
   public final Object first;
   public final Object second;

   public Pair(Object first, Object second) {
      this.first = first;
      this.second = second;
   }

   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof Pair)) {
         return false;
      } else {
         if(!Intrinsics.areEqual(this.first, ((Pair)other).first)) {
            return false;
         } else if(!Intrinsics.areEqual(this.second, ((Pair)other).second)) {
            return false;
         } else {
            return true;
         }
      }
   }

   public final int hashCode() {
      Object value = this.first;
      int secondHash = 0;
      int firstHash;
      if(value == null) {
         firstHash = 0;
      } else {
         firstHash = value.hashCode();
      }

      value = this.second;
      if(value != null) {
         secondHash = value.hashCode();
      }

      // A null part hashes to 0; e.g. ("a", null) gives 0 + 97 * 31 = 3007, and (null, null) gives
      // 0.
      return secondHash + firstHash * 31;
   }

   public final String toString() {
      StringBuilder builder = new StringBuilder("(");
      builder.append(this.first);
      builder.append(", ");
      builder.append(this.second);
      builder.append(')');
      return builder.toString();
   }
}
