/*
 * Holds the suspended state of ApiCallHandler.attempt between resumptions: four saved object
 * slots, one saved flag, the step label and the latest result, plus the handler that owns the
 * call.
 */
package com.calvara.app.core.network;

@w7.e_2(c = "com.calvara.app.core.network.ApiCallHandler", f = "ApiCallHandler.kt", l = {29, 41, 43}, m = "attempt")
final class ApiCallHandlerAttemptContinuation<T> extends w7.c_2 {
    Object saved0;
    Object saved1;
    Object saved2;
    Object saved3;
    boolean savedFlag0;
    int label;
    Object result;
    final ApiCallHandler client;

    public ApiCallHandlerAttemptContinuation(ApiCallHandler client, u7.d_2 continuation) {
        super(continuation);
        this.client = client;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label, then calls attempt again with null, false and this object.
        this.label |= Integer.MIN_VALUE;
        return client.attempt(null, false, this);
    }
}
