/*
 * Maps the payment-details screen state into a page header, a toast and the recycler items,
 * leaving car info, content blocks and the pay button to the shared rents history mapper. Loading
 * and Error each yield a single stub item. Data yields car info, an optional divider, every
 * content block in order and a bottom spacer when payment info is present. mapItems builds the pay
 * button separately from the same payInfo, so the spacer and the button appear together.
 */
package ru.belnolor.rents_history.presentation.payment_details.mapper

import ru.belnolor.common.domain.ScreenState
import ru.belnolor.common.domain.entity.GalleryUiBlock
import ru.belnolor.common.domain.entity.ImageUiBlock
import ru.belnolor.components.data.ui.ThinDividerUiData
import ru.belnolor.components.view.base.Sizes
import ru.belnolor.components.view.base.Spaces
import ru.belnolor.design_system.components.page_header.PageHeaderData
import ru.belnolor.design_system.components.space.delegate.SpaceUiData
import ru.belnolor.design_system.components.toast_notification.ToastNotificationData
import ru.belnolor.design_system.components.toast_notification.delegate.ToastNotificationUiData
import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.design_system.data.text.ComponentText
import ru.belnolor.design_system.extensions.toComponentText
import ru.belnolor.rents_history.R
import ru.belnolor.rents_history.domain.entity.HistoryPaymentDetailsData
import ru.belnolor.rents_history.presentation.common.RentsHistoryCommonUiDataMapper
import ru.belnolor.rents_history.presentation.common.data.DetailsLoadStubUiData
import ru.belnolor.util.android.extensions.addItem
import ru.belnolor.util.android.extensions.addItems
import ru.belnolor.util.android.extensions.buildMutableList
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.domain.ResourceManager

class HistoryPaymentDetailsUiDataMapper(
    private val resourceManager: ResourceManager,
    private val rentsHistoryCommonUiDataMapper: RentsHistoryCommonUiDataMapper
) {

    fun mapItems(
        paymentDetailsData: HistoryPaymentDetailsData?,
        isLoadingState: Boolean
    ): List<UiData> {
        // A null details object passes a null payInfo on, and what that yields is decided by
        // payButton.
        return rentsHistoryCommonUiDataMapper.payButton(paymentDetailsData?.payInfo, isLoadingState)
    }

    fun buildPageHeader(state: ScreenState<HistoryPaymentDetailsData>): PageHeaderData {
        // Only the Data state carries a title, so Loading and Error get an empty ComponentText and
        // the header is still built.
        val text = when (state) {
            is ScreenState.Data -> state.data.violatedAt.title.toComponentText()
            else -> ComponentText()
        }
        return PageHeaderData(PageHeaderData.Title(text))
    }

    fun buildSuccessToast(): ToastNotificationUiData {
        val toastData = ToastNotificationData(
            description = resourceManager.getString(R.string.m).toComponentText(),
            icon = ComponentIcon.Image.Drawable(R.drawable.b),
        )
        // The id is fixed, so every call produces an item with the same id.
        return ToastNotificationUiData(id = "id_toast_success", data = toastData)
    }

    fun buildScreenItems(state: ScreenState<HistoryPaymentDetailsData>): List<UiData> = buildMutableList {
        when (state) {
            is ScreenState.Loading -> addItem {
                // Loading and Error share the id "id_stub" and differ only in the loading flag.
                DetailsLoadStubUiData(id = "id_stub", loading = true)
            }

            is ScreenState.Error -> addItem {
                DetailsLoadStubUiData(id = "id_stub", loading = false)
            }

            is ScreenState.Data -> {
                addItem { rentsHistoryCommonUiDataMapper.carInfo(state.data.car) }

                // Subscription details skip the divider under the car info, and every other type
                // gets it.
                if (state.data.type !is HistoryPaymentDetailsData.Type.Subscription) {
                    addItem { ThinDividerUiData(sidePadding = Spaces.space20) }
                }

                state.data.blocks.forEach { block ->
                    addItems {
                        // Image blocks get an extra spacer above them
                        if (block is ImageUiBlock || block is GalleryUiBlock) {
                            addItem { SpaceUiData(size = Sizes.dp20) }
                        }
                        // The spacer and the block's own mapped items are added as one group, in
                        // block order. An image or gallery block yields a 20dp spacer followed by
                        // its items.
                        rentsHistoryCommonUiDataMapper.mapUiBlock(block)
                    }
                }

                if (state.data.payInfo != null) {
                    // This is added only when payInfo exists, the same condition under which
                    // mapItems receives a non-null payInfo for the pay button.
                    addItem { SpaceUiData(size = Sizes.dp96) }
                }
            }
        }
    }
}
