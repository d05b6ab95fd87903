package media

/** The preview screens' helpers (toasts, keyboard, image loads), under the name PreviewActionHandler uses. */
typealias ImageLoader = util.ImageLoader
