package com.calteren.watchface.customview.floatingmenu

/** The floating action menu and its buttons: the served clans library. */
typealias FloatingActionMenu = com.github.clans.fab.FloatingActionMenu
typealias FloatingActionButton = com.github.clans.fab.FloatingActionButton
