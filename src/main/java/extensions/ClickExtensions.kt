package extensions

import android.view.View

/** Hands each click on the view to listener. */
fun View.clicks(listener: (View) -> Unit) {
    setOnClickListener { listener(it) }
}
