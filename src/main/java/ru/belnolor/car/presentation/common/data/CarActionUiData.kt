/*
 * Describes one car action as a recycler list item, with its titles, optional media, an enabled
 * flag and click data.
 */
package ru.belnolor.car.presentation.common.data

import ru.belnolor.common.domain.entity.NetworkMedia
import ru.belnolor.util.android.data.CharSequenceString
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

/**
 * itemId comes from UiData; titleSecondary defaults to CharSequenceString() when omitted, so
 * callers may pass only the main title.
 */
data class CarActionUiData(
  override val itemId: String,
  val title: CharSequenceString,
  val titleSecondary: CharSequenceString = CharSequenceString(),
  val media: NetworkMedia?,
  val enabled: Boolean,
  val clickData: ClickData
) : UiData
