package app.home

/** The QR edit sheet's click handler (btnBack 0, btnRestore 1), under the name the sheet uses. */
typealias QrCodeEditClickListener = DialogClickListener2
