package app.home

/** Which legal page PolicyDialogFragment shows. */
enum class PolicyFlag {
    PRIVACY_POLICY, TERM_OF_USE
}
