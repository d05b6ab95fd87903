package ui

/** HomePreviewAdapter's row: the inflated clock layout of one face (the View holder of this package). */
typealias HomePreviewViewHolder = RootViewHolder
