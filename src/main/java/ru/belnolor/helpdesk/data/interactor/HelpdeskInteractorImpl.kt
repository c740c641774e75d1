/*
 * Turns the helpdesk API's responses into domain groups and packs a ticket into a multipart form;
 * each method makes one API call.
 */
package ru.belnolor.helpdesk.data.interactor

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import ru.belnolor.helpdesk.data.api.HelpdeskApi
import ru.belnolor.helpdesk.domain.entity.HelpdeskGroup
import ru.belnolor.helpdesk.domain.entity.HelpdeskTheme
import ru.belnolor.helpdesk.domain.entity.HelpdeskTicket
import ru.belnolor.helpdesk.domain.interactor.HelpdeskInteractor

/**
 * Groups without an id are dropped, and so are themes without one. A ticket goes as a form: its
 * theme, subtheme, name and message, then the photos as "files[i]".
 */
class HelpdeskInteractorImpl(private val api: HelpdeskApi) : HelpdeskInteractor {

    /**
     * Missing lists and names become empty, and each theme takes its parent's id: a group "5" with
     * theme "7" and a theme without an id yields group "5" holding only theme "7", whose groupId
     * is "5".
     */
    override suspend fun getHelpdeskGroups(): List<HelpdeskGroup> =
        api.getGroups().groups.orEmpty().mapNotNull { group ->
            val groupId = group.id ?: return@mapNotNull null
            HelpdeskGroup(
                id = groupId,
                name = group.name.orEmpty(),
                themes = group.themes.orEmpty().mapNotNull { theme ->
                    theme.id?.let { HelpdeskTheme(id = it, groupId = groupId, name = theme.name.orEmpty()) }
                }
            )
        }

    override suspend fun sendTicket(ticket: HelpdeskTicket): String {
        val body = MultipartBody.Builder().setType(MultipartBody.FORM).apply {
            addFormDataPart("themeId", ticket.themeId)
            addFormDataPart("subthemeId", ticket.subthemeId)
            addFormDataPart("name", ticket.name)
            addFormDataPart("message", ticket.message)
            val mediaType = "image/jpeg".toMediaType()
            // Parts are numbered from zero in list order, and each is sent with its file name
            // under the image/jpeg type.
            ticket.filePaths.forEachIndexed { index, file ->
                addFormDataPart("files[$index]", file.name, file.asRequestBody(mediaType))
            }
        }.build()
        // A missing message in the answer becomes an empty string.
        return api.sendTicket(body).message.orEmpty()
    }
}
