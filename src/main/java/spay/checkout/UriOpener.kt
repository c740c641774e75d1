/*
 * Opens a given URI through a view intent from the fragment's hosting activity.
 */
package spay.checkout

import android.content.Intent
import android.net.Uri

class UriOpener(val fragment: SpayHelpersFragment) : (Uri) -> Unit {
    override fun invoke(uri: Uri) {
        fragment.requireActivity().startActivity(Intent(Intent.ACTION_VIEW, uri))
    }
}
