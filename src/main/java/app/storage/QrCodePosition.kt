package app.storage

// Where the QR code sits on a face (QrCodePositionModel.pos; FilterPresets names them as Alignment).
enum class QrCodePosition { LEFT, BOTTOM, CENTER, RIGHT }
