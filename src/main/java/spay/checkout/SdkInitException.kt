package spay.checkout

/** The BI.ZONE SDK reported that it could not start; [BmsSdkHolder] rethrows its message. */
class SdkInitException(message: String?) : RuntimeException(message)
