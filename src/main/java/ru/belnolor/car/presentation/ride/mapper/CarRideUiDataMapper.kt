/*
 * Builds the recycler items for a car ride screen from a rent in Ride state, passing each section
 * to an injected mapper, and builds the photo-upload dialog. The list order is: header, optional
 * payment info with a trailing space, optional tariff, optional rent info, then modules. Rent info
 * only appears when car params exist, and it gets its own leading space only when a tariff
 * precedes it.
 */
package ru.belnolor.car.presentation.ride.mapper

import ru.belnolor.car.R
import ru.belnolor.car.presentation.common.CarRentDataState
import ru.belnolor.car.presentation.common.mapper.CarHeaderUiDataMapper
import ru.belnolor.car.presentation.common.mapper.CarPaymentInfoUiDataMapper
import ru.belnolor.car.presentation.common.mapper.CarRentContentUiDataMapper
import ru.belnolor.car.presentation.common.mapper.CarRentInfoUiDataMapper
import ru.belnolor.car.presentation.common.mapper.CarRentModulesUiDataMapper
import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.common.domain.entity.action_button.ActionButtonUiBlock
import ru.belnolor.common.domain.entity.action_button.ActionButtonUiBlockStyle
import ru.belnolor.common.domain.entity.header.HeaderAdditionalState
import ru.belnolor.components.data.ui.TitledDialogUiData
import ru.belnolor.components.data.ui.ToolbarUiData
import ru.belnolor.components.presentation.mapper.DialogActionsMapper
import ru.belnolor.components.view.base.Spaces
import ru.belnolor.design_system.components.space.delegate.SpaceUiData
import ru.belnolor.rent.domain.entity.Rent
import ru.belnolor.rent.domain.entity.RentState
import ru.belnolor.rent.domain.entity.inner.PaymentInfo
import ru.belnolor.rent.domain.entity.inner.RentCarParams
import ru.belnolor.rent.domain.entity.inner.RentTariff
import ru.belnolor.util.android.data.toCharSequenceString
import ru.belnolor.util.android.extensions.addItem
import ru.belnolor.util.android.extensions.addItems
import ru.belnolor.util.android.extensions.buildItems
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.domain.ResourceManager

internal class CarRideUiDataMapper(
    private val headerUiDataMapper: CarHeaderUiDataMapper,
    private val rentInfoUiDataMapper: CarRentInfoUiDataMapper,
    private val rentModulesUiDataMapper: CarRentModulesUiDataMapper,
    private val tariffUiDataMapper: CarTariffUiDataMapper,
    private val resourceManager: ResourceManager,
    private val dialogActionsMapper: DialogActionsMapper,
    private val paymentInfoUiDataMapper: CarPaymentInfoUiDataMapper,
) : CarRentContentUiDataMapper() {

    override fun mapContent(
        rent: Rent?,
        headerAdditionalState: HeaderAdditionalState,
        dataState: CarRentDataState,
        actionsHeight: Int,
    ): List<UiData>? {
        // A null rent, or a rent in any state other than Ride, returns null rather than an empty
        // list, so no section is built.
        val state = (rent?.state as? RentState.Ride) ?: return null
        return buildItems {
            addItem { mapHeader(state, headerAdditionalState, dataState) }

            // The payment block and its 16 space are added together, so the space appears only
            // when payment info exists.
            rent.paymentInfo?.let {
                addItem { mapPaymentInfo(it) }
                addItem { createFirstSpace() }
            }

            state.tariff?.let { addItem { mapTariff(it) } }
            state.carParams?.let {
                // This space only separates tariff from rent info. For example, with no tariff but
                // with car params, the order is header, payment, space, rent info, then modules,
                // so no second space is added.
                if (state.tariff != null) {
                    addItem { createSecondSpace() }
                }
                addItem { mapRentInfo(rent, it) }
            }

            // actionsHeight is passed on as the bottom panel height. The mapper returns a whole
            // list, which addItems appends after all single items.
            addItems { mapModules(state, actionsHeight) }
        }
    }

    /**
     * These helpers are MutableList extensions that can be called inside the buildItems lambda.
     * Each one only returns the mapped item or items and leaves the receiver untouched.
     */
    private fun MutableList<UiData>.mapHeader(
        rent: RentState.Ride,
        additionalState: HeaderAdditionalState,
        dataState: CarRentDataState,
    ) = headerUiDataMapper.mapHeader(rent.header, additionalState, dataState)

    private fun MutableList<UiData>.mapPaymentInfo(
        paymentInfo: PaymentInfo,
    ) = paymentInfoUiDataMapper.mapPaymentInfo(paymentInfo)

    /**
     * Both space helpers yield the same 16 space. They are kept as separate calls for the two
     * positions.
     */
    private fun MutableList<UiData>.createFirstSpace() =
        SpaceUiData(Spaces.space16)

    private fun MutableList<UiData>.mapTariff(tariff: RentTariff) =
        tariffUiDataMapper.mapTariff(tariff)

    private fun MutableList<UiData>.createSecondSpace() =
        SpaceUiData(Spaces.space16)

    private fun MutableList<UiData>.mapRentInfo(
        rent: Rent,
        carParams: RentCarParams,
    ) = rentInfoUiDataMapper.mapInfo(rent, carParams)

    private fun MutableList<UiData>.mapModules(
        rent: RentState.Ride,
        bottomPanelHeight: Int,
    ): List<UiData> = rentModulesUiDataMapper.buildModules(rent.blocks, bottomPanelHeight)

    /**
     * Builds the photo dialog. The subtitle is formatted with the uploaded and total photo counts,
     * for example 2 and 5. A retry button is always present, and a decline button is added only
     * when skipping photos is allowed.
     */
    fun buildPhotoDialogData(
        allowSkipPhotos: Boolean,
        uploadedPhotos: Int,
        totalPhotos: Int,
    ): TitledDialogUiData {
        val title = ToolbarUiData(
            title = resourceManager.getString(R.string.z).toCharSequenceString(),
            subTitle = resourceManager.getFormattedString(R.string.A, uploadedPhotos, totalPhotos)
                .toCharSequenceString(),
        )

        val retryButton = ActionButtonUiBlock(
            id = "retry",
            title = resourceManager.getString(R.string.F),
            style = ActionButtonUiBlockStyle.DAY_PRIMARY,
            action = UiBlockAction.Ok(
                actionId = "retry",
            ),
        )

        // When skipping is not allowed this is null, and listOfNotNull below drops it, leaving
        // only retry.
        val declineButton = if (allowSkipPhotos) {
            ActionButtonUiBlock(
                id = "decline",
                title = resourceManager.getString(R.string.k),
                style = ActionButtonUiBlockStyle.DAY_SECONDARY,
                action = UiBlockAction.Ok(
                    actionId = "decline",
                ),
            )
        } else {
            null
        }

        val actions = listOfNotNull(retryButton, declineButton)
        return TitledDialogUiData(
            title,
            false,
            dialogActionsMapper.buildActions(actions, 0),
        )
    }
}
