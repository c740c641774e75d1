package spay.checkout

/** Tells the web page's client whether a link it is about to open is the one to share. */
interface ShareMatcher {
    fun matchesShareLink(link: String?): Boolean
}
