/*
 * Turns a rent, its review data and the damages collected so far into a flat list of UiData rows
 * plus a header model for a car inspection screen. buildScreenItems always puts the head from
 * buildReviewHead first, then picks one of three branches from the progress state: captured
 * damages and problem categories, a lone default-camera entry, or state-specific rows from
 * startMapper or a ride-start loader. The rows carry ClickData ids that are private constants,
 * exposed through getters so click handlers can match them. Spacing, text style and photo sizes
 * are lazy fields shared by all builders.
 */
package ru.belnolor.review.presentation.review.mapper

import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import ru.belnolor.common.data.mapper.HtmlBuilder
import ru.belnolor.components.data.TextStyle
import ru.belnolor.components.data.ui.TextUiData
import ru.belnolor.components.data.ui.ThinDividerUiData
import ru.belnolor.components.data.ui.ToolbarUiData
import ru.belnolor.components.data.ui.list_item.BaseListItemUiData
import ru.belnolor.components.data.ui.list_item.ListIcon
import ru.belnolor.components.data.ui.list_item.ListSection
import ru.belnolor.components.data.ui.list_item.ListText
import ru.belnolor.components.data.ui.list_item.OldListItemUiData
import ru.belnolor.components.view.base.Sizes
import ru.belnolor.deli_ui_kit.base.Icon
import ru.belnolor.deli_ui_kit.list_item.ListItemSection
import ru.belnolor.design_system.components.chip_24.Chip24Data
import ru.belnolor.design_system.components.chip_24.Chip24Style
import ru.belnolor.design_system.components.chip_24.delegate.Chip24UiData
import ru.belnolor.design_system.components.space.delegate.SpaceUiData
import ru.belnolor.design_system.data.ComponentHeightMode
import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.design_system.data.ComponentWidthMode
import ru.belnolor.design_system.extensions.toComponentText
import ru.belnolor.rent.domain.entity.Rent
import ru.belnolor.rent.domain.entity.RentState
import ru.belnolor.review.R
import ru.belnolor.review.domain.entity.ReviewCategory
import ru.belnolor.review.domain.entity.ReviewCollectedData
import ru.belnolor.review.domain.entity.ReviewData
import ru.belnolor.review.domain.entity.ReviewKnownDamage
import ru.belnolor.review.domain.entity.ReviewNewDamage
import ru.belnolor.review.navigation.params.ReviewStartParams
import ru.belnolor.review.presentation.review.data.ReviewAddPhotoDamageUiData
import ru.belnolor.review.presentation.review.data.ReviewCategoryProblemsUiData
import ru.belnolor.review.presentation.review.data.ReviewHeadUiData
import ru.belnolor.review.presentation.review.data.ReviewListPhotoDamagesUiData
import ru.belnolor.review.presentation.review.data.ReviewPhotoDamageUiData
import ru.belnolor.review.presentation.review.data.ReviewProgressState
import ru.belnolor.review.presentation.review.data.ReviewRideStartLoadUiData
import ru.belnolor.review_ui.presentation.mapper.ReviewStartUiDataMapper
import ru.belnolor.util.android.data.CharSequenceString
import ru.belnolor.util.android.data.toCharSequenceString
import ru.belnolor.util.android.extensions.addItem
import ru.belnolor.util.android.extensions.addItems
import ru.belnolor.util.android.extensions.buildMutableList
import ru.belnolor.util.android.extensions.intDpToPx
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.domain.ResourceManager
import ru.belnolor.util.extensions.formatDuration
import ru.belnolor.util.extensions.orZeroLong
import ru.belnolor.util.extensions.separateDigitsAndLetters

/**
 * Holds no mutable state beyond lazily computed dimensions and colours, so repeated calls with the
 * same inputs build equal lists.
 */
internal class ReviewUiDataMapper(
    private val resourceManager: ResourceManager,
    private val problemsMapper: ReviewProblemsUiDataMapper,
    private val htmlBuilder: HtmlBuilder,
    private val startMapper: ReviewStartUiDataMapper,
) {

    /**
     * Builds a default head first, then the when picks the first matching branch, so a
     * progress-state branch always wins over the rent's review header. If no branch matches, for
     * example when rent is null and the state is Done, the default head is returned with an empty
     * ToolbarUiData.
     */
    fun buildReviewHead(
        rent: Rent?,
        params: ReviewStartParams,
        progressState: ReviewProgressState,
    ): ReviewHeadUiData {
        var data = run {
            val car = rent?.car
            // A missing car, model or header leaves an empty string, which is still wrapped in
            // ComponentIcon.Image.Url rather than skipped.
            val model = car?.model?.header?.iconUrl.orEmpty()
            ReviewHeadUiData(
                carModel = car?.displayName ?: params.carModel,
                headerLogoUrl = ComponentIcon.Image.Url(model),
                carNumber = params.carNumber.separateDigitsAndLetters(),
                toolbarUiData = ToolbarUiData(),
            )
        }
        // The safe cast yields null for a null rent or any rent state other than RentState.Review,
        // which disables the last branch.
        val review = rent?.state as? RentState.Review
        when {
            // Start of inspection blanks the car model and number so only the toolbar title and
            // subtitle describe the screen.
            progressState is ReviewProgressState.StartInspection -> {
                data = data.copy(
                    carModel = "",
                    carNumber = "",
                    toolbarUiData = ToolbarUiData(
                        title = resourceManager.getString(R.string.s).toCharSequenceString(),
                        subTitle = resourceManager.getString(R.string.r).toCharSequenceString(),
                    ),
                )
            }
            progressState is ReviewProgressState.CancelInspection -> {
                data = data.copy(
                    toolbarUiData = ToolbarUiData(
                        title = resourceManager.getString(R.string.f).toCharSequenceString(),
                        subTitle = resourceManager.getString(R.string.r).toCharSequenceString(),
                    ),
                )
            }
            progressState is ReviewProgressState.StartRide -> {
                data = data.copy(
                    toolbarUiData = ToolbarUiData(
                        title = resourceManager.getString(R.string.n).toCharSequenceString(),
                        subTitle = resourceManager.getString(R.string.r).toCharSequenceString(),
                    ),
                )
            }
            // Reached only for progress states not listed above, such as Done. The head is rebuilt
            // from scratch rather than copied, so every field comes from the rent or params again.
            review != null -> {
                data = run {
                    val car = rent?.car
                    val header = review.header
                    ReviewHeadUiData(
                        carModel = car?.displayName ?: params.carModel,
                        headerLogoUrl = ComponentIcon.Image.Url(
                            car?.model?.header?.iconUrl.orEmpty()
                        ),
                        carNumber = car?.number?.let { it.separateDigitsAndLetters() } ?: params.carNumber,
                        toolbarUiData = ToolbarUiData(
                            title = run {
                                val timer = header.timer
                                var title: CharSequence = header.title
                                // A null timer or null duration gives 0, so the title stays plain.
                                // For a header title "Review" with 90000 ms left, the result is
                                // "Review", a space, then the formatted duration coloured through
                                // htmlBuilder.applyColor with the timer description.
                                val remainingMillis = timer?.duration.orZeroLong()
                                if (remainingMillis > 0) {
                                    val text = SpannableStringBuilder().apply {
                                        append(title)
                                        append(" ")
                                        val timerTextHtml = htmlBuilder.applyColor(
                                            remainingMillis.formatDuration(),
                                            timer?.description.orEmpty(),
                                        )
                                        append(timerTextHtml)
                                    }
                                    // SpannedString copies the builder's text and spans into an
                                    // immutable value before it becomes a CharSequenceString.
                                    title = SpannedString(text)
                                }
                                title.toCharSequenceString()
                            },
                            subTitle = header.description.toCharSequenceString(),
                        ),
                    )
                }
            }
        }
        return data
    }

    /**
     * Returns a new list on each call. The head row is always first; what follows depends on
     * whether the state is Done and whether review data is present.
     */
    fun buildScreenItems(
        params: ReviewStartParams,
        progressState: ReviewProgressState,
        rent: Rent?,
        data: ReviewData?,
        collectedData: ReviewCollectedData,
        isTorchEnabled: Boolean,
    ): List<UiData> = buildMutableList {
        // Local helpers capture this call's parameters, so they need no arguments of their own.
        fun addHeadSection() {
            addItem { buildReviewHead(rent, params, progressState) }
        }

        fun addDoneSections() {
            // Done without data opens with a divider, large spacing and an accent-coloured
            // heading, mirroring the framing used for categories.
            fun MutableList<UiData>.addDoneDividerAndHead() {
                addItem { ThinDividerUiData() }
                addItem { SpaceUiData(spaceLarge) }
                addItem {
                    TextUiData(
                        text = resourceManager.getString(R.string.g).toCharSequenceString(),
                        style = TextStyle(R.style.a, accentColor, Gravity.START)
                    )
                }
                addItem { SpaceUiData(spaceLarge) }
            }

            fun MutableList<UiData>.addDoneDefaultCamera() {
                addItem {
                    val sizes = Sizes
                    // The row id and its ClickData id share DEFAULT_CAMERA_ID, which callers read
                    // back through getDefaultCameraId to recognise a tap on this row.
                    OldListItemUiData(
                        id = DEFAULT_CAMERA_ID,
                        baseData = BaseListItemUiData(
                            title = ListText(text = resourceManager.getString(R.string.p).toCharSequenceString()),
                            leftIcon = ListIcon(
                                icon = Icon.Drawable(
                                    resId = R.drawable.a,
                                    width = sizes.dp24,
                                    height = sizes.dp24,
                                )
                            ),
                            section = ListSection(section = ListItemSection.Sole()),
                        ),
                        param = OldListItemUiData.ListParam(
                            icon = ListIcon(
                                icon = Icon.Drawable(
                                    resId = R.drawable.f,
                                    width = sizes.dp16,
                                    height = sizes.dp16,
                                )
                            ),
                        ),
                        clickData = ClickData(id = DEFAULT_CAMERA_ID),
                    )
                }
                addItem { SpaceUiData(spaceLarge) }
            }

            addDoneDividerAndHead()
            addDoneDefaultCamera()
        }

        addHeadSection()

        // Done with null data shows only the default-camera fallback; Done with data shows damages
        // then categories; every other state goes to addStateSections.
        val isDone = progressState is ReviewProgressState.Done
        when {
            isDone && data == null -> addDoneSections()
            isDone && data != null -> {
                addDamageSections(data, collectedData.newDamages, isTorchEnabled)
                addCategorySections(data, collectedData)
            }
            else -> addStateSections(progressState)
        }
    }

    /**
     * These getters expose the private ids so click handling elsewhere can compare ClickData ids
     * without duplicating the strings.
     */
    fun getDefaultCameraId(): String {
        return DEFAULT_CAMERA_ID
    }

    fun getActionOpenProblemId(): String {
        return ACTION_OPEN_PROBLEM_ID
    }

    fun getAddPhotoDamageId(): String {
        return ADD_PHOTO_DAMAGE_ID
    }

    /**
     * Known damages come first, then the new-damage block, which is added even when both lists are
     * empty so the add-photo button is still shown.
     */
    private fun MutableList<UiData>.addDamageSections(
        data: ReviewData?,
        damages: List<ReviewNewDamage>,
        isTorchEnabled: Boolean,
    ) {

        fun MutableList<UiData>.addKnownDamages(
            data: ReviewData?,
        ) {
            // A null data or null known-damage list counts as empty and adds nothing.
            val knownDamages = data?.knownDamages ?: emptyList()
            if (knownDamages.isNotEmpty()) {
                addItems { buildKnownDamagesList(data?.knownDamagesTitle.orEmpty(), knownDamages) }
            }
        }

        fun MutableList<UiData>.addNewDamages(
            damages: List<ReviewNewDamage>,
            knownDamages: List<ReviewKnownDamage>,
        ) {
            // Spacing depends on which lists are non-empty: new damages get a counted title with
            // large gaps around it; otherwise existing known damages get one medium gap; with
            // neither, the photo list follows directly.
            if (damages.isNotEmpty()) {
                val text = buildDamageCountTitle(damages.size)
                addItem { SpaceUiData(spaceLarge) }
                addItem { TextUiData(text = text, style = textStyle, allowHtml = false) }
                addItem { SpaceUiData(spaceLarge) }
            } else if (knownDamages.isNotEmpty()) {
                addItem { SpaceUiData(spaceMedium) }
            }
            // The list is never empty, because buildNewDamagesList always puts the add-photo
            // button first.
            addItem {
                ReviewListPhotoDamagesUiData(
                    id = "id_list_my_problems",
                    list = buildNewDamagesList(damages, isTorchEnabled),
                )
            }
        }

        val knownDamages = data?.knownDamages ?: emptyList()
        addKnownDamages(data)
        addNewDamages(damages, knownDamages)
        // The extra small gap appears only when new damages were captured.
        if (damages.isNotEmpty()) {
            addItem { SpaceUiData(spaceSmall) }
        }
    }

    private fun MutableList<UiData>.addCategorySections(
        data: ReviewData?,
        collectedData: ReviewCollectedData,
    ) {
        // Each category is framed by large spacing around a divider and then its title. The
        // problem rows appear only if the category has problems, and a closing large gap follows
        // only the last category.
        fun MutableList<UiData>.addCategory(
            category: ReviewCategory,
            isLastCategory: Boolean,
            collectedData: ReviewCollectedData,
        ) {
            addItem { SpaceUiData(spaceLarge) }
            addItem { ThinDividerUiData() }
            addItem { SpaceUiData(spaceLarge) }
            addItem { TextUiData(text = category.title.toCharSequenceString(), style = textStyle) }
            if (category.problems.isNotEmpty()) {
                addItem { SpaceUiData(spaceLarge) }
                addItem {
                    ReviewCategoryProblemsUiData(
                        id = "id_problems_${category.id}",
                        uiData = problemsMapper.buildItems(category.problems, collectedData),
                    )
                }
            }
            if (isLastCategory) {
                addItem { SpaceUiData(spaceLarge) }
            }
        }

        // Null data adds no categories at all.
        if (data == null) return
        // With three categories, indices 0, 1 and 2 are visited and only index 2 equals lastIndex,
        // so only that category gets the trailing gap.
        data.categories.forEachIndexed { index, category ->
            addCategory(category, index == data.categories.lastIndex, collectedData)
        }
    }

    /**
     * Done adds nothing here because buildScreenItems handles Done before calling this; both
     * inspection start and cancel share the start mapper's rows.
     */
    private fun MutableList<UiData>.addStateSections(progressState: ReviewProgressState) {
        when (progressState) {
            is ReviewProgressState.StartInspection,
            is ReviewProgressState.CancelInspection -> {
                addItems { startMapper.mapReviewItems(spaceLarge) }
            }
            is ReviewProgressState.Done -> Unit
            is ReviewProgressState.StartRide -> {
                // ReviewRideStartLoadUiData is used as a single object, not constructed per call.
                addItem { ReviewRideStartLoadUiData }
                addItem { SpaceUiData(spaceLarge) }
            }
        }
    }

    /**
     * Lazy values convert dp to pixels on first access and reuse the result; small, medium and
     * large gaps are 8, 16 and 20 dp.
     */
    private val spaceSmall by lazy { 8.intDpToPx() }

    private val spaceMedium by lazy { 16.intDpToPx() }

    private val spaceLarge by lazy { 20.intDpToPx() }

    /**
     * Depends on accentColor, which is itself lazy, so the colour resource is read only when the
     * first styled text is built.
     */
    private val textStyle by lazy {
        TextStyle(
            appearance = R.style.a,
            color = accentColor,
            gravity = Gravity.START,
        )
    }

    /**
     * Read with getInteger from a color resource; buildDamageCountTitle reads the same resource
     * again directly rather than using this field.
     */
    private val accentColor by lazy {
        resourceManager.getInteger(R.color.b)
    }

    private val photoDamageHeight by lazy {
        157.intDpToPx()
    }

    /**
     * Used for both width and height of the compact add-photo button, making it a 92 dp square,
     * while the full-width button is 157 dp tall.
     */
    private val photoDamageWidth by lazy {
        92.intDpToPx()
    }

    /**
     * Produces title, gap, horizontal photo list, gap and a closing divider, in that order.
     */
    private fun buildKnownDamagesList(title: String, list: List<ReviewKnownDamage>): List<UiData> {
        return buildMutableList {
            addItem { TextUiData(text = title.toCharSequenceString(), style = textStyle) }
            addItem { SpaceUiData(height = spaceLarge) }
            addItem {
                ReviewListPhotoDamagesUiData(
                    id = "id_list_other_problems",
                    list = list.toKnownPhotoDamageItems(),
                )
            }
            addItem { SpaceUiData(height = spaceLarge) }
            addItem { ThinDividerUiData() }
        }
    }

    /**
     * Keeps the domain order; each tap carries the known damage itself as the payload under
     * ACTION_OPEN_PROBLEM_ID.
     */
    private fun List<ReviewKnownDamage>.toKnownPhotoDamageItems(): List<UiData> {
        return map { item ->
            ReviewPhotoDamageUiData(
                id = item.id,
                imageUrl = item.photoUrl,
                itemClickData = ClickData(id = ACTION_OPEN_PROBLEM_ID, payload = item),
            )
        }
    }

    private fun buildNewDamagesList(
        list: List<ReviewNewDamage>,
        isTorchEnabled: Boolean,
    ): List<UiData> {
        // New damages show the local file path of their photo. The item click and the delete chip
        // both use ACTION_OPEN_PROBLEM_ID and differ only in payload: the damage object versus the
        // photo's path string.
        val damageItems = list.map { damage ->
            ReviewPhotoDamageUiData(
                id = damage.id,
                imageUrl = damage.photo.file.absolutePath,
                itemClickData = ClickData(
                    id = ACTION_OPEN_PROBLEM_ID,
                    payload = damage
                ),
                deleteActionData = Chip24UiData(
                    id = ACTION_OPEN_PROBLEM_ID,
                    chip24Data = Chip24Data(
                        chip24Style = Chip24Style.defaultStyle(),
                        icon = ComponentIcon.Image.Drawable(
                            resId = R.drawable.b,
                        )
                    ),
                    clickData = ClickData(
                        id = ACTION_OPEN_PROBLEM_ID,
                        payload = damage.photo.file.absolutePath
                    )
                ),
            )
        }
        // The button's layout depends only on whether at least one damage item exists, not on how
        // many.
        val addPhotoDamageButton = buildAddPhotoDamageButton(damageItems.isEmpty().not(), isTorchEnabled)
        // The add-photo button comes first, followed by the captured damages
        return buildMutableList {
            addItem { addPhotoDamageButton }
            addItems { damageItems }
        }
    }

    private fun buildAddPhotoDamageButton(
        hasPhotoDamages: Boolean,
        isTorchEnabled: Boolean,
    ): ReviewAddPhotoDamageUiData {
        // With no damages the button fills the width, is 157 dp tall and carries a title.
        // Otherwise it shrinks to a 92 dp square with no title so it sits beside the photo
        // thumbnails.
        val (uiDataWidth, uiDataHeight, uiDataTitle) = if (hasPhotoDamages.not()) {
            Triple(
                ComponentWidthMode.Full,
                ComponentHeightMode.Exact(photoDamageHeight),
                resourceManager.getString(R.string.o).toComponentText()
            )
        } else {
            Triple(
                ComponentWidthMode.Exact(photoDamageWidth),
                ComponentHeightMode.Exact(photoDamageWidth),
                null,
            )
        }
        return ReviewAddPhotoDamageUiData(
            width = uiDataWidth,
            height = uiDataHeight,
            title = uiDataTitle,
            isTorchEnabled = isTorchEnabled,
            clickData = ClickData(id = ADD_PHOTO_DAMAGE_ID),
        )
    }

    /**
     * Colours the label with one colour and the count with another, leaving the joining space
     * unstyled. If the label is "Found" (length 5) and the count is 3, text2 is "Found 3": span
     * one covers 0 to 5, span two covers 6 to 7.
     */
    private fun buildDamageCountTitle(damageCount: Int): CharSequenceString {
        val text = resourceManager.getString(R.string.q)
        val textSize = text.length
        val text2 = "$text $damageCount"
        val textColorSpan = ForegroundColorSpan(resourceManager.getInteger(R.color.b))
        val textAccentColorSpan = ForegroundColorSpan(resourceManager.getInteger(R.color.a))
        val spannableString = SpannableString(text2).apply {
            setSpan(textColorSpan, 0, textSize, 0)
            // Starting at textSize + 1 skips the space added in text2. A flag value of 0 passes no
            // span flags, so the spans are not stretched to cover later edits.
            setSpan(textAccentColorSpan, textSize + 1, length, 0)
        }
        return spannableString.toCharSequenceString()
    }

    /**
     * Private ids shared between list rows and the getters above; any change here changes what
     * click handlers must match.
     */
    private companion object {

        const val ACTION_OPEN_PROBLEM_ID = "action_open_problem"

        const val ADD_PHOTO_DAMAGE_ID = "id_add_photo_damage"

        const val DEFAULT_CAMERA_ID = "id_default_camera"
    }

}
