/*
 * Declares parsing a URI string into its base part or into one named query parameter; either may
 * be null.
 */
package ru.belnolor.util.domain

interface UriManager {
    fun getBaseUri(uriString: String): String?
    fun getQueryParameter(uriString: String, key: String): String?
}
