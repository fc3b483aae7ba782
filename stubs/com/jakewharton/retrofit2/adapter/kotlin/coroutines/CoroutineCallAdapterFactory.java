package com.jakewharton.retrofit2.adapter.kotlin.coroutines;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * Stand-in for Jake Wharton's retrofit2-kotlin-coroutines-adapter (Deferred return types). The app's
 * services are suspend functions, which Retrofit 2.11 handles itself: this factory adapts no type.
 */
public final class CoroutineCallAdapterFactory extends CallAdapter.Factory {
  @Override
  public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
    return null;
  }
}
