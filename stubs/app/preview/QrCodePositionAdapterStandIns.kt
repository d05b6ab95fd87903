// Stand-in for a member of another version's QR position adapter (its row click callback, whose pair carries a number): declarations only; only never-constructed branches of merged classes use it.
package app.preview

val QrCodePositionAdapter.originalClick: (Pair<*, *>) -> Unit get() = throw UnsupportedOperationException("stand-in: not run")
