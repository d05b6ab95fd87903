/*
 * Holds an Android Context; LoadToDoJsonAction reads assets and shows messages through it.
 */
package app.storage

import android.content.Context

class AppContextHolder (val context: Context)
