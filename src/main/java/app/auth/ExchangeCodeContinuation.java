/*
 * Coroutine continuation for ServerAuthApi.exchangeCode: invokeSuspend stores the resumed result,
 * sets the sign bit of label and re-enters exchangeCode with null arguments, passing itself so the
 * call can continue from its saved label.
 */
package app.auth;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ExchangeCodeContinuation extends ContinuationImpl {
   public final ServerAuthApi owner;
   public Object result;
   public int label;

   public ExchangeCodeContinuation(ServerAuthApi owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.exchangeCode(null, null, this);
   }
}
