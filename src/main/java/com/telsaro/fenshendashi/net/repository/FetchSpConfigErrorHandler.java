/*
 * Error branch for the SpConfig flow, paired with it through FlowCatch.catching in
 * ReviewRepository. invoke creates one handler per call, stores the collector and the thrown error
 * in it, and starts invokeSuspend with Unit as the result. State 0 prints the stack trace and
 * emits null, so collectors must accept a null config. State 1 is reached only when that emit
 * suspended and is then resumed, and it just rethrows a failed resume result.
 */
package com.telsaro.fenshendashi.net.repository;

import com.telsaro.fenshendashi.model.SpConfig;

import kotlin.ResultKt;
import kotlin.Unit;

import app.config.StringDecoder;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.functions.Function3;

@DebugMetadata(
   c = "com.telsaro.fenshendashi.net.repository.ReviewRepository$fetchSpConfig$2",
   f = "ReviewRepository.kt",
   i = {},
   l = {34},
   m = "invokeSuspend",
   n = {},
   s = {}
)
public final class FetchSpConfigErrorHandler extends SuspendLambda implements Function3<FlowCollector<? super SpConfig>, Throwable, Continuation<? super Unit>, Object> {
   int label;
   private Object savedValue;
   Object savedError;

   public FetchSpConfigErrorHandler(Continuation<? super FetchSpConfigErrorHandler> completion) {
      // Arity 3 matches the collector, error and continuation parameters of invoke.
      super(3, (Continuation) completion);
   }

   @Override
   @Nullable
   public final Object invokeSuspend(@NotNull Object result) {
      Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      switch(this.label) {
      case 0:
         ResultKt.throwOnFailure(result);
         FlowCollector $this$flow = (FlowCollector)this.savedValue;
         ((Throwable)this.savedError).printStackTrace();
         this.savedValue = null;
         this.label = 1;
         // on failure the flow emits null instead of the config
         if ($this$flow.emit(null, this) == suspended) {
            return suspended;
         }
         break;
      case 1:
         ResultKt.throwOnFailure(result);
         break;
      default:
         throw new IllegalStateException(StringDecoder.decrypt("", ""));
      }

      return Unit.INSTANCE;
   }

   @Override
   @Nullable
   public final Object invoke(@NotNull FlowCollector<? super SpConfig> collector, @NotNull Throwable error, @Nullable Continuation<? super Unit> completion) {
      // A new handler per call keeps the label and saved fields of separate failures apart.
      FetchSpConfigErrorHandler handler = new FetchSpConfigErrorHandler((Continuation) completion);
      handler.savedValue = collector;
      handler.savedError = error;
      return handler.invokeSuspend(Unit.INSTANCE);
   }
}
