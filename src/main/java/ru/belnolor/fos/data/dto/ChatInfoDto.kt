/*
 * Mirrors the server's full chat description, with every field nullable: status, dates,
 * descriptions, per-content limits and members.
 */
package ru.belnolor.fos.data.dto

/**
 * A chat as the server describes it; [members] are told apart by their "type" ("Me", "Agent").
 */
data class ChatInfoDto(
    val chatId: String?,
    val chatStatus: String?,
    val creationDateTime: String?,
    val description: Description?,
    val restrictions: Restrictions?,
    val members: List<Member>?,
    val availableFrom: String?,
    val hasMoreUnreadMessages: Boolean?,
) {

    data class Description(
        val sourceDescription: String?,
        val internalDescription: String?,
    )

    /**
     * Limits for files, photos and both kinds of text. Sizes arrive as strings and counts as
     * integers, so this type fixes no unit for the sizes.
     */
    data class Restrictions(
        val file: File?,
        val photo: Photo?,
        val userText: Text?,
        val endUserText: Text?,
    ) {
        data class File(val extension: String?, val maxAmount: Int?, val maxSize: String?)

        data class Photo(
            val maxAmount: Int?,
            val maxSize: String?,
            val maxTotalAmount: Int?,
            val maxTotalSize: String?,
        )

        data class Text(val maxAmount: Int?, val maxSize: String?)
    }

    /**
     * Every member exposes an id; only an Agent carries a display name and an avatar link.
     */
    sealed class Member {
        abstract val id: String?

        data class Me(override val id: String?) : Member()

        data class Agent(
            override val id: String?,
            val displayName: String?,
            val avatar: Avatar?,
        ) : Member()

        data class Avatar(val url: String?)
    }
}
