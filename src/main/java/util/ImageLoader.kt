/*
 * Holds helpers for tab titles and the soft keyboard. load finds the first TextView inside a tab's
 * custom view and sets its colour and weight. A tab with no custom view, or with no text in it, is
 * left as it is. hideKeyboard asks the input method service to hide the keyboard for the view's
 * window.
 */
package util

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.calteren.watchface.R
import com.google.android.material.tabs.TabLayout

object ImageLoader {
    /** Styles a tab's title as selected (white, bold) or not (the plain text colour). */
    @JvmStatic
    fun load(context: Context, tab: TabLayout.Tab?, selected: Boolean) {
        val title = tab?.customView?.let { findTextView(it) } ?: return
        title.setTextColor(if (selected) context.getColor(R.color.colorWhite) else context.getColor(R.color.text))
        title.setTypeface(null, if (selected) Typeface.BOLD else Typeface.NORMAL)
    }

    /** Closes the soft keyboard that the view has open. */
    @JvmStatic
    fun hideKeyboard(context: Context, view: View) {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Searches depth first in child order. It returns the view itself if it is a TextView, else
     * the first TextView under it, else null.
     */
    private fun findTextView(view: View): TextView? {
        if (view is TextView) return view
        if (view is ViewGroup) {
            for (index in 0 until view.childCount) {
                findTextView(view.getChildAt(index))?.let { return it }
            }
        }
        return null
    }
}
