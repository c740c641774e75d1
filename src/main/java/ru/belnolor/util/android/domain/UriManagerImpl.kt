/*
 * Implements UriManager with android.net.Uri, parsing the string again on every call.
 */
package ru.belnolor.util.android.domain

import android.net.Uri
import ru.belnolor.util.domain.UriManager

class UriManagerImpl : UriManager {

    override fun getQueryParameter(uriString: String, key: String): String? {
        return Uri
            .parse(uriString)
            .getQueryParameter(key)
    }

    override fun getBaseUri(uriString: String): String? {
        return Uri
            .parse(uriString)
            .query
    }
}
