package ru.belnolor.tutorial.domain

/** One tutorial story: its picture, texts and the optional deeplink button. */
data class Story(
    val id: String,
    val actionTitle: String,
    val title: String,
    val description: String,
    val pictureName: String,
    val pictureUrl: String,
    val deepLinkTitle: String?,
    val deepLinkUrl: String?,
)
