/*
 * Describes a header as a recycler list item: a toolbar plus an optional Additional block with
 * title, subtitle, label group, icons and an action.
 */
package ru.belnolor.car.presentation.common.data

import ru.belnolor.components.data.ui.ToolbarUiData
import ru.belnolor.deli_ui_kit.base.Icon
import ru.belnolor.design_system.components.label_group.LabelGroupData
import ru.belnolor.util.android.data.CharSequenceString
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

/**
 * Because additional is nullable, a header may carry only the toolbar.
 */
data class CarHeaderUiData(
  override val itemId: String,
  val toolbar: ToolbarUiData,
  val additional: Additional?
) : UiData {

  /**
   * Only title must be given; subTitle defaults to CharSequenceString(), and the label group, both
   * icons and actionData default to null.
   */
  data class Additional(
    val title: CharSequenceString,
    val subTitle: CharSequenceString = CharSequenceString(),
    val labelGroupData: LabelGroupData? = null,
    val icon: Icon? = null,
    val actionIcon: Icon? = null,
    val actionData: ClickData? = null
  )
}
