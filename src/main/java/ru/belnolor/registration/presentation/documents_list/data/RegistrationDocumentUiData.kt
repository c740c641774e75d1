/*
 * Defines one row of the registration documents list, with its name, preview icon, status icon and
 * progress and click flags.
 */
package ru.belnolor.registration.presentation.documents_list.data

import androidx.annotation.DrawableRes
import ru.belnolor.documents_registration_api.entity.DocumentType
import ru.belnolor.util.android.utils.recycler.UiData

data class RegistrationDocumentUiData(
    val type: DocumentType,
    val name: CharSequence,
    @DrawableRes
    val previewIconId: Int,
    @DrawableRes
    val statusIconId: Int,
    val progress: Boolean,
    val clickable: Boolean
) : UiData {
    /**
     * The row id is the document type, so two rows of the same type share an id.
     */
    override val itemId: DocumentType get() = type
}
