package app.storage

// The order is stored by MultiHolder.typeToString: FAVOURITE, DOWNLOAD.
enum class ModelType { FAVOURITE, DOWNLOAD }
