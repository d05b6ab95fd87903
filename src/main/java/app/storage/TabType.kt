package app.storage

/**
 * The tabs of TabsFragment, in page order (HomeTab, MyItemsTab, PhotoRedactorTab).
 */
enum class TabType { HOME, MY_ITEMS, PHOTO_REDACTOR }
