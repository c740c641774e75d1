/*
 * Turns registration documents into list rows and dialog data for the documents list. toUiData
 * keeps only sent, rejected or uploading documents and orders them by a fixed type order. It then
 * maps each known type to a preview icon and title, and colours the title and picks a status icon
 * from the document's status. The two colours are resolved lazily and shared by every call, while
 * buildDialogData separately turns a document's comment into a titled dialog.
 */
package ru.belnolor.registration.presentation.documents_list.mapper

import ru.belnolor.components.view.base.DialogData
import ru.belnolor.documents_registration_api.entity.Document
import ru.belnolor.documents_registration_api.entity.DocumentType
import ru.belnolor.documents_registration_api.entity.DocumentType.*
import ru.belnolor.registration.R
import ru.belnolor.registration.presentation.documents_list.data.RegistrationDocumentUiData
import ru.belnolor.util.android.domain.SpannableBuilder
import ru.belnolor.util.android.extensions.buildMutableList
import ru.belnolor.util.android.extensions.addItems
import ru.belnolor.util.domain.ResourceManager

class RegistrationDocumentsUiDataMapper(
    private val resourceManager: ResourceManager,
    private val spannableBuilder: SpannableBuilder
) {

    /**
     * Both colours are read once on first use and then reused for every mapped document.
     */
    private val defaultColor by lazy { resourceManager.getInteger(R.color.e) }
    private val rejectedColor by lazy { resourceManager.getInteger(R.color.f) }

    /**
     * Sets the row order; any type missing here gets index -1 from indexOf.
     */
    private val supportedTypes by lazy {
        listOf(
            DocumentType.PASSPORT_MAIN,
            DocumentType.PASSPORT_REGISTRATION,
            DocumentType.LICENSE_FRONT,
            DocumentType.LICENSE_BACK,
            DocumentType.SELFIE
        )
    }

    fun toUiData(documents: List<Document>) = buildMutableList {
        addItems {
            // For example, a RESIDENCE_PERMIT_MAIN document gets index -1 and sorts ahead of
            // PASSPORT_MAIN at 0; ties keep their input order because sortedBy is stable.
            documents
                .filter { it.status is Document.Status.Sent || it.status is Document.Status.Rejected || it.status is Document.Status.Uploading }
                .sortedBy { supportedTypes.indexOf(it.type) }
                .mapNotNull { document ->
                    with(document) {
                        // Types with no icon and title pair here are dropped from the result by
                        // returning null to mapNotNull.
                        val (previewIconId, titleId) = when (type) {

                            // БРП
                            PASSPORT_MAIN -> R.drawable.h to R.string.l
                            PASSPORT_REGISTRATION -> R.drawable.i to R.string.m
                            LICENSE_FRONT -> R.drawable.c to R.string.j
                            LICENSE_BACK -> R.drawable.b to R.string.k
                            SELFIE -> R.drawable.m to R.string.p

                            // ВНЖ
                            RESIDENCE_PERMIT_MAIN -> R.drawable.h to R.string.n
                            RESIDENCE_PERMIT_REGISTRATION -> R.drawable.i to R.string.o
                            RESIDENCE_PERMIT_SELFIE -> R.drawable.m to R.string.r

                            // PASSPORT
                            ID_PASSPORT_MAIN -> R.drawable.f to R.string.l0
                            ID_PASSPORT_REVERSE -> R.drawable.e to R.string.n0
                            ID_PASSPORT_SELFIE -> R.drawable.m to R.string.q
                            else -> return@mapNotNull null
                        }

                        // Only Uploading documents show progress, and because the filter lets
                        // through just Sent, Rejected and Uploading, only Rejected rows end up
                        // clickable.
                        RegistrationDocumentUiData(
                            type = type,
                            name = titleId
                                .let(resourceManager::getString)
                                .let {
                                    spannableBuilder.colorText(
                                        text = it,
                                        color = document.status.statusColor,
                                        flags = 0
                                    )
                                },
                            previewIconId = previewIconId,
                            statusIconId = document.status.statusIcon,
                            progress = status is Document.Status.Uploading,
                            clickable = when (status) {
                                is Document.Status.Sent, is Document.Status.Uploading, is Document.Status.Accepted -> false
                                else -> true
                            }
                        )
                    }
                }
        }
    }

    /**
     * The dialog title is the document's comment and the subtitle is a fixed string resource.
     */
    fun buildDialogData(document: Document) =
        DialogData.createTitledDialog(
            title = document.comment,
            subTitle = resourceManager.getString(R.string.j0)
        )

    private val Document.Status.statusColor get() = if (this is Document.Status.Rejected) rejectedColor else defaultColor

    /**
     * Uploading falls to the else branch and gets 0 instead of a drawable id.
     */
    private val Document.Status.statusIcon
        get() = when (this) {
            is Document.Status.Accepted,
            is Document.Status.Sent -> R.drawable.n
            is Document.Status.Rejected -> R.drawable.d
            else -> 0
        }

}
