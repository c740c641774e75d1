/*
 * A stateless list item that shows the loading indicator in place of content.
 */
package ru.belnolor.confirmation.presentation.data

import ru.belnolor.util.android.utils.recycler.UiData

object ConfirmationLoaderUiData : UiData
