/*
 * Fetches the review list and the SpConfig from ConfigApi and exposes each as a Flow that emits
 * one value. Each fetch method declares a local suspend lambda that calls one API method and emits
 * its result to the collector. FlowKt.flow defers that lambda until the flow is collected, and
 * FlowCatch.catching pairs the flow with the matching error handler class, which emits null
 * instead. Both lambdas share one state machine: label 0 starts the request, label 1 resumes with
 * the response, label 2 resumes after emit, and L$0 carries the collector across the request.
 */
package com.telsaro.fenshendashi.net.repository;

import com.telsaro.fenshendashi.model.ReviewBean;
import com.telsaro.fenshendashi.model.SpConfig;

import kotlin.ResultKt;
import kotlin.Unit;

import app.config.StringDecoder;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt;
import app.coroutine.FlowCatch;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.functions.Function2;

import app.network.NetworkHolder;

import app.remote2.ConfigApi;

public final class ReviewRepository {

    /**
     * Built once, when the repository is constructed, so NetworkHolder must supply its Retrofit by
     * then; both flows share this instance.
     */
    public final ConfigApi api = NetworkHolder.INSTANCE.getRetrofit().create(ConfigApi.class);

    @NotNull
    public final Flow<List<ReviewBean>> fetchReviewBean() {
        @DebugMetadata(c = "com.telsaro.fenshendashi.net.repository.ReviewRepository$fetchReviewBean$1", f = "ReviewRepository.kt", i = 0, l = {21,
                22}, m = "invokeSuspend", n = "$this$flow", s = "L$0")
        final class FetchReviewBeanCollector extends SuspendLambda
                implements Function2<FlowCollector<? super List<ReviewBean>>, Continuation<? super Unit>, Object> {
            // spilled collector, named as listed in the metadata above
            private Object L$0;
            int label;

            @Override
            @Nullable
            public final Object invokeSuspend(@NotNull Object result) {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Dispatch on the saved state: 0 is the first run, 1 resumes with the API response
                // in result, 2 resumes after emit, and any other value throws.
                int label = this.label;
                FlowCollector collector;
                if (label != 0) {
                    if (label != 1) {
                        if (label != 2) {
                            throw new IllegalStateException(StringDecoder.decrypt("",
                                    ""));
                        }
                        ResultKt.throwOnFailure(result);
                        return Unit.INSTANCE;
                    }
                    // Resumed after the request: the collector comes back from L$0 and result now
                    // holds the response, which falls through to the shared emit step below.
                    collector = (FlowCollector) L$0;
                    ResultKt.throwOnFailure(result);
                } else {
                    ResultKt.throwOnFailure(result);
                    collector = (FlowCollector) L$0;
                    ConfigApi configApi = ReviewRepository.this.api;
                    // Saved before the call because a suspended request ends this invocation, and
                    // the resumed one can recover the collector only from this field.
                    L$0 = collector;
                    this.label = 1;
                    // Passing this as the continuation makes a suspending request resume this
                    // frame at label 1. A direct return skips suspension and reaches the emit step
                    // at once.
                    result = configApi.getReviewData(this);
                    if (result == suspended) {
                        return suspended;
                    }
                }
                List list = (List) result;
                // Label 2 needs no collector, so the field is dropped before emit; if emit
                // suspends, the resumed call only checks result and returns Unit.
                L$0 = null;
                this.label = 2;
                if (collector.emit(list, this) == suspended) {
                    return suspended;
                }
                return Unit.INSTANCE;
            }

            @Override
            @Nullable
            public final Object invoke(@NotNull FlowCollector<? super List<ReviewBean>> collector,
                    @Nullable Continuation<? super Unit> completion) {
                // Every call goes through create, so each collection runs its own frame with its
                // own label and L$0. The instance built in fetchReviewBean is never run by invoke
                // itself.
                return ((FetchReviewBeanCollector) (Object) create(collector, completion)).invokeSuspend(Unit.INSTANCE);
            }

            public FetchReviewBeanCollector(Continuation<? super FetchReviewBeanCollector> completion) {
                super(2, (Continuation) completion);
            }

            @Override
            @NotNull
            public final Continuation<Unit> create(@Nullable Object value, @NotNull Continuation<?> completion) {
                FetchReviewBeanCollector collector = new FetchReviewBeanCollector((Continuation) completion);
                collector.L$0 = value;
                return (Continuation<Unit>) (Continuation) collector;
            }
        }
        // Pairs the request flow with FetchReviewBeanErrorHandler, which emits null after a
        // failure. Both get null completions because their invoke methods build instances with
        // real ones.
        return FlowCatch.catching(FlowKt.flow(new FetchReviewBeanCollector(null)), new FetchReviewBeanErrorHandler(null));
    }

    @NotNull
    public final Flow<SpConfig> fetchSpConfig() {
        @DebugMetadata(c = "com.telsaro.fenshendashi.net.repository.ReviewRepository$fetchSpConfig$1", f = "ReviewRepository.kt", i = 0, l = {30,
                31}, m = "invokeSuspend", n = "$this$flow", s = "L$0")
        final class FetchSpConfigCollector extends SuspendLambda
                implements Function2<FlowCollector<? super SpConfig>, Continuation<? super Unit>, Object> {
            // spilled collector, named as listed in the metadata above
            private Object L$0;
            int label;

            @Override
            @Nullable
            public final Object invokeSuspend(@NotNull Object result) {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                int label = this.label;
                FlowCollector collector;
                if (label != 0) {
                    if (label != 1) {
                        if (label != 2) {
                            throw new IllegalStateException(StringDecoder.decrypt("",
                                    ""));
                        }
                        ResultKt.throwOnFailure(result);
                        return Unit.INSTANCE;
                    }
                    collector = (FlowCollector) L$0;
                    ResultKt.throwOnFailure(result);
                } else {
                    ResultKt.throwOnFailure(result);
                    collector = (FlowCollector) L$0;
                    ConfigApi configApi = ReviewRepository.this.api;
                    L$0 = collector;
                    this.label = 1;
                    result = configApi.getSpConfig(this);
                    if (result == suspended) {
                        return suspended;
                    }
                }
                // Unlike the review lambda, the response here is one SpConfig object, which is
                // cast and emitted as is.
                SpConfig config = (SpConfig) result;
                L$0 = null;
                this.label = 2;
                if (collector.emit(config, this) == suspended) {
                    return suspended;
                }
                return Unit.INSTANCE;
            }

            @Override
            @Nullable
            public final Object invoke(@NotNull FlowCollector<? super SpConfig> collector,
                    @Nullable Continuation<? super Unit> completion) {
                return ((FetchSpConfigCollector) (Object) create(collector, completion)).invokeSuspend(Unit.INSTANCE);
            }

            public FetchSpConfigCollector(Continuation<? super FetchSpConfigCollector> completion) {
                super(2, (Continuation) completion);
            }

            @Override
            @NotNull
            public final Continuation<Unit> create(@Nullable Object value, @NotNull Continuation<?> completion) {
                FetchSpConfigCollector collector = new FetchSpConfigCollector((Continuation) completion);
                collector.L$0 = value;
                return (Continuation<Unit>) (Continuation) collector;
            }
        }
        // Same pairing as fetchReviewBean, with FetchSpConfigErrorHandler emitting null for the
        // config after a failure.
        return FlowCatch.catching(FlowKt.flow(new FetchSpConfigCollector(null)), new FetchSpConfigErrorHandler(null));
    }

    /**
     * Returns the same field as reading api directly; that field is public, so this gives no
     * access the field lacks.
     */
    public static final ConfigApi getApi(ReviewRepository repository) {
        return repository.api;
    }

}
