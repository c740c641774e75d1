package ru.belnolor.documents_registration_api.exception

/**
 * The server refused a document photo. [identifier] names the refused photo: sent back with the
 * next upload of the same document, it asks the server to take that photo as it is.
 */
class PhotoValidationException(
    val title: String,
    override val message: String,
    val isBlocking: Boolean,
    val identifier: String = "",
) : Exception(message) {

    /**
     * A blocking refusal can only be mended by a new photo; any other may be sent as it is.
     */
    val failState: FailState
        get() = if (isBlocking) FailState.Blocking else FailState.Retake

    enum class FailState {
        Blocking,
        Retake,
    }
}
