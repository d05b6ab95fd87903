package app.functional

/** Kotlin's own interface of wrappers that hand out the function they wrap (FunctionObserver). */
typealias FunctionAdapter = kotlin.jvm.internal.FunctionAdapter
