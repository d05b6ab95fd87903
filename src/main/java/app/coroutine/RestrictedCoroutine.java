/*
 * Base for coroutines that must run with no context: the constructor rejects a completion carrying
 * any context other than EmptyCoroutineContext, and getContext always reports that empty context.
 */
package app.coroutine;

import app.continuation.CoroutineContinuation;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public abstract class RestrictedCoroutine extends BaseCoroutine {
    public RestrictedCoroutine(CoroutineContinuation completion) {
        super(completion);
        // A null completion passes this check.
        if (completion != null && completion.getContext() != EmptyCoroutineContext.INSTANCE) {
            throw new IllegalArgumentException("Coroutines with restricted suspension must have EmptyCoroutineContext");
        }
    }

    @Override
    public final CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }
}
