package extensions

import android.view.View
import util.AppUtils

/** Hands each click on the view to listener. */
fun View.clicks(listener: (View) -> Unit) = AppUtils.setOnClick(this, listener)
