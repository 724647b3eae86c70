/*
 * Coroutine continuation for ServerAuthApi.startSignIn: invokeSuspend stores the resumed result,
 * sets the sign bit of label and re-enters startSignIn with itself so the call continues from its
 * saved label.
 */
package app.auth;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StartSignInContinuation extends ContinuationImpl {
   public final ServerAuthApi owner;
   public Object result;
   public int label;

   public StartSignInContinuation(ServerAuthApi owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.startSignIn(this);
   }
}
