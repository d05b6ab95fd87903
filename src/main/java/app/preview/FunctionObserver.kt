/*
 * Adapts a Kotlin function to a LiveData Observer, passing each onChanged value straight to it.
 * Equality and hash depend only on the wrapped function, so any Observer that is also a
 * FunctionAdapter with an equal delegate counts as equal, and type plays no part.
 */
package app.preview

import androidx.lifecycle.Observer
import app.functional.FunctionAdapter

class FunctionObserver(function: (Any?) -> Unit, @JvmField val type: Int) :
        Observer<Any?>, FunctionAdapter {
    @JvmField
    val function: (Any?) -> Unit

    init {
        this.function = function
    }

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        return other is Observer<*>
                && other is FunctionAdapter
                && function == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }
}
