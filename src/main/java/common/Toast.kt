package common

import android.content.Context
import app.ext.showToast

/** A short toast with [message] (PreviewClickHandler's store fallbacks). */
fun Context.toast(message: String) = showToast(this, message)
