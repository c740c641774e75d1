/*
 * Holds the content of a client verification screen as a response: two heading texts, an image
 * URL, an optional list of info entries and an optional action button.
 */
package ru.belnolor.registration.domain.entity

import ru.belnolor.common.data.dto.response.BaseResponse
import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.common.domain.entity.action_button.ActionButtonUiBlock

data class ClientVerificationInfo(
    val title: String,
    val subtitle: String,
    val imageUrl: String,
    val items: List<InfoItem>?,
    val button: ActionButtonUiBlock?
) : BaseResponse() {
    /**
     * Each entry has its own title and image URL, while its subtitle and action may be null.
     */
    data class InfoItem(
        val title: String,
        val subtitle: String?,
        val imageUrl: String,
        val action: UiBlockAction?
    )
}
