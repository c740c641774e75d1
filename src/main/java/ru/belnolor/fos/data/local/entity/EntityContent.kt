/*
 * Defines the JSON shape of a pending message's stored content, with one subclass per message
 * kind. Uris are held as strings, so each one is parsed back when read.
 */
package ru.belnolor.fos.data.local.entity

import kotlinx.serialization.Serializable

@Serializable
sealed class EntityContent{
    @Serializable
    data class Text(val text: String): EntityContent()
    @Serializable
    data class File(
        val uri: String,
        val name: String
    ): EntityContent()

    @Serializable
    data class Photos(
        val files: Map<String, String>
    ): EntityContent()

    @Serializable
    data class SelectedOption(
        val replyMessageId: String,
        val option: Option
    ): EntityContent(){
        /**
         * Option mirrors the domain option's id, text and type as plain strings.
         */
        @Serializable
        data class Option(
            val id: String,
            val text: String,
            val type: String
        )
    }
}
