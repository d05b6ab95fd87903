package app.home

import androidx.lifecycle.Observer
import app.preview.PreviewUiCallback
import kotlin.jvm.internal.FunctionAdapter

/**
 * A single Observer for three callback types. kind records which constructor ran and selects the
 * matching cast.
 */
class FunctionObserver<T : Any?> : Observer<T>, FunctionAdapter {
    val kind: Int
    val function: Function1<*, *>

    constructor(function: PreviewUiCallback) {
        kind = 1
        this.function = function
    }
    constructor(function: ColorClickListener) {
        kind = 0
        this.function = function
    }

    constructor(function: ValueCallback) {
        kind = 2
        this.function = function
    }

    /**
     * Returns a function used to create this adapter.
     */
    override fun getFunctionDelegate(): Function1<*, *> =
        when (this.kind) {
            0 -> function as ColorClickListener
            1 -> function as PreviewUiCallback
            else -> function as ValueCallback
        }

    /**
     * The value is passed unchanged to the wrapped callback.
     */
    override fun onChanged(value: T) {
        when (this.kind) {
            0 -> (function as ColorClickListener).invoke(value)
            1 -> (function as PreviewUiCallback).invoke(value)
            else -> (function as ValueCallback).invoke(value)
        }
    }

    /**
     * Equal to any Observer that is also a FunctionAdapter wrapping an equal function, whatever
     * its kind. This lets a new wrapper around the same callback match an existing one.
     */
    override fun equals(other: Any?): Boolean {
        return when (this.kind) {
            0 -> other is Observer<*> && other is FunctionAdapter &&
                    function == other.functionDelegate
            1 -> other is Observer<*> && other is FunctionAdapter &&
                    function == other.functionDelegate
            else -> other is Observer<*> && other is FunctionAdapter &&
                    function == other.functionDelegate
        }
    }

    /**
     * Uses only the function, which keeps it consistent with equals.
     */
    override fun hashCode(): Int {
        return when (this.kind) {
            0 -> function.hashCode()
            1 -> function.hashCode()
            else -> function.hashCode()
        }
    }

}
