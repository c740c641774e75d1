/*
 * Turns the screen state of the rating widget details sheet into what the sheet shows: its header,
 * background, content list and action buttons. Each public map method takes the same ScreenState
 * and branches on whether it holds data. In the data case the payload is cast to
 * ProfileRatingWidgetDetails; otherwise stubs, null or an empty list come back. Content is built
 * in a fixed order, with checklist rows delegated to RatingCommonUiDataMapper and the header to
 * BottomSheetHeaderUiDataMapper.
 */
package ru.belnolor.profile_rating.presentation.widget_details.mapper

import ru.belnolor.common.domain.ScreenState
import ru.belnolor.common.domain.entity.HeaderUiBlock
import ru.belnolor.components.data.ui.ActionButtonWidgetUiData
import ru.belnolor.components.presentation.mapper.BottomSheetHeaderUiDataMapper
import ru.belnolor.components.sheets.single_sheet.SheetBackground
import ru.belnolor.design_system.Dimens
import ru.belnolor.design_system.components.bottom_sheet_header.BottomSheetHeaderStyle
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderData
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderIllustration
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderText
import ru.belnolor.design_system.components.secondary_button_main.SecondaryButtonMainData
import ru.belnolor.design_system.components.secondary_button_main.delegate.SecondaryButtonMainUiData
import ru.belnolor.design_system.components.space.delegate.SpaceUiData
import ru.belnolor.design_system.data.ComponentHeightMode
import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.design_system.data.ComponentPadding
import ru.belnolor.design_system.data.ComponentSize
import ru.belnolor.design_system.extensions.toComponentText
import ru.belnolor.profile_rating.R
import ru.belnolor.profile_rating.domain.entity.ProfileRatingWidgetDetails
import ru.belnolor.profile_rating.presentation.common.mapper.RatingCommonUiDataMapper
import ru.belnolor.profile_rating.presentation.widget_details.data.RatingWidgetDetailsLoadStubUiData
import ru.belnolor.profile_rating.presentation.widget_details.data.description.RatingInfoWidgetDescriptionData
import ru.belnolor.profile_rating.presentation.widget_details.data.description.RatingInfoWidgetDescriptionUIData
import ru.belnolor.profile_rating.presentation.widget_details.data.image.RatingInfoWidgetImageData
import ru.belnolor.profile_rating.presentation.widget_details.data.image.RatingInfoWidgetImageUIData
import ru.belnolor.util.android.extensions.addItems
import ru.belnolor.util.android.extensions.addItem
import ru.belnolor.util.android.extensions.buildMutableList
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.domain.ResourceManager

/**
 * Keeps no per-state data; its only fields are the injected mappers and two lazily cached pixel
 * sizes.
 */
class RatingWidgetDetailsUiDataMapper(
    private val resourceManager: ResourceManager,
    private val bottomSheetHeaderUiDataMapper: BottomSheetHeaderUiDataMapper,
    private val ratingCommonUiDataMapper: RatingCommonUiDataMapper
) {

    /**
     * Returns no buttons until data arrives; with data, it returns one secondary button per domain
     * button, in domain order.
     */
    fun mapActionButtons(state: ScreenState<*>): List<UiData> {
        if (state !is ScreenState.Data) return emptyList()
        // The cast throws ClassCastException if a Data state carries anything other than
        // ProfileRatingWidgetDetails; the other map methods assume the same.
        val ratingWidgetData = state.data as ProfileRatingWidgetDetails
        // Each button keeps its own id as item and component id, while all of them share
        // ID_BUTTON_CLOSE as click id.
        return ratingWidgetData.buttons.map { widgetButton ->
            ActionButtonWidgetUiData(
                widgetButton.id,
                SecondaryButtonMainUiData(
                    id = widgetButton.id,
                    data = SecondaryButtonMainData.Content(
                        title = widgetButton.title.toComponentText(),
                        subtitle = widgetButton.subTitle.toComponentText(),
                    ),
                    padding = ComponentPadding.zero,
                    clickData = ClickData(id = ID_BUTTON_CLOSE)
                ),
                0
            )
        }
    }

    /**
     * Any state other than Data yields a single load stub item in place of the content.
     */
    fun mapContent(state: ScreenState<*>) = when (state) {
        is ScreenState.Data -> {
            buildRatingItems(state.data as ProfileRatingWidgetDetails)
        }

        else -> listOf(
            RatingWidgetDetailsLoadStubUiData(),
        )
    }

    /**
     * With data, the title goes through the shared header mapper in transparent style; otherwise a
     * placeholder of stub texts and a square stub illustration is used.
     */
    fun mapHeader(state: ScreenState<*>): BottomSheetHeaderData {
        return when (state) {
            is ScreenState.Data -> createHeaderData(state.data as ProfileRatingWidgetDetails)
            else -> createStubHeaderData()
        }
    }

    /**
     * Null means no background; with data, the drawable gets the domain gradient colour on top and
     * an exact height from the background height dimension.
     */
    fun mapBackground(state: ScreenState<*>): SheetBackground? {
        if (state !is ScreenState.Data) return null
        val gradientColor = (state.data as ProfileRatingWidgetDetails).gradientColor
        return SheetBackground(
            backgroundImage = ComponentIcon.Image.Drawable(resId = R.drawable.rating_widget_background),
            gradientTopColor = gradientColor,
            heightMode = ComponentHeightMode.Exact(headerIconSize),
        )
    }

    /**
     * The builder lambda's receiver is the list being built, which is why this is passed on as the
     * target list.
     */
    private fun buildRatingItems(ratingWidgetData: ProfileRatingWidgetDetails) = buildMutableList {
        fillRatingItems(ratingWidgetData = ratingWidgetData, itemsUiData = this)
    }

    private fun fillRatingItems(
        ratingWidgetData: ProfileRatingWidgetDetails,
        itemsUiData: MutableList<UiData>
    ) {
        // The call order is the on-screen order: icon, spacing, description, spacing, then
        // checklist rows; reordering these calls reorders the sheet.
        addItem(itemsUiData) {
            createIconUiData(ratingWidgetData)
        }
        addItem(itemsUiData) {
            createTopSpaceUiData()
        }
        addItem(itemsUiData) {
            createDescriptionUiData(ratingWidgetData)
        }
        addItem(itemsUiData) {
            createBottomSpaceUiData()
        }
        addItems(itemsUiData) {
            mapCheckListItems(ratingWidgetData)
        }
    }

    /**
     * isActive is true only when every checklist item is checked, e.g. 3 of 3 checked gives true
     * and 2 of 3 gives false; an empty checklist also gives true, as all() does on an empty list.
     */
    private fun createIconUiData(ratingWidgetData: ProfileRatingWidgetDetails): UiData {
        return RatingInfoWidgetImageUIData(
            id = UI_ITEM_ID_ICON,
            ratingInfoWidgetImageData = RatingInfoWidgetImageData(
                image = ComponentIcon.Image.Url(ratingWidgetData.iconUrl),
                isActive = ratingWidgetData.checklist.all { it.isChecked },
            ),
        )
    }

    /**
     * Gap between icon and description; the gap below the description uses descriptionListSpacing
     * instead.
     */
    private fun createTopSpaceUiData(): UiData {
        return SpaceUiData(Dimens.iconDescriptionSpacing)
    }

    private fun createDescriptionUiData(ratingWidgetData: ProfileRatingWidgetDetails): UiData {
        return RatingInfoWidgetDescriptionUIData(
            itemId = UI_ITEM_ID_DESCRIPTION,
            ratingInfoWidgetDescriptionData = RatingInfoWidgetDescriptionData(
                description = ratingWidgetData.description.toComponentText(),
            ),
        )
    }

    private fun createBottomSpaceUiData(): UiData {
        return SpaceUiData(Dimens.descriptionListSpacing)
    }

    /**
     * Whatever list the shared mapper returns is appended as is, after the bottom spacing.
     */
    private fun mapCheckListItems(ratingWidgetData: ProfileRatingWidgetDetails): List<UiData> {
        return ratingCommonUiDataMapper.mapChecklist(ratingWidgetData.checklist)
    }

    private fun createHeaderData(data: ProfileRatingWidgetDetails): BottomSheetHeaderData {
        return bottomSheetHeaderUiDataMapper.createHeaderData(
            block = HeaderUiBlock(title = data.title),
            style = BottomSheetHeaderStyle.Transparent
        )
    }

    private fun createStubHeaderData(): BottomSheetHeaderData {
        return BottomSheetHeaderData(
            title = BottomSheetHeaderText.Stub,
            subtitle = BottomSheetHeaderText.Stub,
            illustration = BottomSheetHeaderIllustration.Stub(
                size = ComponentSize(stubIconSize, stubIconSize),
            ),
        )
    }

    /**
     * Both sizes are read from resources on first access and then cached for this mapper's
     * lifetime; stubIconSize serves as both width and height of the stub illustration.
     */
    private val stubIconSize by lazy {
        resourceManager.getDimensionPixelSize(R.dimen.rating_widget_stub_icon_size)
    }
    private val headerIconSize by lazy {
        resourceManager.getDimensionPixelSize(R.dimen.rating_widget_background_height)
    }

    /**
     * The icon and description items appear once per list, so these fixed item ids do not collide
     * within it.
     */
    private companion object {
        const val UI_ITEM_ID_ICON = "widget_icon"
        const val UI_ITEM_ID_DESCRIPTION = "widget_description"
        const val ID_BUTTON_CLOSE = "id_close"
    }
}
