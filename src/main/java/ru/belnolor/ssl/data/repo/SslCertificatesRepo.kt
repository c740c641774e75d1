/*
 * Two nullable properties map directly onto two SharedPreferences keys; assigning null removes the
 * key, so absent and unset mean the same thing.
 */
package ru.belnolor.ssl.data.repo

import android.content.SharedPreferences
import androidx.core.content.edit

/**
 * The chosen certificate, kept between launches: a raw resource or a file path, or neither.
 */
class SslCertificatesRepo(private val prefs: SharedPreferences) {

    /**
     * getInt needs a default, so the contains check is what tells a stored 0 apart from no value.
     */
    var rawResId: Int?
        get() = if (KEY_RAW_RES_ID in prefs) prefs.getInt(KEY_RAW_RES_ID, 0) else null
        set(value) = prefs.edit(commit = true) {
            // commit = true writes synchronously, so the value is saved when the setter returns.
            if (value == null) remove(KEY_RAW_RES_ID) else putInt(KEY_RAW_RES_ID, value)
        }

    var filePath: String?
        get() = prefs.getString(KEY_FILE_PATH, null)
        set(value) = prefs.edit(commit = true) {
            if (value == null) remove(KEY_FILE_PATH) else putString(KEY_FILE_PATH, value)
        }

    private companion object {
        const val KEY_RAW_RES_ID = "ssl_certificate_raw_res_id"
        const val KEY_FILE_PATH = "ssl_certificate_file_path"
    }
}
