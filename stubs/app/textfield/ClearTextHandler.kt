// Stand-in for Material TextInputLayout's clear-text end icon delegate (package-private there): declarations only; only never-constructed branches of merged classes use it.
package app.textfield

import android.widget.EditText

interface ClearTextHandler {
    val editText: EditText?
    fun updateIcon()
}
