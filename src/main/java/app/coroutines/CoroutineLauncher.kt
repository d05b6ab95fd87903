package app.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/** The dispatchers the preview listeners launch on. */
object CoroutineDispatchers {
    /** Disk and network work. */
    @JvmStatic
    val background: CoroutineContext get() = Dispatchers.IO
}

/** kotlinx.coroutines' launch in the form the preview listeners call it. */
object CoroutineLauncher {
    /** Starts block in scope on context; start 0 is the default start, and mask is not read. */
    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext, start: Int, block: suspend CoroutineScope.() -> Unit, mask: Int): Job =
        scope.launch(context, CoroutineStart.values()[start], block)
}
