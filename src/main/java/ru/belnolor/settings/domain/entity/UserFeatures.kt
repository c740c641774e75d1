/*
 * Two flags that turn the documents and B2B features on or off for the user.
 */
package ru.belnolor.settings.domain.entity

data class UserFeatures(
    val isDocumentsEnabled: Boolean,
    val isB2bEnabled: Boolean,
)
