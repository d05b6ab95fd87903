/*
 * Returns the host activity's view-model store for kind 0, its creation extras for kind 1, or its
 * factory otherwise.
 */
package app.home

class ActivityStoreProvider(
    private val activity: WatchPreviewFragment,
    private val kind: Int
) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> activity.requireActivity().viewModelStore
        1 -> activity.requireActivity().defaultViewModelCreationExtras
        else -> activity.requireActivity().defaultViewModelProviderFactory
    }
}
