/*
 * Holds an immutable state and nonce pair, equal to another only when both strings match and
 * hashed as state.hashCode() * 31 + nonce.hashCode(); toString prints them as Start(state=...,
 * nonce=...).
 */
package app.auth;

import kotlin.jvm.internal.Intrinsics;

public final class AuthStart {
   public final String state;
   public final String nonce;

   public AuthStart(String state, String nonce) {
      this.state = state;
      this.nonce = nonce;
   }

   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof AuthStart)) {
         return false;
      } else {
         if(!Intrinsics.areEqual(this.state, ((AuthStart)other).state)) {
            return false;
         } else if(!Intrinsics.areEqual(this.nonce, ((AuthStart)other).nonce)) {
            return false;
         } else {
            return true;
         }
      }
   }

   public final int hashCode() {
      // Both fields must be non-null here, while equals tolerates nulls; e.g. state "a" (hash 97)
      // and nonce "b" (hash 98) give 97 * 31 + 98 = 3105.
      return this.nonce.hashCode() + this.state.hashCode() * 31;
   }

   public final String toString() {
      StringBuilder builder = new StringBuilder("Start(state=");
      builder.append(this.state);
      builder.append(", nonce=");
      builder.append(this.nonce);
      builder.append(')');
      return builder.toString();
   }
}
