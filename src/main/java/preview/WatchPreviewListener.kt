package preview

/**
 * Told of taps on WatchScrollPreviewView (nothing is reported yet).
 */
interface WatchPreviewListener
