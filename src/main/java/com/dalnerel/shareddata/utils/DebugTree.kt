/*
 * Timber debug tree that tags each log as C:<class tag>:<line>, for example C:MainActivity:42.
 */
package com.dalnerel.shareddata.utils

import timber.log.Timber

class DebugTree : Timber.DebugTree() {
    override fun createStackElementTag(element: StackTraceElement): String {
        return String.format("C:%s:%s", super.createStackElementTag(element), element.lineNumber)
    }
}
