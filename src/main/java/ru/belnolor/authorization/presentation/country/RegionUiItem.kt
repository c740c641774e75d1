/*
 * Common type for list items held in the country selection state.
 */
package ru.belnolor.authorization.presentation.country

import ru.belnolor.util.android.utils.recycler.UiData

interface RegionUiItem : UiData
