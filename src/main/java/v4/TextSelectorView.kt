package v4

import androidx.fragment.app.DialogFragment

/**
 * The value picker of another version (a dialog listing text labels, each for a value), whose
 * list is SelectionAdapter's label mode: the adapter inflates its rows with this picker's context.
 * Nothing opens it.
 */
open class TextSelectorView : DialogFragment()
