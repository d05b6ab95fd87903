package app.util

/** List helpers in the form the preview listeners call them. */
object ListUtils {
    /** The element at index, or null when index is outside the list. */
    @JvmStatic
    fun getOrNull(index: Int, list: List<*>): Any? = list.getOrNull(index)
}
