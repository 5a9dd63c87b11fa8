// Stand-in for outside code: the call adapter of the com.sankuai.meituan.retrofit2 HTTP client.
package com.sankuai.meituan.retrofit2;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/** Turns a {@code Call<R>} into the return type of a service method. */
public interface CallAdapter<R, T> {
    /** The body type the converter must produce. */
    Type responseType();

    T adapt(Call<R> call);

    abstract class Factory {
        /** Returns null when this factory does not handle returnType. */
        public abstract CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit);
    }
}
