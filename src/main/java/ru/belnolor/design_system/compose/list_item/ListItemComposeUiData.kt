package ru.belnolor.design_system.compose.list_item

import ru.belnolor.design_system.components.badge.ComponentBadgeUiData
import ru.belnolor.design_system.components.badge_notification.BadgeNotificationData
import ru.belnolor.design_system.compose.common.ComponentState
import ru.belnolor.design_system.compose.common.UiAction
import ru.belnolor.design_system.compose.toggle.ToggleControlData
import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.util.android.utils.recycler.UiData

/**
 * Модель данных для создания ListItem
 * @param id идентификатор записи в адаптере
 * @param size размер компонента
 * @param style стиль компонента
 * @param iconStart изображение слева
 * @param leftConfiguration конфигурация левой части
 * @param rightConfiguration конфигурация правой части
 * @param showEndIconIfClickable флаг отображения значка, если элемент кликабельный
 * @param componentState состояние компонента
 * @param uiAction кликабельно ли? Если да, то нужно указать [UiAction] элемента
 */
data class ListItemComposeUiData(
  val id: String = "",
  val size: ListItemComposeSize = ListItemComposeSize.Big,
  val style: ListItemComposeStyle = ListItemComposeStyle.Main(),
  val iconStart: ComponentIcon.Image? = null,
  val leftConfiguration: LeftConfiguration,
  val rightConfiguration: RightConfiguration? = null,
  val showEndIconIfClickable: Boolean = false,
  val componentState: ComponentState = ComponentState.Normal,
  val uiAction: UiAction? = null,
) : UiData {

  /**
   * Every text field defaults to an empty string and the subtitle and badge are optional, so only
   * the title needs to be set to show something.
   */
  data class LeftConfiguration(
    val title: String = "",
    val counter: String = "",
    val subtitle: Subtitle? = null,
    val badge: BadgeNotificationData? = null,
  ) {
    /**
     * The badges list is nullable and may also be empty; both cases mean the subtitle carries no
     * badges.
     */
    data class Subtitle(
      val text: String = "",
      val icon: ComponentIcon.Image? = null,
      val badges: List<ComponentBadgeUiData>? = null,
    )
  }

  /**
   * The right part is a closed set of variants, so exhaustive `when` branches over it must be
   * updated when a variant is added.
   */
  sealed class RightConfiguration {
    /**
     * Switch, Checkbox and RadioButton carry the same ToggleControlData; only the subclass decides
     * which control is drawn.
     */
    data class Switch(val data: ToggleControlData) : RightConfiguration()
    data class Checkbox(val data: ToggleControlData) : RightConfiguration()
    data class RadioButton(val data: ToggleControlData) : RightConfiguration()

    /**
     * All fields are optional; a default instance has no icon and empty texts.
     */
    data class TextIcon(
      val icon: ComponentIcon.Image? = null,
      val title: String = "",
      val subtitle: String = "",
    ) : RightConfiguration()
  }
}
