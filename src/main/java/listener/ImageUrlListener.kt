package listener

/** Receives the image chosen in an [dialog.ImageUrlDialog]. */
interface ImageUrlListener
