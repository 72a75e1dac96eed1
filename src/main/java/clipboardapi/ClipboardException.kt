package clipboardapi

/**
 * A clipboard failure as the Dart side sees it: a code, a message and optional details.
 */
class ClipboardException(
    @JvmField val code: String,
    override val message: String?,
    @JvmField val details: Any?
) : Exception(message)
