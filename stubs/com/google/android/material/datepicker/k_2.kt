// Stand-in for a shrunk Material date picker internal (k) with its method d: declarations only; only never-constructed branches of merged classes use it.
package com.google.android.material.datepicker

interface k_2 {
    fun d()
}
