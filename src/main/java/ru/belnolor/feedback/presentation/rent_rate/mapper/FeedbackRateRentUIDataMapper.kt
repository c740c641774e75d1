/*
 * Turns the rent-rating data, the current star value, the chosen option ids, the comment payload
 * and the progress state into a bottom sheet header and recycler UiData lists. createItems builds
 * the form body: the stars, then for the rating matching the star value each category's divider,
 * title, chip group and spacing, then an optional comment area. When there is no data, createItems
 * shows a loading or error stub instead. createButtons returns a primary action button when the
 * data has one and a shimmering placeholder button otherwise. The mapper keeps no state of its
 * own, so every call rebuilds the whole list from its arguments.
 */
package ru.belnolor.feedback.presentation.rent_rate.mapper

import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.common.domain.entity.action_button.ActionButtonUiBlock
import ru.belnolor.components.data.ui.ActionButtonWidgetUiData
import ru.belnolor.components.data.ui.ShineLoadingButtonUiData
import ru.belnolor.components.presentation.mapper.ActionButtonUiBlockMapper
import ru.belnolor.components.presentation.mapper.BottomSheetHeaderUiDataMapper
import ru.belnolor.components.view.base.Spaces
import ru.belnolor.deli_resources.R
import ru.belnolor.design_system.Dimens
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderData
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderText
import ru.belnolor.design_system.components.chip_48.Chip48Data
import ru.belnolor.design_system.components.chip_48.Chip48Style
import ru.belnolor.design_system.components.chip_48.delegate.Chip48UiData
import ru.belnolor.design_system.components.chips_group.ChipsGroupData
import ru.belnolor.design_system.components.chips_group.delegate.ChipsGroupUiData
import ru.belnolor.design_system.components.divider.DividerData
import ru.belnolor.design_system.components.divider.delegate.DividerUiData
import ru.belnolor.design_system.components.space.delegate.SpaceUiData
import ru.belnolor.design_system.components.stars_group.StarsGroupData
import ru.belnolor.design_system.components.stars_group.delegate.StarsGroupUiData
import ru.belnolor.design_system.components.text_area.helper.TextAreaUiDataMapper
import ru.belnolor.design_system.components.text_input_holder.data.TextInputPayload
import ru.belnolor.design_system.components.title.TitleData
import ru.belnolor.design_system.components.title.delegate.TitleUiData
import ru.belnolor.design_system.data.ComponentPadding
import ru.belnolor.design_system.extensions.toComponentText
import ru.belnolor.feedback.presentation.rent_rate.FeedbackRateRentProgressState
import ru.belnolor.feedback.presentation.rent_rate.data.FeebackRateRentData
import ru.belnolor.feedback.presentation.rent_rate.data.FeedbackRateRentStubUiData
import ru.belnolor.util.android.extensions.addItem
import ru.belnolor.util.android.extensions.buildMutableList
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

class FeedbackRateRentUIDataMapper(
    private val headerMapper: BottomSheetHeaderUiDataMapper,
    private val actionButtonMapper: ActionButtonUiBlockMapper,
    private val textAreaMapper: TextAreaUiDataMapper,
) {

    /**
     * Returns the same constant used as the comment text area id in createCommentArea.
     */
    val commentId: String
        get() = COMMENT_ID

    /**
     * Builds the header from the data's header block and falls back to a stub header text when
     * data is null.
     */
    fun createHeader(data: FeebackRateRentData?): BottomSheetHeaderData = data?.headerBlock?.let {
        headerMapper.createHeaderData(it)
    } ?: BottomSheetHeaderData(BottomSheetHeaderText.Stub)

    /**
     * Создаём кнопки.
     */
    fun createButtons(
        data: FeebackRateRentData?,
        progressState: FeedbackRateRentProgressState,
    ): List<UiData> = if (data?.button != null) {
        // The widget id, the click id and the Ok action id all use ACCEPT_ID.
        val actionButton = ActionButtonUiBlock(
            id = ACCEPT_ID,
            title = data.button.title,
        )

        // The button spins only while the state is Sending, so it does not spin during Loading.
        listOf(
            actionButtonMapper.createPrimaryWidget(
                block = actionButton,
                clickData = ClickData(
                    id = ACCEPT_ID,
                    payload = UiBlockAction.Ok(
                        actionId = ACCEPT_ID,
                    ),
                ),
                loading = progressState is FeedbackRateRentProgressState.Sending,
            )
        )
    } else {
        // Reached whenever the data has no button, including when data is null. The empty-title
        // placeholder shimmers only in the Loading state and stays static in any other state.
        val state = ShineLoadingButtonUiData(
            title = "",
            loading = progressState is FeedbackRateRentProgressState.Loading,
        )
        listOf(
            ActionButtonWidgetUiData(
                id = "",
                buttonData = state,
                sidePadding = 0,
            )
        )
    }

    /**
     * Создаём основное содержимое формы.
     */
    fun createItems(
        rateValue: Int,
        selectedOptionIds: List<String>,
        progressState: FeedbackRateRentProgressState,
        data: FeebackRateRentData?,
        commentPayload: TextInputPayload,
    ): List<UiData> = buildMutableList {
        // Branch order matters: non-null data always renders the form, even in a Loading or Error
        // state. With null data and any other state the list is empty.
        when {
            data != null -> {
                addItem { createStars(rateValue, data) }
                addItem { createLeadingSpace() }
                // Only the first rating whose value equals rateValue is used. For example, with
                // ratings 1 to 5 and a rateValue of 0, no categories appear and only the stars,
                // the space and an optional comment area remain.
                data.ratings
                    .firstOrNull { it.value == rateValue }
                    ?.categories
                    ?.forEach { category ->
                        addItem { createDivider(category) }
                        addItem { createCategoryTitle(category) }
                        addItem { createChipsGroup(category, selectedOptionIds) }
                        addItem { createTrailingSpaceAfterCategory() }
                    }
                // The comment area and its trailing space are added only when the data has a
                // comment.
                data.comment?.let { comment ->
                    addItem {
                        // The mapper passes itself as factory, and createCommentArea reads the
                        // text area mapper from that factory.
                        createCommentArea(
                            this@FeedbackRateRentUIDataMapper,
                            comment,
                            commentPayload,
                        )
                    }
                    addItem { createTrailingSpace() }
                }
            }
            progressState is FeedbackRateRentProgressState.Loading ->
                addItem { createLoadingStub() }
            progressState is FeedbackRateRentProgressState.Error ->
                addItem { createErrorStub() }
        }
    }

    /**
     * The id is the data class's toString, so it changes whenever any field of the data changes.
     */
    private fun createStars(rateValue: Int, data: FeebackRateRentData) = StarsGroupUiData(
        id = data.toString(),
        starsGroupData = StarsGroupData(
            mark = StarsGroupData.Mark.fromValue(rateValue),
        ),
        padding = ComponentPadding.default(),
    )

    private fun createLeadingSpace() = SpaceUiData(
        space = Spaces.space20,
    )

    /**
     * The divider id comes from the category title, not from the category id.
     */
    private fun createDivider(category: FeebackRateRentData.Category) = DividerUiData(
        id = "id_divider_${category.title}",
        itemData = DividerData.Thin(
            size = Dimens.dividerThickness,
            color = R.color.divider,
        ),
        padding = ComponentPadding.horizontal,
    )

    private fun createCategoryTitle(category: FeebackRateRentData.Category) = TitleUiData(
        id = category.toString(),
        itemData = TitleData(
            title = category.title.toComponentText(),
        ),
    )

    /**
     * Each chip is marked selected by looking up its option id in the list of chosen option ids.
     */
    private fun createChipsGroup(category: FeebackRateRentData.Category, chips: List<String>) = ChipsGroupUiData(
        id = category.toString(),
        itemData = ChipsGroupData(
            buildMutableList {
                // Adds one chip per option, in the order the options are given.
                category.options.forEach { option ->
                    addItem {
                        createChip(option, chips)
                    }
                }
            }
        ),
        padding = ComponentPadding.horizontal,
    )

    /**
     * For example, with options a and b and chosen ids [b], chip a is unselected and chip b is
     * selected. The click payload is the same Chip48Data, so a click handler receives the chip's
     * current selection state.
     */
    private fun createChip(
        option: FeebackRateRentData.Option,
        chips: List<String>,
    ) = option.id.let { optionId ->
        val itemData = Chip48Data(
            style = Chip48Style.defaultStyle(),
            title = option.title.toComponentText(),
            isSelected = optionId in chips,
        )
        Chip48UiData(
            id = optionId,
            itemData = itemData,
            clickData = ClickData(
                id = optionId,
                payload = itemData,
            )
        )
    }

    private fun createTrailingSpaceAfterCategory() = SpaceUiData(
        space = Spaces.space20,
    )

    private fun createTrailingSpace() = SpaceUiData(
        space = Spaces.space20,
    )

    /**
     * loader = true marks the loading stub, while createErrorStub uses false for the same item
     * type.
     */
    private fun createLoadingStub() = FeedbackRateRentStubUiData(loader = true)

    private fun createErrorStub() = FeedbackRateRentStubUiData(loader = false)

    private fun createCommentArea(
        factory: FeedbackRateRentUIDataMapper,
        comment: FeebackRateRentData.Comment,
        commentPayload: TextInputPayload,
    ) = factory.textAreaMapper.createUiData(
        id = COMMENT_ID,
        hint = comment.placeholder.toComponentText(),
        maxInputLength = comment.maxLength,
        payload = commentPayload,
    )

    companion object {
        // ACCEPT_ID is the single identifier that lets a click on the primary button be recognised
        // as the accept action.
        private const val ACCEPT_ID = "accept"
        // COMMENT_ID identifies the comment text area and is exposed to callers through commentId.
        private const val COMMENT_ID = "id comment"
    }
}
