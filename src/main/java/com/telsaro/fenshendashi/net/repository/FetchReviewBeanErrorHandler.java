/*
 * Recovers the review flow after a failure; ReviewRepository hands a fresh instance to
 * FlowCatch.catching together with the review flow. Each invoke builds a new handler holding the
 * collector and the error, then runs invokeSuspend. That prints the error's stack trace and emits
 * null to the collector in place of a list. If emit suspends, the frame is resumed later with
 * label 1, checks only the resume result and finishes with Unit.
 */
package com.telsaro.fenshendashi.net.repository;

import com.telsaro.fenshendashi.model.ReviewBean;

import kotlin.ResultKt;
import kotlin.Unit;

import app.config.StringDecoder;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.functions.Function3;

@DebugMetadata(
   c = "com.telsaro.fenshendashi.net.repository.ReviewRepository$fetchReviewBean$2",
   f = "ReviewRepository.kt",
   i = {},
   l = {25},
   m = "invokeSuspend",
   n = {},
   s = {}
)
public final class FetchReviewBeanErrorHandler extends SuspendLambda implements Function3<FlowCollector<? super List<ReviewBean>>, Throwable, Continuation<? super Unit>, Object> {
   // 0 before the first run and 1 once emit has been started; any other value reaches the default
   // branch.
   int label;
   private Object savedValue;
   Object savedError;

   public FetchReviewBeanErrorHandler(Continuation<? super FetchReviewBeanErrorHandler> completion) {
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
         // Cleared before emit so a suspended frame no longer holds the collector; the local
         // variable still carries it into the call.
         this.savedValue = null;
         this.label = 1;
         // on failure the flow emits null instead of the list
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
   public final Object invoke(@NotNull FlowCollector<? super List<ReviewBean>> collector, @NotNull Throwable error, @Nullable Continuation<? super Unit> completion) {
      FetchReviewBeanErrorHandler handler = new FetchReviewBeanErrorHandler((Continuation) completion);
      handler.savedValue = collector;
      handler.savedError = error;
      return handler.invokeSuspend(Unit.INSTANCE);
   }
}
