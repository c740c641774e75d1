/*
 * Maps favorite-address selection states into UI models for the action button, map pin, address
 * result and toolbar. Each builder is a stateless mapping from one or more domain states, taking
 * strings and colors from the resource manager. Only the address styling color is cached, and it
 * is loaded on first use. The add button's id is public so callers can match the action the button
 * emits.
 */
package ru.belnolor.favorites.presentation.select.mapper

import ru.belnolor.address.domain.entity.FavoriteType
import ru.belnolor.address.presentation.common.data.AddressPinUiData
import ru.belnolor.address.presentation.select.data.AddressSelectResultState
import ru.belnolor.address.presentation.select.data.AddressSelectResultUiData
import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.common.domain.entity.action_button.ActionButtonUiBlock
import ru.belnolor.common.domain.entity.action_button.ActionButtonUiBlockStyle
import ru.belnolor.components.data.ui.ToolbarUiData
import ru.belnolor.components.presentation.mapper.ActionButtonUiBlockMapper
import ru.belnolor.favorites.R
import ru.belnolor.favorites.domain.entity.FavoriteAddressSelectAddState
import ru.belnolor.favorites.domain.entity.FavoriteAddressSelectState
import ru.belnolor.favorites.presentation.common.FavoriteAddressTitleMapper
import ru.belnolor.favorites.presentation.select.data.FavoriteAddressSelectPinUiData
import ru.belnolor.util.android.data.CharSequenceString
import ru.belnolor.util.android.data.toCharSequenceString
import ru.belnolor.util.android.domain.SpannableBuilder
import ru.belnolor.util.domain.ResourceManager

class FavoriteAddressSelectUiDataMapper(
    private val resourceManager: ResourceManager,
    private val actionButtonMapper: ActionButtonUiBlockMapper,
    private val spannableBuilder: SpannableBuilder,
    private val titleMapper: FavoriteAddressTitleMapper
) {

    /**
     * Serves as both the button id and the id in its Ok action, so a click reports this same
     * value.
     */
    val addActionId = "id_add"

    /**
     * Resolved the first time a Data result is styled, then reused for later results.
     */
    private val accentColor by lazy { resourceManager.getInteger(R.color.a) }

    /**
     * Returns an empty list unless the select state is Available. Otherwise it holds one add
     * button, which shows loading while the result loads or an add is in progress. The widget is
     * built before takeIf checks the state.
     */
    fun buildActionButtons(
        resultState: AddressSelectResultState,
        selectState: FavoriteAddressSelectState,
        addState: FavoriteAddressSelectAddState
    ) = listOfNotNull(
        actionButtonMapper.createWidget(
            block = ActionButtonUiBlock(
                id = addActionId,
                title = resourceManager.getString(R.string.c),
                style = ActionButtonUiBlockStyle.DAY_PRIMARY,
                action = UiBlockAction.Ok(actionId = addActionId)
            ),
            loading = resultState is AddressSelectResultState.Loading
                    || addState is FavoriteAddressSelectAddState.Progress,
        ).takeIf { selectState is FavoriteAddressSelectState.Available }
    )

    /**
     * Available shows only the pointer. OutOfArea and Error show a pin with the same color and
     * differ only in their message text.
     */
    fun createPinUiData(state: FavoriteAddressSelectState): FavoriteAddressSelectPinUiData =
        when (state) {
            is FavoriteAddressSelectState.Available -> FavoriteAddressSelectPinUiData.Pointer

            is FavoriteAddressSelectState.OutOfArea -> FavoriteAddressSelectPinUiData.Pin(
                AddressPinUiData(
                    text = resourceManager.getString(R.string.n).toCharSequenceString(),
                    pinColor = resourceManager.getInteger(R.color.c)
                )
            )

            is FavoriteAddressSelectState.Error -> FavoriteAddressSelectPinUiData.Pin(
                AddressPinUiData(
                    text = resourceManager.getString(R.string.m).toCharSequenceString(),
                    pinColor = resourceManager.getInteger(R.color.c)
                )
            )
        }

    /**
     * Loading gives an empty address with the loading flag set. Data styles the address with the
     * cached color and switches to the second style when the address is blank.
     */
    fun createResultUiData(state: AddressSelectResultState): AddressSelectResultUiData =
        when (state) {
            is AddressSelectResultState.Loading -> AddressSelectResultUiData(
                address = CharSequenceString(),
                addressStyle = R.style.a,
                loading = true
            )

            is AddressSelectResultState.Data -> AddressSelectResultUiData(
                address = spannableBuilder
                    .styleText(state.address, accentColor)
                    .toCharSequenceString(),
                addressStyle = if (state.address.isNotBlank()) R.style.a
                else R.style.b,
                loading = false
            )
        }

    /**
     * The title comes from the favorite type; the subtitle is a fixed string.
     */
    fun createToolbarUiData(favoriteType: FavoriteType): ToolbarUiData =
        ToolbarUiData(
            title = titleMapper.map(favoriteType).toCharSequenceString(),
            subTitle = resourceManager.getString(R.string.d).toCharSequenceString()
        )
}
