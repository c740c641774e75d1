/*
 * Serializable start parameters for the write screen. The sealed Flow picks one of two cases:
 * Collect carries an id, title, hint, photo limit and the current text and images, and Send
 * carries group, theme and name ids.
 */
package ru.belnolor.helpdesk_api.navigation.params

import java.io.Serializable

data class HelpdeskWriteStartParams(
    val flow: Flow,
) : Serializable {

    /**
     * Flow and its subclasses are Serializable as well, so the whole parameter object can be
     * serialized.
     */
    sealed class Flow : Serializable {
        data class Collect(
            val id: String,
            val title: String,
            val hint: String,
            val maxPhotosCount: Int,
            val currentInput: String,
            val currentImages: List<String>,
        ) : Flow()

        data class Send(
            val groupId: String,
            val themeId: String,
            val name: String,
        ) : Flow()
    }
}
