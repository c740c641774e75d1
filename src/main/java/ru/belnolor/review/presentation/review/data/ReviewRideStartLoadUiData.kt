/*
 * A single list item with no properties of its own, shared by every use.
 */
package ru.belnolor.review.presentation.review.data

import ru.belnolor.util.android.utils.recycler.UiData

object ReviewRideStartLoadUiData : UiData
