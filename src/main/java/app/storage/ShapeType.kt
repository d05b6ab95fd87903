package app.storage

// The order is stored by MultiHolder.shapeToString: RECTANGLE, SQUARE, CIRCLE.
enum class ShapeType { RECTANGLE, SQUARE, CIRCLE }
