/*
 * Adapts a PreviewUiCallback into a LiveData Observer: each value passed to onChanged goes
 * straight to the callback, and equality and hashing follow the wrapped callback rather than the
 * wrapper.
 */
package app.home

import androidx.lifecycle.Observer
import app.preview.PreviewUiCallback
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T : Any?> : Observer<T>, FunctionAdapter {
    val kind: Int
    val function: Function1<*, *>

    constructor(function: PreviewUiCallback) {
        kind = 1
        this.function = function
    }

    /**
     * Returns a function used to create this adapter.
     */
    override fun getFunctionDelegate(): Function1<*, *> =
        function as PreviewUiCallback

    override fun onChanged(value: T) {
        (function as PreviewUiCallback).invoke(value)
    }

    /**
     * Two wrappers around the same callback compare equal, so a new wrapper matches an existing
     * one wherever observers are compared with equals.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter &&
                function == other.functionDelegate
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }

}
