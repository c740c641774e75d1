/*
 * Turns a screen state for promised-payment details into UI models for a titled details layout, a
 * bottom-sheet header and toast notifications. map splits on the state: Data goes to mapDataState,
 * which builds the header, flattens the modules into rows and wraps the optional button, while any
 * other state yields a single stub row. mapHeader splits the same way, taking a ready
 * HeaderUiBlock for the Data case. Both paths size the illustration from the lazily computed
 * imageWidth and imageHeight.
 */
package ru.belnolor.wallet.presentation.promised_payment.mapper

import ru.belnolor.common.domain.ScreenState
import ru.belnolor.common.domain.entity.HeaderUiBlock
import ru.belnolor.common.domain.entity.Size
import ru.belnolor.common.domain.entity.ToastNotificationUiBlock
import ru.belnolor.common.domain.entity.delikit_optimized.list_item.ListItemOptimizedGroupUiBlock
import ru.belnolor.common.domain.exceptions.NotificationErrorException
import ru.belnolor.components.presentation.mapper.ActionButtonUiBlockMapper
import ru.belnolor.components.presentation.mapper.BottomSheetHeaderUiDataMapper
import ru.belnolor.components.presentation.mapper.CommonUiBlockMapper
import ru.belnolor.components.presentation.mapper.ToastNotificationUiMapper
import ru.belnolor.design_system.Dimens
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderData
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderIllustration
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderText
import ru.belnolor.design_system.components.space.delegate.SpaceUiData
import ru.belnolor.design_system.components.toast_notification.delegate.ToastNotificationUiData
import ru.belnolor.design_system.data.ComponentSize
import ru.belnolor.util.android.extensions.intDpToPx
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.wallet.domain.entity.PromisedPaymentDetailsData
import ru.belnolor.wallet.presentation.promised_payment.data.PromisedPaymentStubUiData
import ru.belnolor.wallet.presentation.promised_payment.data.TitledDetailsPromisedPayment

class PromisedPaymentUiDataMapper(
    private val commonUiBlockMapper: CommonUiBlockMapper,
    private val actionButtonUiBlockMapper: ActionButtonUiBlockMapper,
    private val bottomSheetHeaderUiDataMapper: BottomSheetHeaderUiDataMapper,
    private val toastNotificationUiMapper: ToastNotificationUiMapper,
) {

    /**
     * Pixel sizes for 132 dp by 156 dp, computed on first use, so the dp-to-pixel conversion runs
     * only once a header or stub is actually mapped.
     */
    val imageHeight: Int by lazy { 132.intDpToPx() }

    val imageWidth: Int by lazy { 156.intDpToPx() }

    private fun mapDataState(
        dataState: ScreenState.Data<PromisedPaymentDetailsData>,
        isActionButtonLoading: Boolean,
    ): TitledDetailsPromisedPayment {

        val details = dataState.data
        val headerBlock = HeaderUiBlock(
            title = details.title,
            subTitle = details.subtitle,
            image = HeaderUiBlock.Image(
                url = details.imageUrl,
                size = Size(width = imageWidth, height = imageHeight),
                type = HeaderUiBlock.Image.Type.ILLUSTRATION,
            ),
        )

        // Each module expands to the rows from commonUiBlockMapper, and list-item groups get a
        // trailing groupSpacing space. flatten joins them in module order, so a group module
        // followed by a plain one gives the group rows, one space, then the plain module's rows.
        val modulesAsUiBlock = details.modules.map { detailItem ->
            mutableListOf<UiData>().apply {
                this.addAll(commonUiBlockMapper.uiBlockItemsFor(detailItem))
                if (detailItem is ListItemOptimizedGroupUiBlock) {
                    add(SpaceUiData(Dimens.groupSpacing))
                }
            }
        }.flatten()

        // listOfNotNull turns the optional button into zero or one action, created with a fixed 0
        // second argument and isActionButtonLoading passed through as loading.
        val actionButtons = listOfNotNull(details.button).map {
            actionButtonUiBlockMapper.createWidget(it, 0, loading = isActionButtonLoading)
        }

        return TitledDetailsPromisedPayment(headerBlock, modulesAsUiBlock, actionButtons)
    }

    /**
     * Placeholder layout for every non-Data state: an empty title, one stub row and no actions.
     */
    private fun mapStubState(isLoading: Boolean): TitledDetailsPromisedPayment {
        return TitledDetailsPromisedPayment(
            headerBlock = HeaderUiBlock(title = ""),
            contentBlocks = listOf(PromisedPaymentStubUiData(loader = isLoading)),
            actionsBlocks = emptyList(),
        )
    }

    fun map(dataState: ScreenState<*>, isActionButtonLoading: Boolean): TitledDetailsPromisedPayment {
        // A Data state is treated as holding PromisedPaymentDetailsData. Loading gives a stub with
        // loader true, and every other state gives one with loader false.
        return when (dataState) {
            is ScreenState.Data -> mapDataState(
                dataState as ScreenState.Data<PromisedPaymentDetailsData>,
                isActionButtonLoading,
            )
            else -> mapStubState(dataState is ScreenState.Loading)
        }
    }

    fun mapToast(notification: ToastNotificationUiBlock): ToastNotificationUiData {
        return toastNotificationUiMapper.map(notification)
    }

    /**
     * Yields a toast only for a NotificationErrorException that carries a notification; any other
     * Throwable, or a null notification, gives null.
     */
    fun mapErrorToast(error: Throwable): ToastNotificationUiData? {
        return (error as? NotificationErrorException)?.notification?.let {
            toastNotificationUiMapper.map(it)
        }
    }

    fun mapHeader(
        dataState: ScreenState<*>,
        headerUiBlock: HeaderUiBlock,
    ): BottomSheetHeaderData {
        // Data states use the passed header. Every other state gets stub title and subtitle and an
        // illustration stub sized like the real image.
        return when (dataState) {
            is ScreenState.Data -> bottomSheetHeaderUiDataMapper.createHeaderData(headerUiBlock)
            else -> {
                BottomSheetHeaderData(
                    title = BottomSheetHeaderText.Stub,
                    subtitle = BottomSheetHeaderText.Stub,
                    illustration = BottomSheetHeaderIllustration.Stub(
                        size = ComponentSize(imageWidth, imageHeight)
                    ),
                )
            }
        }
    }

    companion object
}
