package app.storage

/**
 * The watch's shape. The order is stored: PreferenceStore keeps the ordinal, the database the name.
 */
enum class ShapeType {
    RECTANGLE, SQUARE, CIRCLE
}
