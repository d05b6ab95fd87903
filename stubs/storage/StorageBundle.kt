// Stand-in for Crashlytics' file store and kotlin-reflect's annotation loader: declarations only; only never-constructed branches of merged classes use it.
package storage

interface StorageBundle {
    val filesDir: Any?
}
