/*
 * Turns a rating screen state into a header model and a flat list of recycler items. Both public
 * entry points branch on ScreenState and then on the kind of rating details (pending, calculating
 * or calculated), handing each branch to a private builder. Shared pieces such as the about chip,
 * progress indicators, level cards, recommendation rows and the bad-ride group are assembled from
 * domain fields. Widget, title and FAQ items are delegated to the common and FAQ mappers. The only
 * state held is the screen width, read once on first use and then reused for every bad-ride
 * layout.
 */
package ru.belnolor.profile_rating.presentation.rating_details.mapper

import android.content.res.Resources
import ru.belnolor.common.domain.ScreenState
import ru.belnolor.common.domain.exceptions.DataFetchingException
import ru.belnolor.components.presentation.mapper.faq.FaqUiDataMapper
import ru.belnolor.design_system.Dimens
import ru.belnolor.design_system.components.chip_32.Chip32Data
import ru.belnolor.design_system.components.chip_32.Chip32Style
import ru.belnolor.design_system.components.space.delegate.SpaceUiData
import ru.belnolor.design_system.data.ColorParams
import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.design_system.data.text.ComponentText
import ru.belnolor.design_system.extensions.toComponentText
import ru.belnolor.profile_rating.R
import ru.belnolor.profile_rating.domain.entity.ProfileRatingAbout
import ru.belnolor.profile_rating.domain.entity.ProfileRatingCalculated
import ru.belnolor.profile_rating.domain.entity.ProfileRatingCalculating
import ru.belnolor.profile_rating.domain.entity.ProfileRatingDetailsData
import ru.belnolor.profile_rating.domain.entity.ProfileRatingHeaders
import ru.belnolor.profile_rating.domain.entity.ProfileRatingLevel
import ru.belnolor.profile_rating.domain.entity.ProfileRatingPending
import ru.belnolor.profile_rating.presentation.common.data.rating_title.RatingTitleData
import ru.belnolor.profile_rating.presentation.common.data.rating_title.RatingTitleUiData
import ru.belnolor.profile_rating.presentation.common.mapper.RatingCommonUiDataMapper
import ru.belnolor.profile_rating.presentation.rating_details.data.AnimationOnboardingUiData
import ru.belnolor.profile_rating.presentation.rating_details.data.ProgressIndicatorUiData
import ru.belnolor.profile_rating.presentation.rating_details.data.RatingDetailsLoadStubUiData
import ru.belnolor.profile_rating.presentation.rating_details.data.RatingHeaderUiData
import ru.belnolor.profile_rating.presentation.rating_details.data.RatingLevelUiData
import ru.belnolor.profile_rating.presentation.rating_details.data.rating_bad_ride.RatingBadRideData
import ru.belnolor.profile_rating.presentation.rating_details.data.rating_bad_ride.RatingBadRideGroupData
import ru.belnolor.profile_rating.presentation.rating_details.data.rating_bad_ride.RatingBadRideGroupMode
import ru.belnolor.profile_rating.presentation.rating_details.data.rating_bad_ride.RatingBadRideGroupUiData
import ru.belnolor.profile_rating.presentation.rating_details.data.rating_bad_ride.RatingBadRideSizeParams
import ru.belnolor.profile_rating.presentation.rating_details.data.rating_bad_ride.RatingBadRideUiData
import ru.belnolor.profile_rating.presentation.rating_details.data.rating_recommendation.RatingRecommendationData
import ru.belnolor.profile_rating.presentation.rating_details.data.rating_recommendation.RatingRecommendationUiData
import ru.belnolor.util.android.extensions.addItem
import ru.belnolor.util.android.extensions.addItems
import ru.belnolor.util.android.extensions.buildItems
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.domain.ResourceManager

/**
 * Stateless apart from the cached screen width, so one instance can map any number of states, in
 * any order of calls.
 */
internal class RatingDetailsUiDataMapper(
    private val resourceManager: ResourceManager,
    private val commonMapper: RatingCommonUiDataMapper,
    private val faqMapper: FaqUiDataMapper,
) {
    /**
     * Lazy, so the display is only queried when a bad-ride section is first built; the value is
     * never refreshed afterwards.
     */
    private val screenWidthPx by lazy { readScreenWidthPixels() }

    /**
     * Exposes the common mapper's key so callers can recognise items that mapper produced.
     */
    val commonMapperKey: String
        get() = commonMapper.mapperKey

    /**
     * The refresh ClickData built in createErrorHeader carries this same id, so a click handler
     * can match a refresh tap by comparing against it.
     */
    fun getRefreshActionId(): String {
        return "id_action_refresh_data"
    }

    /**
     * Shared with the onboarding ClickData in createCalculatedHeader so taps on the animation can
     * be told apart from other clicks.
     */
    fun getOnboardingActionId(): String {
        return "id_action_animation_onboarding"
    }

    /**
     * selectedLevelId is only used for the calculated header, where a null value falls back to the
     * current level.
     */
    fun createHeaderData(
        state: ScreenState<*>,
        selectedLevelId: String?,
        isOnboardingEnabled: Boolean,
    ): RatingHeaderUiData {
        // Any state other than Loading, Error or Data maps to the Empty header.
        return when (state) {
            is ScreenState.Loading -> RatingHeaderUiData.Loading
            is ScreenState.Error -> {
                createErrorHeader(state.error)
            }
            is ScreenState.Data -> {
                // Assumes Data always wraps ProfileRatingDetailsData; any other payload makes the
                // cast throw ClassCastException.
                createDetailsHeader(
                    details = state.data as ProfileRatingDetailsData,
                    selectedLevelId = selectedLevelId,
                    isOnboardingEnabled = isOnboardingEnabled,
                )
            }
            else -> {
                RatingHeaderUiData.Empty
            }
        }
    }

    /**
     * Unlike the header, a null selectedLevelId is passed through unchanged here, so the level
     * widget block only appears once a level id matches.
     */
    fun buildScreenItems(
        selectedLevelId: String?,
        state: ScreenState<*>,
    ): List<UiData> {
        return buildItems {
            when (state) {
                is ScreenState.Loading -> {
                    // Loading shows a top gap followed by a single placeholder stub.
                    addItem { SpaceUiData(spaceDp = Dimens.s300) }
                    addItem { RatingDetailsLoadStubUiData() }
                }
                is ScreenState.Data -> {
                    // Same cast precondition as in createHeaderData.
                    val details = state.data as ProfileRatingDetailsData
                    addItems { buildDetailsItems(selectedLevelId, details) }
                }
                is ScreenState.Error -> {
                }
            }
        }
    }

    /**
     * Falls back to a string resource when the error carries no usable text.
     */
    private fun createErrorHeader(error: Throwable): RatingHeaderUiData.Error {
        val errorMessage = extractErrorMessage(error)
            ?: resourceManager.getString(R.string.b)
        return RatingHeaderUiData.Error(
            defaultTitle = resourceManager.getString(R.string.a).toComponentText(),
            errorTitle = errorMessage.toComponentText(),
            refreshClickData = ClickData(id = getRefreshActionId()),
        )
    }

    private fun extractErrorMessage(error: Throwable): String? {
        // Only DataFetchingException is consulted; any other throwable, or blank or null
        // errorText, yields null and triggers the fallback.
        return (error as? DataFetchingException)?.errorText?.takeIf { it.isNotBlank() }
    }

    private fun createDetailsHeader(
        details: ProfileRatingDetailsData,
        selectedLevelId: String?,
        isOnboardingEnabled: Boolean,
    ): RatingHeaderUiData {
        // Details of an unlisted type give the Empty header rather than throwing.
        return when (val baseDetails = details.details) {
            is ProfileRatingPending -> createPendingHeader(baseDetails)
            is ProfileRatingCalculating -> createCalculatingHeader(baseDetails)
            is ProfileRatingCalculated -> {
                createCalculatedHeader(
                    details = baseDetails,
                    selectedLevelId = selectedLevelId,
                    isOnboardingEnabled = isOnboardingEnabled,
                )
            }
            else -> RatingHeaderUiData.Empty
        }
    }

    /**
     * The two condition slots come from the ends of the list: an empty list leaves both null, one
     * condition fills both slots with the same entry, and with more than two only the first and
     * last are shown.
     */
    private fun createPendingHeader(data: ProfileRatingPending): RatingHeaderUiData {
        return RatingHeaderUiData.Pending(
            defaultTitle = data.headers.default.title.toComponentText(),
            rightAction = createAboutAction(data.about),
            conditionsTitle = data.pending.title.toComponentText(),
            firstCondition = createProgressIndicator(data.pending.conditions.firstOrNull()),
            secondCondition = createProgressIndicator(data.pending.conditions.lastOrNull()),
        )
    }

    private fun createCalculatingHeader(data: ProfileRatingCalculating): RatingHeaderUiData {
        // The first level stands in for the default level; with no levels both texts become empty
        // strings.
        val defaultLevel = data.levels.firstOrNull()
        return RatingHeaderUiData.Calculating(
            defaultTitle = data.headers.default.title.toComponentText(),
            rightAction = createAboutAction(data.about),
            levelInfoTitle = ComponentText(defaultLevel?.title.orEmpty()),
            levelInfoSubtitleTitle = ComponentText(defaultLevel?.subtitle.orEmpty()),
        )
    }

    private fun createCalculatedHeader(
        details: ProfileRatingCalculated,
        selectedLevelId: String?,
        isOnboardingEnabled: Boolean,
    ): RatingHeaderUiData {
        // Id of the first level whose status is CURRENT, or null when none is.
        val current = details.levels.firstOrNull { it.status == ProfileRatingLevel.Status.CURRENT }?.id
        // The selected level falls back to the current one, so the header highlights the current
        // level until the user picks another.
        return RatingHeaderUiData.Calculated(
            defaultTitle = details.headers.default.title.toComponentText(),
            rightAction = createAboutAction(details.about),
            currentHeader = createCurrentHeaderData(details.headers.current),
            levels = createLevelItems(details.levels),
            currentLevelId = current,
            selectedLevelId = selectedLevelId ?: current,
            animationOnboardingUiData = takeIf { isOnboardingEnabled }?.let {
                // takeIf is called on the mapper itself, so this yields the animation data when
                // onboarding is enabled and null otherwise.
                AnimationOnboardingUiData(
                    animationRes = R.raw.a,
                    animationRepeatCount = 2,
                    clickData = ClickData(id = getOnboardingActionId()),
                )
            },
        )
    }

    /**
     * The list order mirrors the header branches; unknown detail types produce no items.
     */
    private fun buildDetailsItems(
        selectedLevelId: String?,
        details: ProfileRatingDetailsData,
    ): List<UiData> {
        return when (val baseDetails = details.details) {
            is ProfileRatingCalculated -> buildLevelItems(baseDetails, selectedLevelId)
            is ProfileRatingCalculating -> buildCalculatingItems(baseDetails)
            is ProfileRatingPending -> buildPendingItems(baseDetails)
            else -> emptyList()
        }
    }

    /**
     * Sections are appended in a fixed order: widgets of the selected level, recommendations, bad
     * rides, then FAQ; each is skipped when its source is null.
     */
    private fun buildLevelItems(
        data: ProfileRatingCalculated,
        selectedLevelId: String?,
    ): List<UiData> {
        // No level with a matching id, including a null selectedLevelId, means the widget block is
        // left out.
        val widgets = data.levels.find { it.id == selectedLevelId }?.availableWidgets
        val recommendations = data.recommendations
        val badRides = data.badRides
        return buildItems {
            if (widgets != null) {
                addItem { SpaceUiData(spaceDp = Dimens.s300) }
                // The title and list items come from the common mapper, whose key is exposed as
                // commonMapperKey.
                addItem { commonMapper.createWidgetsTitle(widgets.title) }
                addItem { commonMapper.createWidgetsList(widgets.widgets) }
            }
            if (recommendations != null) {
                addItems { buildRecommendationItems(recommendations) }
            }
            if (badRides != null) {
                addItems { buildBadRideItems(badRides) }
            }
            // Each state passes its own key to the FAQ mapper, keeping FAQ items from different
            // states distinct.
            data.faq?.let { faq ->
                addItems { faqMapper.buildFaqList(faq, MAPPER_KEY_CALCULATED) }
            }
        }
    }

    /**
     * A calculating rating shows only its FAQ; without FAQ the list is empty.
     */
    private fun buildCalculatingItems(details: ProfileRatingCalculating): List<UiData> {
        return buildItems {
            details.faq?.let { faq ->
                addItems { faqMapper.buildFaqList(faq, MAPPER_KEY_CALCULATING) }
            }
        }
    }

    /**
     * Same as the calculating branch but with the pending key.
     */
    private fun buildPendingItems(details: ProfileRatingPending): List<UiData> {
        return buildItems {
            details.faq?.let { faq ->
                addItems { faqMapper.buildFaqList(faq, MAPPER_KEY_PENDING) }
            }
        }
    }

    /**
     * Returns null when there is no about data; the chip has an empty title and shows only the
     * icon from the given URL.
     */
    private fun createAboutAction(about: ProfileRatingAbout?): RatingHeaderUiData.AboutAction? {
        return about?.let {
            RatingHeaderUiData.AboutAction(
                chipData = Chip32Data(
                    style = Chip32Style.createDefault(),
                    title = ComponentText(),
                    iconEnd = ComponentIcon.Image.Url(url = about.iconUrl),
                    enabled = true,
                ),
                clickData = about.action?.let { ClickData(payload = it) },
            )
        }
    }

    /**
     * A null condition yields null, which leaves that indicator slot empty in the pending header.
     */
    private fun createProgressIndicator(
        condition: ProfileRatingPending.PendingData.Condition?,
    ): ProgressIndicatorUiData? {
        return condition?.let {
            // Progress values are passed through unchanged; the track color is a fixed resource
            // while the indicator color comes from the condition.
            ProgressIndicatorUiData(
                label = condition.title.toComponentText(),
                currentProgress = condition.current,
                maxProgress = condition.max,
                trackColor = ColorParams(R.color.d),
                indicatorColor = condition.color,
            )
        }
    }

    /**
     * Produces one card per level in the input order.
     */
    private fun createLevelItems(levels: List<ProfileRatingLevel>): List<RatingLevelUiData> {
        return levels.map { level ->
            val isCurrentLevel = level.status == ProfileRatingLevel.Status.CURRENT
            RatingLevelUiData(
                id = level.id,
                title = level.takeIf { !isCurrentLevel }
                    ?.title?.toComponentText(),
                subtitle = level.takeIf { !isCurrentLevel }
                    ?.subtitle?.toComponentText(),
                titleLarge = level.takeIf { isCurrentLevel }
                    ?.title?.toComponentText(),
                subtitleLarge = level.takeIf { isCurrentLevel }
                    ?.subtitle?.toComponentText(),
                backgroundColor = level.backgroundColor,
                percent = level.percent / 100,
                rangeFromValue = level.range.title.toComponentText(),
                rangeToValue = level.range.subtitle?.toComponentText(),
                isCurrent = isCurrentLevel,
            )
        }
    }

    /**
     * The badge is optional; when present its icon is loaded from a URL.
     */
    private fun createCurrentHeaderData(
        current: ProfileRatingHeaders.Current,
    ): RatingHeaderUiData.Calculated.CurrentHeaderData {
        return RatingHeaderUiData.Calculated.CurrentHeaderData(
            title = current.title.toComponentText(),
            subtitle = current.subtitle.toComponentText(),
            badge = current.badge?.let { badge ->
                RatingHeaderUiData.Calculated.CurrentHeaderData.BadgeData(
                    title = badge.title.toComponentText(),
                    backgroundColor = badge.backgroundColor,
                    icon = ComponentIcon.Image.Url(url = badge.iconUrl),
                )
            },
        )
    }

    /**
     * Layout: a large gap, the section title, then each recommendation preceded by a small gap.
     */
    private fun buildRecommendationItems(
        recommendations: ProfileRatingCalculated.RecommendationList,
    ): List<UiData> {
        return buildItems {
            addItem { SpaceUiData(spaceDp = Dimens.s300) }
            val recommendationTitle = recommendations.title.toComponentText()
            // The title item id is the list object's string form, so it changes whenever the list
            // contents change.
            val recommendationKey = recommendations.toString()
            addItem { RatingTitleUiData(recommendationKey, RatingTitleData(recommendationTitle)) }
            recommendations.items.forEach { recommendation ->
                addItem { SpaceUiData(spaceDp = Dimens.s100) }
                addItem {
                    RatingRecommendationUiData(
                        itemId = recommendation.toString(),
                        recommendationData = RatingRecommendationData(
                            title = recommendation.title.toComponentText(),
                            icon = ComponentIcon.Image.Url(recommendation.iconUrl),
                        ),
                    )
                }
            }
        }
    }

    /**
     * Layout: a large gap, the title, a small gap, one horizontal group holding all rides, then a
     * closing large gap.
     */
    private fun buildBadRideItems(
        badRides: ProfileRatingCalculated.BadRideList,
    ): List<UiData> {
        return buildItems {
            addItem { SpaceUiData(spaceDp = Dimens.s300) }
            val badRideTitle = badRides.title.toComponentText()
            val badRideKey = badRides.toString()
            addItem { RatingTitleUiData(itemId = badRideKey, data = RatingTitleData(badRideTitle)) }
            // The size depends on the number of rides and the cached screen width.
            val sizeParams = RatingBadRideSizeParams.createParams(
                countWidgets = badRides.items.size,
                screenWidth = screenWidthPx,
            )
            // Only the Large size lays the rides out in FIXED mode; every other size scrolls.
            val groupMode = when (sizeParams) {
                RatingBadRideSizeParams.Large -> RatingBadRideGroupMode.FIXED
                else -> RatingBadRideGroupMode.SCROLLABLE
            }
            // Each ride gets the same size params so all cards in the group match.
            val rideItems = badRides.items.map { ride ->
                RatingBadRideUiData(
                    itemId = ride.toString(),
                    ratingBadRideData = RatingBadRideData(
                        date = ride.title.toComponentText(),
                        model = ride.subtitle.toComponentText(),
                        renderImage = ComponentIcon.Image.Url(ride.iconUrl),
                        ratingBadRideSize = sizeParams,
                    ),
                    clickData = ride.action?.let { actionPayload ->
                        ClickData(
                            id = ride.toString(),
                            payload = actionPayload,
                        )
                    },
                )
            }
            addItem { SpaceUiData(spaceDp = Dimens.s100) }
            // The group has a constant id, so there is at most one bad-ride group per list.
            addItem {
                RatingBadRideGroupUiData(
                    itemId = ID_SECTION_BAD_RIDES,
                    ratingBadRideGroupData = RatingBadRideGroupData(
                        uiItems = rideItems,
                        mode = groupMode,
                    ),
                )
            }
            addItem { SpaceUiData(spaceDp = Dimens.s300) }
        }
    }

    /**
     * Uses the system resources' display metrics rather than an activity context.
     */
    private fun readScreenWidthPixels(): Int = Resources.getSystem().displayMetrics.widthPixels

    /**
     * The three state keys are the FAQ mapper keys for the calculated, calculating and pending
     * branches.
     */
    private companion object {
        private const val MAPPER_KEY_CALCULATED = "calculated"
        private const val MAPPER_KEY_CALCULATING = "calculating"
        private const val MAPPER_KEY_PENDING = "pending"
        private const val ID_SECTION_BAD_RIDES = "id_section_bad_rides"
    }
}
