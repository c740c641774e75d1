/*
 * Builds a fixed five-item dialog list in this order: a top space, a toolbar with a title, a
 * middle space, an accept button and a bottom space. Each buildItems call creates a new list. Only
 * the middle space height is cached; it is read from a dimension resource on first use.
 */
package ru.belnolor.car.presentation.book.mapper

import ru.belnolor.car.R
import ru.belnolor.components.data.ui.ToolbarUiData
import ru.belnolor.components.data.ui.action_button.ActionButtonUiData
import ru.belnolor.components.view.base.Spaces
import ru.belnolor.deli_ui_kit.button.ActionButtonStyleProvider
import ru.belnolor.design_system.components.space.delegate.SpaceUiData
import ru.belnolor.util.android.data.toCharSequenceString
import ru.belnolor.util.android.domain.SpannableBuilder
import ru.belnolor.util.android.extensions.addUiItem
import ru.belnolor.util.android.extensions.buildUiList
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.domain.ResourceManager

internal class CarBookDialogsMapper(
  private val resourceManager: ResourceManager,
  private val spannableBuilder: SpannableBuilder,
  private val buttonStyleProvider: ActionButtonStyleProvider,
) {
  /**
   * lazy reads the dimension once, on the first buildItems call, and reuses that value afterwards;
   * this instance will not pick up a later change to the resource value.
   */
  private val spaceHeight: Int by lazy { computeSpaceHeight() }

  fun buildItems(): List<UiData> {
    return buildUiList { fillDialogItems(this) }
  }

  private fun fillDialogItems(list: MutableList<UiData>) {
    list.addUiItem { createTopSpaceItem() }
    list.addUiItem { createToolbarItem() }
    list.addUiItem { createMiddleSpaceItem() }
    list.addUiItem { createAcceptButtonItem() }
    list.addUiItem { createBottomSpaceItem() }
  }

  private fun createTopSpaceItem() = SpaceUiData(Spaces.space20)

  private fun createToolbarItem() = ToolbarUiData(
    title = resourceManager.getString(R.string.f).toCharSequenceString(),
  )

  private fun createMiddleSpaceItem() = SpaceUiData(spaceHeight)

  /**
   * The title text is coloured from a color resource through spannableBuilder. The click carries
   * the same "accept" key as the item id and sets shouldDismiss to true.
   */
  private fun createAcceptButtonItem() = ActionButtonUiData(
    id = "accept",
    style = buttonStyleProvider.getActionButtonStyle(),
    title = resourceManager
      .getString(R.string.e)
      .let { spannableBuilder.styleText(it, resourceManager.getColor(R.color.c)) }
      .toCharSequenceString(),
    clickData = ClickData("accept", shouldDismiss = true),
  )

  private fun createBottomSpaceItem() = SpaceUiData(Spaces.space20)

  private fun computeSpaceHeight() = resourceManager.getDimensionPixelSize(R.dimen.q)
}
