/*
 * Turns confirmation data and its load state into what the screen shows: the list items, the
 * toolbar, the accept button and toasts. replacePaymentMethodsStub can swap the payment methods
 * group for a stub block. buildStateItems then builds the list, and it puts a stub item ahead of
 * that block's own items. The state shapes every output: Sending and Loading mark the button as
 * loading, and the list falls back to a loader or to nothing when data is null. Koin resolves the
 * dependencies lazily, on first use. Subclasses supply only the toolbar for the Sending state.
 */
package ru.belnolor.confirmation.presentation.mapper

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.belnolor.common.domain.entity.ToastNotificationUiBlock
import ru.belnolor.common.domain.entity.UiBlock
import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.common.domain.entity.delikit_optimized.list_item.ListItemOptimizedGroupUiBlock
import ru.belnolor.components.data.ui.ActionButtonWidgetUiData
import ru.belnolor.components.data.ui.ToolbarUiData
import ru.belnolor.components.data.ui.action_button.ActionButtonUiData
import ru.belnolor.components.presentation.mapper.CommonUiBlockMapper
import ru.belnolor.components.presentation.mapper.ToastNotificationUiMapper
import ru.belnolor.components.presentation.mapper.delikit_optimized.ComponentStateUiMapper
import ru.belnolor.components.presentation.mapper.delikit_optimized.list_item.ListUiBlockChanges
import ru.belnolor.components.view.base.Sizes
import ru.belnolor.components.view.base.Spaces
import ru.belnolor.confirmation.R
import ru.belnolor.confirmation.domain.entity.CommonConfirmationData
import ru.belnolor.confirmation.domain.entity.ConfirmationData
import ru.belnolor.confirmation.presentation.data.ConfirmationActionUiData
import ru.belnolor.confirmation.presentation.data.ConfirmationDataState
import ru.belnolor.confirmation.presentation.data.ConfirmationLoaderUiData
import ru.belnolor.confirmation.presentation.data.PaymentMethodsStubUiBlock
import ru.belnolor.confirmation.presentation.data.PaymentMethodsStubUiData
import ru.belnolor.deli_ui_kit.base.Icon
import ru.belnolor.deli_ui_kit.button.ActionButtonStyleProvider
import ru.belnolor.design_system.components.space.delegate.SpaceUiData
import ru.belnolor.design_system.components.toast_notification.delegate.ToastNotificationUiData
import ru.belnolor.util.android.data.toCharSequenceString
import ru.belnolor.util.android.extensions.addItem
import ru.belnolor.util.android.extensions.addItems
import ru.belnolor.util.android.extensions.buildMutableList
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.domain.ResourceManager
import ru.belnolor.util.extensions.isInArray

/**
 * Abstract only because getSendingToolbar differs between subclasses. All other mapping is shared.
 */
abstract class ConfirmationUiDataMapper : KoinComponent {

  private val commonUiBlockMapper: CommonUiBlockMapper by inject()

  private val componentStateUiMapper: ComponentStateUiMapper by inject()

  private val actionButtonStyleProvider: ActionButtonStyleProvider by inject()

  private val resourceManager: ResourceManager by inject()

  private val toastNotificationUiMapper: ToastNotificationUiMapper by inject()

  /**
   * Keeps the block order. Each block contributes whatever items commonUiBlockMapper yields for
   * it, so a block that yields none adds nothing except a possible stub item.
   */
  private fun buildItems(
    data: CommonConfirmationData,
    actionsHeight: Int
  ) = buildMutableList {
    for (block in data.uiBlocks) {
      // The stub item goes right before the stub block's own items
      if (block is PaymentMethodsStubUiBlock) addItem { PaymentMethodsStubUiData() }
      addItems { commonUiBlockMapper.uiBlockItemsFor(block) }
    }
    // Two trailing spacers pad the end of the list. The second is as tall as actionsHeight, so the
    // last items are not left under the action area.
    addItem { SpaceUiData(Spaces.space20) }
    addItem { SpaceUiData(actionsHeight) }
  }

  /**
   * Delegates to componentStateUiMapper, which receives the blocks together with the id of the
   * action that triggered the update.
   */
  fun calculateChanges(
    uiBlocks: List<UiBlock>,
    actionId: String
  ): ListUiBlockChanges = componentStateUiMapper.mapUiBlocks(uiBlocks, actionId)

  // Replaces the payment methods group with a stub block
  fun replacePaymentMethodsStub(uiBlocks: List<UiBlock>): List<UiBlock> {
    // Only a group block whose id is exactly "paymentMethodsItems" is replaced. Every other block
    // passes through unchanged, so the list keeps its size and order.
    return uiBlocks.map { block ->
      if (block is ListItemOptimizedGroupUiBlock) {
        if (block.id == "paymentMethodsItems") {
          return@map PaymentMethodsStubUiBlock()
        }
      }
      block
    }
  }

  fun createActionData(
    data: CommonConfirmationData?,
    dataState: ConfirmationDataState
  ): ConfirmationActionUiData {
    val style = actionButtonStyleProvider.defaultStyle()
    // With null data or a missing button, the title and subtitle become empty text rather than
    // null.
    val title = data?.actionButton?.title.orEmpty().toCharSequenceString()
    val subTitle = data?.actionButton?.subTitle.orEmpty().toCharSequenceString()
    // A null or blank URL gives no icon. Otherwise the icon is a 24×24 dp image loaded from the
    // URL.
    val icon = data
      ?.actionButton
      ?.iconUrl
      .orEmpty()
      .takeIf { it.isNotBlank() }
      ?.run { Icon.Url(this, width = Sizes.dp24, height = Sizes.dp24) }
    // The button spins in both Sending and Loading. Data and Error leave it clickable.
    val loading = dataState.isInArray(
      ConfirmationDataState.Sending,
      ConfirmationDataState.Loading
    )
    // The payload carries the button's action data, or null when there is no data.
    val clickData = ClickData(
      "",
      payload = UiBlockAction.Ok(data = data?.actionButton?.action?.data),
    )
    val action = ActionButtonWidgetUiData(
      "accept",
      ActionButtonUiData(
        id = "accept",
        style = style,
        title = title,
        subTitle = subTitle,
        rightIcon = icon,
        clickData = clickData,
        loading = loading,
      ),
      0
    )
    // The button is always built, but it is hidden whenever data is null.
    return ConfirmationActionUiData(
      action = action,
      visible = data != null
    )
  }

  fun mapToast(uiBlock: ToastNotificationUiBlock): ToastNotificationUiData {
    return toastNotificationUiMapper.map(uiBlock)
  }

  abstract fun getSendingToolbar(): ToolbarUiData

  fun createToolbar(data: ConfirmationData?, dataState: ConfirmationDataState): ToolbarUiData {
    // Branch order matters. Sending wins even with null data. Loading with data shows the fixed
    // monthlyPayment string. Any other state with null data gets a title placeholder. Data or
    // Error with data shows the data's own title.
    return when {
      dataState is ConfirmationDataState.Sending -> getSendingToolbar()
      dataState is ConfirmationDataState.Loading && data != null -> {
        ToolbarUiData(title = resourceManager.getString(R.string.monthlyPayment).toCharSequenceString())
      }
      data == null -> ToolbarUiData(titleStub = true)
      else -> ToolbarUiData(title = data.common.title.toCharSequenceString())
    }
  }

  fun buildStateItems(
    data: CommonConfirmationData?,
    state: ConfirmationDataState,
    actionsHeight: Int
  ) = buildMutableList {
    // Data, Sending and Loading with non-null data give the full content. Loading with null data
    // gives only the loader. Error, and Data or Sending with null data, give an empty list.
    if (state.isInArray(
        ConfirmationDataState.Data,
        ConfirmationDataState.Sending,
        ConfirmationDataState.Loading
      ) &&
      data != null
    ) {
      addItems { buildItems(data, actionsHeight) }
    } else if (state is ConfirmationDataState.Loading) {
      addItem { ConfirmationLoaderUiData }
    }
  }
}
