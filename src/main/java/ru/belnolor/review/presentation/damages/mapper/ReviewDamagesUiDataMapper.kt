/*
 * Turns the screen state of the damages sheet into a flat list of UiData rows. Loading and error
 * each give one placeholder row. For data, the mapper builds one section per category, and the
 * ReviewMode decides which sections appear and whether they end with an add button. Rows that can
 * be tapped carry ClickData tagged with addAction and a category, or with viewAction and a damage;
 * the view model routes on these tags.
 */
package ru.belnolor.review.presentation.damages.mapper

import android.view.Gravity
import ru.belnolor.common.domain.ScreenState
import ru.belnolor.components.data.TextStyle
import ru.belnolor.components.data.ui.TextUiData
import ru.belnolor.components.data.ui.ThinDividerUiData
import ru.belnolor.components.data.ui.action_button.ActionButtonUiData
import ru.belnolor.components.view.base.Sizes
import ru.belnolor.deli_ui_kit.base.Icon
import ru.belnolor.deli_ui_kit.button.ActionButtonStyleProvider
import ru.belnolor.design_system.components.space.delegate.SpaceUiData
import ru.belnolor.review.R
import ru.belnolor.review.domain.entity.ReviewCategory
import ru.belnolor.review.domain.entity.ReviewDamagesData
import ru.belnolor.review.domain.entity.ReviewKnownDamage
import ru.belnolor.review.domain.entity.ReviewNewDamage
import ru.belnolor.review.navigation.params.ReviewMode
import ru.belnolor.review.presentation.damages.data.ReviewDamageUiData
import ru.belnolor.review.presentation.damages.data.ReviewDamagesLoadUiData
import ru.belnolor.review.presentation.damages.data.ReviewMultipleDamagesUiData
import ru.belnolor.review.presentation.damages.data.ReviewSingleDamageUiData
import ru.belnolor.util.android.data.toCharSequenceString
import ru.belnolor.util.android.extensions.addItem
import ru.belnolor.util.android.extensions.buildMutableList
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.domain.ResourceManager
import ru.belnolor.util.extensions.intToStringOrEmpty

internal class ReviewDamagesUiDataMapper(
    private val resourceManager: ResourceManager,
    private val actionButtonStyleProvider: ActionButtonStyleProvider,
) {

    /**
     * ReviewDamagesViewModel.onItemClick compares ClickData.id against these values to send a tap
     * to the gallery or the camera.
     */
    val viewAction: String = "action_view"
    val addAction: String = "action_add"

    /**
     * These spacings and the title style are resolved through resourceManager on first use, not at
     * construction.
     */
    private val largeSpace by lazy { resourceManager.getDimensionPixelSize(R.dimen.g) }
    private val smallSpace by lazy { resourceManager.getDimensionPixelSize(R.dimen.f) }
    private val titleStyle by lazy {
        TextStyle(
            appearance = R.style.a,
            color = resourceManager.getColor(R.color.b),
            gravity = Gravity.START,
        )
    }

    fun buildViewItems(
        screenState: ScreenState<ReviewDamagesData>,
        newDamages: List<ReviewNewDamage>,
        mode: ReviewMode,
    ) = buildMutableList {
        when (screenState) {
            is ScreenState.Loading -> addItem { createLoadingItem() }
            is ScreenState.Error -> addItem { createErrorItem() }
            is ScreenState.Data -> buildItems(mode, screenState.data, newDamages)
        }
    }

    /**
     * Appends to the list opened in buildViewItems; the mode chooses the section layout.
     */
    private fun MutableList<UiData>.buildItems(
        mode: ReviewMode,
        data: ReviewDamagesData,
        newDamages: List<ReviewNewDamage>,
    ) {

        val categories = data.categories
        val damages = data.damages

        // In ADD every category gets a section even when it has no damages, so each one has its
        // add button. A category with two damages that is not first gives: divider, header space,
        // title, space, one grouped item, large space, button, small space.
        when (mode) {
            ReviewMode.ADD -> {
                categories.forEachIndexed { index, category ->
                    if (index != 0) addItem { createDividerBeforeCategory() }
                    // A damage whose categoryId matches no category is shown in neither mode.
                    val categoryDamages = damages.filter { it.categoryId == category.id }

                    addCategoryHeader(category)
                    addItem { createSpaceAfterHeader() }

                    // A single damage is shown as a standalone row; two or more are grouped into
                    // one multiple-damages item.
                    when (categoryDamages.size) {
                        0 -> Unit
                        1 -> addSingleDamage(category, categoryDamages.single())
                        else -> addMultipleDamages(category, categoryDamages)
                    }

                    addItem { createSpaceBeforeButton() }
                    addItem { createAddButton(category, newDamages) }
                    addItem { createSpaceAfterButton() }
                }
            }
            // In SHOW a category without damages is skipped entirely, and no add buttons are
            // built.
            ReviewMode.SHOW -> {
                categories.forEachIndexed { index, category ->
                    val categoryDamages = damages.filter { it.categoryId == category.id }

                    when (categoryDamages.size) {
                        0 -> Unit
                        1 -> {
                            if (index != 0) addItem { createDividerBeforeSingle() }
                            addCategoryHeader(category)
                            addItem { createSpaceAfterSingleHeader() }

                            addSingleDamage(category, categoryDamages.single())

                            addItem { createSpaceAfterSingleItem() }
                        }
                        else -> {
                            if (index != 0) addItem { createDividerBeforeMultiple() }
                            addCategoryHeader(category)
                            addItem { createSpaceAfterMultipleHeader() }

                            addMultipleDamages(category, categoryDamages)

                            addItem { createSpaceAfterMultipleList() }
                        }
                    }
                }
            }
        }
    }

    private fun MutableList<UiData>.addCategoryHeader(category: ReviewCategory) {
        addItem { createHeaderSpace() }
        addItem { createCategoryTitle(category) }
    }

    private fun MutableList<UiData>.addSingleDamage(
        category: ReviewCategory,
        damage: ReviewKnownDamage,
    ) {
        addItem { createSingleDamageItem(category, damage) }
    }

    private fun MutableList<UiData>.addMultipleDamages(
        category: ReviewCategory,
        damages: List<ReviewKnownDamage>,
    ) {
        addItem { createMultipleDamagesItem(category, damages) }
    }

    /**
     * For three damages this adds small space, item, large space, item, large space, item, then a
     * trailing small space: seven rows.
     */
    private fun MutableList<UiData>.addDamageItems(damages: List<ReviewKnownDamage>) {
        damages.forEachIndexed { index, damage ->
            addItem { createDamageSpace(index) }
            addItem { createDamageItem(damage) }
            if (index == damages.lastIndex) addItem { createTrailingSpace() }
        }
    }

    /**
     * Shares the id load with the error item; only isLoading tells them apart.
     */
    private fun createLoadingItem() = ReviewDamagesLoadUiData(
        id = "load",
        isLoading = true,
    )

    private fun createErrorItem() = ReviewDamagesLoadUiData(
        id = "load",
        isLoading = false,
    )

    private fun createHeaderSpace() = SpaceUiData(smallSpace)

    /**
     * Only the first damage in a group gets the small gap above it; every later one gets the large
     * gap.
     */
    private fun createDamageSpace(index: Int) = SpaceUiData(if (index == 0) smallSpace else largeSpace)

    private fun createTrailingSpace() = SpaceUiData(smallSpace)

    private fun createCategoryTitle(category: ReviewCategory) = TextUiData(
        id = category.id,
        text = category.title.toCharSequenceString(),
        style = titleStyle,
    )

    /**
     * The id puts viewAction in front of the damage id, so rows inside one group carry different
     * ids.
     */
    private fun createDamageItem(damage: ReviewKnownDamage) = ReviewSingleDamageUiData(
        id = "${viewAction}_${damage.id}",
        damageUiData = ReviewDamageUiData(
            title = damage.title,
            image = damage.photoUrl,
        ),
        clickData = ClickData(id = viewAction, payload = damage),
    )

    /**
     * A standalone damage takes the category id, unlike the rows inside a group; a tap on it still
     * sends viewAction with the damage.
     */
    private fun createSingleDamageItem(
        category: ReviewCategory,
        damage: ReviewKnownDamage,
    ) = ReviewSingleDamageUiData(
        id = category.id,
        damageUiData = ReviewDamageUiData(
            title = damage.title,
            image = damage.photoUrl,
        ),
        clickData = ClickData(id = viewAction, payload = damage),
    )

    /**
     * addDamageItems builds the nested list, so the spacing between damages lives inside the
     * grouped item and not in the outer list.
     */
    private fun createMultipleDamagesItem(
        category: ReviewCategory,
        damages: List<ReviewKnownDamage>,
    ) = ReviewMultipleDamagesUiData(
        id = category.id,
        items = buildMutableList { addDamageItems(damages) }
    )

    private fun createDividerBeforeCategory() = ThinDividerUiData()

    private fun createDividerBeforeSingle() = ThinDividerUiData()

    private fun createDividerBeforeMultiple() = ThinDividerUiData()

    private fun createSpaceAfterHeader() = SpaceUiData(smallSpace)

    private fun createSpaceAfterSingleHeader() = SpaceUiData(smallSpace)

    private fun createSpaceAfterMultipleHeader() = SpaceUiData(smallSpace)

    /**
     * param is the number of new damages that getDamages matches to this category, for example 2
     * when one matches the category and one matches one of its problems; the count goes through
     * intToStringOrEmpty. The clickData id is plain addAction, not the row id, because that is
     * what onItemClick compares.
     */
    private fun createAddButton(
        category: ReviewCategory,
        damages: List<ReviewNewDamage>,
    ) = ActionButtonUiData(
        id = "${addAction}_${category.id}",
        style = actionButtonStyleProvider.createLink(),
        title = resourceManager.getString(R.string.m).toCharSequenceString(),
        param = category.getDamages(damages).size.intToStringOrEmpty().toCharSequenceString(),
        leftIcon = Icon.Drawable(
            resId = R.drawable.e,
            width = Sizes.dp24,
            height = Sizes.dp24,
        ),
        clickData = ClickData(addAction, category),
    )

    /**
     * Apart from the gaps inside damage groups, this is the only large space; it separates the
     * damages from the add button.
     */
    private fun createSpaceBeforeButton() = SpaceUiData(largeSpace)

    private fun createSpaceAfterButton() = SpaceUiData(smallSpace)

    private fun createSpaceAfterSingleItem() = SpaceUiData(smallSpace)

    private fun createSpaceAfterMultipleList() = SpaceUiData(smallSpace)

    /** The new damages photographed on this side: by the side itself or by one of its problems. */
    private fun ReviewCategory.getDamages(damages: List<ReviewNewDamage>) =
        damages.filter { damage -> damage.id == id || problems.any { it.id == damage.id } }
}
