/*
 * Carries two lists of views, one for top content and one for bottom content.
 */
package ru.belnolor.address.ui.select.data

import android.view.View

data class AddressSelectUiPayload(
    val topContentViews: List<View>,
    val bottomContentViews: List<View>
)
