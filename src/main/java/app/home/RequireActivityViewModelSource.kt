package app.home

import kotlin.jvm.internal.Lambda

/**
 * Supplies the activity's view model store, creation extras and factory for [HomePreviewFragment].
 */
internal class RequireActivityViewModelSource(private val owner: HomePreviewFragment, private val kind: Int) :
    Lambda<Any>(0), Function0<Any> {
    /**
     * Kind 0 gives the store, 1 the creation extras, others the factory; all throw
     * IllegalStateException without an activity.
     */
    override fun invoke(): Any = when (kind) {
        0 -> owner.requireActivity().viewModelStore
        1 -> owner.requireActivity().defaultViewModelCreationExtras
        else -> owner.requireActivity().defaultViewModelProviderFactory
    }
}
