package ru.belnolor.profile_rating.ui.rating_details.rating_header

import android.animation.Animator
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import by.kirich1409.viewbindingdelegate.EagerViewBindingProperty
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import by.kirich1409.viewbindingdelegate.ViewBindingProperty
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback
import ru.belnolor.components.utils.SimpleAnimatorListener
import ru.belnolor.components.view.extensions.onThrottledClick
import ru.belnolor.design_system.Dimens
import ru.belnolor.design_system.components.chip_32.Chip32Data
import ru.belnolor.design_system.components.chip_32.Chip32Style
import ru.belnolor.design_system.components.page_header.PageHeaderData
import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.design_system.data.text.ComponentText
import ru.belnolor.design_system.extensions.applyText
import ru.belnolor.profile_rating.R
import ru.belnolor.profile_rating.databinding.RatingHeaderViewBinding
import ru.belnolor.profile_rating.presentation.rating_details.data.AnimationOnboardingUiData
import ru.belnolor.profile_rating.presentation.rating_details.data.RatingHeaderUiData
import ru.belnolor.profile_rating.presentation.rating_details.data.RatingLevelUiData
import ru.belnolor.profile_rating.ui.rating_details.rating_header.motion_scene.composition.LayerSceneComposition
import ru.belnolor.profile_rating.ui.rating_details.rating_header.motion_scene.composition.LayerSceneCompositionPreset
import ru.belnolor.profile_rating.ui.rating_details.rating_header.motion_scene.controller.MotionSwipeControllerListener
import ru.belnolor.profile_rating.ui.rating_details.rating_header.motion_scene.controller.MotionSwipeDirection
import ru.belnolor.profile_rating.ui.rating_details.rating_header.motion_scene.transitions.LayerTransition
import ru.belnolor.util.android.extensions.hide
import ru.belnolor.util.android.extensions.initAnimationLoader
import ru.belnolor.util.android.extensions.initImageLoader
import ru.belnolor.util.android.extensions.inflate
import ru.belnolor.util.android.extensions.setSystemBarsInsetsListener
import ru.belnolor.util.android.extensions.setVisible
import ru.belnolor.util.android.extensions.show
import ru.belnolor.util.android.utils.recycler.ClickData

/**
 * A custom view that represents the header of a rating screen.
 *
 * It shows a stack of scene layers (base, front, back) animated by the transitions of the
 * current [LayerSceneComposition], switches its content by the [RatingHeaderUiData] state
 * and lets the user swipe between levels, driving the layer animations with the swipe progress.
 * A `PageHeader` with a left and a right chip is shown on top.
 */
internal class RatingHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        inflate(R.layout.i)
        initImageLoader()
        initAnimationLoader()
        setBackgroundResource(R.color.b)
    }

    /**
     * Kotlin runs initializers in textual order, so the init block above has already inflated the
     * layout when this line runs. The eager binding used in the layout editor can therefore bind
     * at construction, while the runtime binding is created on first access.
     */
    private val viewBindingDelegate: ViewBindingProperty<ViewGroup, RatingHeaderViewBinding> =
        if (isInEditMode) {
            EagerViewBindingProperty(RatingHeaderViewBinding.bind(this))
        } else {
            LazyViewBindingProperty(emptyVbCallback()) { viewGroup: ViewGroup ->
                RatingHeaderViewBinding.bind(viewGroup)
            }
        }
    private val viewBinding by viewBindingDelegate

    /**
     * Adapter that provides the data for the embedded, swipeable levels section of the header.
     */
    internal val ratingHeaderLevelsAdapter by lazy {
        RatingHeaderLevelsDataAdapter()
    }

    /**
     * A property that holds the [MotionSwipeDirection], which is the direction (either "to next"
     * or "to previous") of the currently in-progress levels swipe interaction.
     */
    private var swipeDirection: MotionSwipeDirection = MotionSwipeDirection.SwipeToNext

    /**
     * Unset listeners mean the matching events are dropped.
     */
    private var selectedNextLevelListener: (() -> Unit)? = null
    private var selectedPrevLevelListener: (() -> Unit)? = null
    private var actionClickListener: ((ClickData) -> Unit)? = null
    private var leftChipClickListener: (() -> Unit)? = null

    private var onboardingClickData: ClickData? = null
    private var errorClickData: ClickData? = null
    private var rightChipClickData: ClickData? = null

    /**
     * This stays false until the first inset arrives, and it guards applyTopInset against running
     * more than once.
     */
    private var insetsApplied = false
    private var currentTopInset = 0
    private var isInteractive = false

    /**
     * The currently applied [LayerSceneComposition].
     * This object holds the transitions for all three scene layers (base, front, back).
     */
    private var sceneComposition: LayerSceneComposition = LayerSceneCompositionPreset.firstComposition

    /**
     * Data for the left chip of the header.
     */
    private val leftChipDataDelegate = lazy {
        Chip32Data(
            style = Chip32Style.createDefault(),
            title = ComponentText(),
            iconStart = ComponentIcon.Image.Drawable(R.drawable.a),
        )
    }

    /**
     * Listeners notified of the progress of the levels swipe.
     */
    private val onLevelChangeListeners: MutableList<OnLevelChangeListener> = mutableListOf()

    /**
     * The "master" listener that observes the finger's drag on the levels stack.
     * It receives the swipe direction and progress, updates the state and
     * drives the animations of all three scene layers.
     */
    private val motionSwipeControllerListenerDelegate = lazy {
        object : MotionSwipeControllerListener {
            /**
             * Drives the slide animations for all three scene layers based on the drag progress (0.0 to 1.0).
             */
            override fun onProgressChanged(progress: Float) {
                // All three layers take the same progress so they move in step, and the dot
                // listeners are told after the layers.
                viewBinding.baseLayer.setTransitionProgress(progress)
                viewBinding.frontLayer.setTransitionProgress(progress)
                viewBinding.backLayer.setTransitionProgress(progress)
                notifyLevelChangeListeners(progress)
            }

            /**
             * Called when a swipe starts. Sets up the transitions for all three scene layers
             * based on the swipe direction.
             */
            override fun onSwipeStarted(direction: MotionSwipeDirection) {
                // The direction must be stored first because the three calls below all read
                // swipeDirection to pick between the "prev" and "next" transitions.
                swipeDirection = direction
                applyLevelTransitions()
                updateLevelChips()
                applyLayerTransitions()
            }

            /**
             * Called when the swipe interaction is complete. Invokes the callback for the
             * level selected in the swipe direction.
             */
            override fun onSwipeCompleted(direction: MotionSwipeDirection) {
                swipeDirection = direction
                // Any direction other than SwipeToPrev is treated as a swipe to the next level.
                if (direction is MotionSwipeDirection.SwipeToPrev) {
                    selectedPrevLevelListener?.invoke()
                } else {
                    selectedNextLevelListener?.invoke()
                }
            }
        }
    }

    /**
     * Listener for the onboarding animation.
     * When the onboarding animation completes, it fires the click listener associated with it.
     */
    private val animationOnboardingListenerDelegate = lazy {
        object : SimpleAnimatorListener() {
            /**
             * The action uses the click data current when the animation ends, and nothing happens
             * if it was cleared by then.
             */
            override fun onAnimationEnd(animation: Animator) {
                onboardingClickData?.let { actionClickListener?.invoke(it) }
            }
        }
    }

    fun setActionClickListener(callback: (ClickData) -> Unit) {
        actionClickListener = callback
    }

    fun setLeftChipClickListener(callback: () -> Unit) {
        leftChipClickListener = callback
    }

    fun setSelectedNextLevelListener(callback: () -> Unit) {
        this.selectedNextLevelListener = callback
    }

    fun setSelectedPrevLevelListener(callback: () -> Unit) {
        this.selectedPrevLevelListener = callback
    }

    /**
     * The same listener can be added twice and is then notified twice, while remove takes off one
     * entry.
     */
    fun addOnLevelChangeListener(listener: OnLevelChangeListener) {
        onLevelChangeListeners.add(listener)
    }

    fun removeOnLevelChangeListener(listener: OnLevelChangeListener) {
        onLevelChangeListeners.remove(listener)
    }

    /**
     * Listeners are attached here rather than in init, where the binding would be created, so they
     * are set up each time the view is attached. The lazy delegates make every attach reuse the
     * same listener objects.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setSystemBarsInsetsListener { insets ->
            applyTopInset(insets.top)
        }
        with(viewBinding) {
            levelsSwipeLayout.setTransitionListener(motionSwipeControllerListenerDelegate.value)
            leftChip.onThrottledClick { onLeftChipClick() }
            rightChip.onThrottledClick { onRightChipViewClick() }
            pageHeader.setLeftChipClickListener { onLeftChipAction() }
            pageHeader.setRightChipClickListener { onRightChipClick() }
            leftChip.setData(leftChipDataDelegate.value)
            // This ties the levels indicator to this header through its level change listeners.
            RatingHeaderLevelsAttacher().attach(levelsIndicator, this@RatingHeader)
            onboardingAnimation.addAnimatorListener(animationOnboardingListenerDelegate.value)
            onboardingButton.onThrottledClick { onOnboardingClick() }
            errorView.onThrottledClick { onErrorClick() }
            elevatedPanel.apply {
                // A view's default outline, which draws the elevation shadow, comes from its
                // background, so a color background is set before the elevation.
                background = ColorDrawable(ContextCompat.getColor(context, R.color.a))
                setElevation(resources.getDimensionPixelSize(R.dimen.a).toFloat())
            }
        }
    }

    fun setData(uiData: RatingHeaderUiData) {
        with(viewBinding) {
            // Any other state falls back to hiding every content view.
            when (uiData) {
                is RatingHeaderUiData.Loading -> showLoadingState()
                is RatingHeaderUiData.Error -> showErrorState(uiData)
                is RatingHeaderUiData.Pending -> showPendingState(uiData)
                is RatingHeaderUiData.Calculating -> showCalculatingState(uiData)
                is RatingHeaderUiData.Calculated -> showCalculatedState(uiData)
                else -> hideAllStates()
            }
        }
        // This is stored after the state is applied and is read by later applySlideTranslation
        // calls.
        isInteractive = uiData.isScrollableEnabled
        // This runs after the state branch, so the right chip's visibility is finally decided by
        // aboutAction, overriding the show or hide done by the state.
        setupPageHeader(uiData)
    }

    /**
     * Shifts the header content up by the given offset and slides in the page header,
     * fading it in with [slideOffset].
     */
    fun applySlideTranslation(slideOffset: Float, slideOffsetPx: Float) {
        // While the header is not interactive, slide updates are ignored and every view keeps the
        // translation it last had.
        if (isInteractive) {
            with(viewBinding) {
                headerBackground.translationY = -slideOffsetPx
                backLayer.translationY = -slideOffsetPx
                frontLayer.translationY = -slideOffsetPx
                pendingLayer.translationY = -slideOffsetPx
                baseLayer.translationY = -slideOffsetPx
                levelsSwipeLayout.translationY = -slideOffsetPx
                calculatingTitle.translationY = -slideOffsetPx
                calculatingSubtitle.translationY = -slideOffsetPx
                leftChip.translationY = -slideOffsetPx
                rightChip.translationY = -slideOffsetPx
                onboardingButton.translationY = -slideOffsetPx
                onboardingAnimation.translationY = -slideOffsetPx
                loadingView.translationY = -slideOffsetPx
                errorView.translationY = -slideOffsetPx
                levelsIndicator.translationY = -slideOffsetPx
                // The page header container starts above its resting place by the top inset plus
                // the design offset and slides down to zero. For example, with an inset of 24 and
                // an offset of 56, the offset is 80 and a slideOffset of 0 gives -80, 0.5 gives
                // -40 and 1 gives 0.
                val offset = currentTopInset + baseOffset
                val customTranslation = -offset + offset * slideOffset
                pageHeaderContainer.translationY = customTranslation
                pageHeaderContainer.alpha = slideOffset
            }
        }
    }

    /**
     * Applies the top system bar inset to various top-level views to ensure they
     * are not obscured by the status bar. This is only done once.
     *
     * @param top The height of the top system bar inset.
     */
    private fun applyTopInset(top: Int) {
        // Only the first inset is applied. Later changes, such as a rotation or a changed status
        // bar, are ignored, and currentTopInset keeps that first value.
        if (!insetsApplied) {
            viewBinding.contentContainer.setPadding(
                viewBinding.contentContainer.paddingLeft,
                top,
                viewBinding.contentContainer.paddingRight,
                viewBinding.contentContainer.paddingBottom,
            )

            viewBinding.overlayContainer.setPadding(
                viewBinding.overlayContainer.paddingLeft,
                top,
                viewBinding.overlayContainer.paddingRight,
                viewBinding.overlayContainer.paddingBottom,
            )

            // Move the page header below the status bar
            with(viewBinding.pageHeader) {
                // This cast requires the page header's parent to give it MarginLayoutParams,
                // otherwise it throws. The params are assigned back so that the new margin
                // triggers a layout.
                val marginParams = layoutParams as MarginLayoutParams
                marginParams.setMargins(0, top, 0, 0)
                layoutParams = marginParams
            }

            // Pass the status bar height to the scene layers
            viewBinding.frontLayer.setTopSpace(top)
            viewBinding.backLayer.setTopSpace(top)
            viewBinding.baseLayer.setTopSpace(top)
            viewBinding.pendingLayer.setTopSpace(top)

            currentTopInset = top
            insetsApplied = true
        }
    }

    /**
     * Hides all major content views.
     * This is typically called at the beginning of a state change.
     */
    private fun hideAllStates() = with(viewBinding) {
        baseLayer.hide()
        frontLayer.hide()
        backLayer.hide()
        pendingLayer.hide()
        levelsSwipeLayout.hide()
        rightChip.hide()
        levelsIndicator.hide()
        onboardingButton.hide()
        onboardingAnimation.hide()
        loadingView.hide()
        errorView.hide()
    }

    /**
     * Forwards the click data of the page header's right chip to the action listener, if both are set.
     */
    private fun onRightChipClick() {
        rightChipClickData?.let { data -> actionClickListener?.invoke(data) }
    }

    private fun onOnboardingClick() {
        onboardingClickData?.let { actionClickListener?.invoke(it) }
    }

    private fun onErrorClick() {
        errorClickData?.let { actionClickListener?.invoke(it) }
    }

    private fun onLeftChipClick() {
        leftChipClickListener?.invoke()
    }

    private fun onRightChipViewClick() {
        rightChipClickData?.let { data -> actionClickListener?.invoke(data) }
    }

    private fun onLeftChipAction() {
        leftChipClickListener?.invoke()
    }

    /**
     * Sets up the "back" scene layer with the level adjacent in the current swipe direction
     * and applies its transition immediately.
     */
    private fun updateLevelChips() {
        // When there is no current level, a progress of 0 is passed.
        val currentPercent = ratingHeaderLevelsAdapter.currentLevel?.percent ?: 0f
        val selectedPosition = ratingHeaderLevelsAdapter.positionSelectedLevel
        val currentPosition = ratingHeaderLevelsAdapter.currentLevelPosition
        val nextLevelIsMoreImportant: Boolean
        val nextData: RatingLevelUiData?
        val backTransition: LayerTransition
        // Importance is judged for the level adjacent to the selected one. For example, with
        // selected 2 and current 3, prev gives 1 <= 3 and next gives 3 <= 3, both true. With
        // selected 3, next gives 4 <= 3, which is false.
        if (swipeDirection == MotionSwipeDirection.SwipeToPrev) {
            nextData = ratingHeaderLevelsAdapter.previousLevel
            backTransition = sceneComposition.backTransitions.prev
            nextLevelIsMoreImportant = (selectedPosition - 1) <= currentPosition
        } else {
            nextData = ratingHeaderLevelsAdapter.nextLevel
            backTransition = sceneComposition.backTransitions.next
            nextLevelIsMoreImportant = (selectedPosition + 1) <= currentPosition
        }
        viewBinding.backLayer.setTransitionImmediately(backTransition)
        viewBinding.backLayer.bindLevelInfo(
            level = nextData,
            isBackgroundEnabled = nextLevelIsMoreImportant,
            progressCurrentRating = currentPercent,
        )
    }

    /**
     * Orchestrates the animation of the "base" scene layer. This method determines and starts
     * the correct animation between scene compositions.
     *
     * @param isNeedAnimateTransition If true, a smooth animation is played between the current
     *                                `sceneComposition` and the optional `startCompositionSceneForAnimation`.
     *                                If false, an immediate visual update is performed.
     * @param startCompositionSceneForAnimation The starting state for the animation.
     */
    private fun applyLayerTransitions(
        isNeedAnimateTransition: Boolean = false,
        startCompositionSceneForAnimation: LayerSceneComposition = LayerSceneCompositionPreset.firstComposition,
    ) {
        // baseTransitions may be null, and then a null transition is passed to the base layer.
        val isReverse = swipeDirection == MotionSwipeDirection.SwipeToPrev
        val transition = when (isReverse) {
            true -> sceneComposition.baseTransitions?.prev
            else -> sceneComposition.baseTransitions?.next
        }
        if (isNeedAnimateTransition) {
            viewBinding.baseLayer.transitionWithAnimation(
                startTransition = startCompositionSceneForAnimation.baseTransitions?.next,
                endTransition = transition,
            )
        } else {
            viewBinding.baseLayer.setTransitionImmediately(transition)
        }
    }

    /**
     * Orchestrates the animation of the "front" scene layer.
     * This method determines and starts the correct animation between scene compositions.
     *
     * @param isNeedAnimateTransition If true, a smooth animation is played.
     * @param startCompositionSceneForAnimation The starting state for the animation.
     */
    private fun applyLevelTransitions(
        isNeedAnimateTransition: Boolean = false,
        startCompositionSceneForAnimation: LayerSceneComposition = LayerSceneCompositionPreset.firstComposition,
    ) {
        val nextPercent = ratingHeaderLevelsAdapter.currentLevel?.percent ?: 0f
        val selectedPosition = ratingHeaderLevelsAdapter.positionSelectedLevel
        val currentPosition = ratingHeaderLevelsAdapter.currentLevelPosition
        val isReverse = swipeDirection == MotionSwipeDirection.SwipeToPrev
        val frontTransition = when (isReverse) {
            true -> sceneComposition.frontTransitions.prev
            else -> sceneComposition.frontTransitions.next
        }
        // The front layer always shows the target level, whatever the swipe direction; only its
        // transition depends on the direction.
        viewBinding.frontLayer.bindLevelInfo(
            level = ratingHeaderLevelsAdapter.targetLevel,
            isBackgroundEnabled = selectedPosition <= currentPosition,
            progressCurrentRating = nextPercent,
        )
        if (isNeedAnimateTransition) {
            viewBinding.frontLayer.transitionWithAnimation(
                startTransition = startCompositionSceneForAnimation.frontTransitions.next,
                endTransition = frontTransition,
            )
        } else {
            viewBinding.frontLayer.setTransitionImmediately(frontTransition)
        }
    }

    /**
     * Sets up the header to display the "success" state showing the user's rating.
     * This state features the full, interactive, swipeable levels list.
     *
     * @param uiData The data containing the user's level information.
     */
    private fun showCalculatedState(uiData: RatingHeaderUiData.Calculated) = with(viewBinding) {
        // Unlike the other states, this one does not call hideAllStates, so the scene layers are
        // never hidden while switching between calculated data.
        pendingLayer.hide()
        onboardingButton.hide()
        onboardingAnimation.hide()
        loadingView.hide()
        errorView.hide()
        baseLayer.show()
        frontLayer.show()
        backLayer.show()
        levelsIndicator.show()
        levelsSwipeLayout.show()
        rightChip.show()
        ratingHeaderLevelsAdapter.applyCalculatedData(uiData)
        // This must be read before updateLevelComposition replaces sceneComposition. The animated
        // path is taken only when the header arrives from the first or second composition, such as
        // the initial, pending, calculating or error states.
        val isFirstOrSecondScene = with(LayerSceneCompositionPreset) { sceneComposition.isFirstOrSecond }
        // This runs before the transitions are applied so that they read the newly chosen
        // composition. It also moves the selected position to the target, so the later calls see
        // selected equal to target.
        updateLevelComposition()
        baseLayer.setupLayerData(uiData)
        // When animating, both layers start from the first composition's "next" transition, even
        // when the previous composition was the second one.
        applyLayerTransitions(isNeedAnimateTransition = isFirstOrSecondScene)
        applyLevelTransitions(isNeedAnimateTransition = isFirstOrSecondScene)
        updateLevelChips()
        // Swiping is disabled on each side that has no adjacent level, so the first and last
        // levels cannot be swiped past.
        levelsSwipeLayout.setSwipeEnabled(
            direction = MotionSwipeDirection.SwipeToNext,
            isEnabled = ratingHeaderLevelsAdapter.nextLevel != null,
        )
        levelsSwipeLayout.setSwipeEnabled(
            direction = MotionSwipeDirection.SwipeToPrev,
            isEnabled = ratingHeaderLevelsAdapter.previousLevel != null,
        )
        setupAnimationOnboarding(uiData.animationOnboardingUiData)
    }

    /**
     * Sets up the header to display the "calculating" state.
     *
     * @param uiData The data containing the texts to display.
     */
    private fun showCalculatingState(uiData: RatingHeaderUiData.Calculating) = with(viewBinding) {
        hideAllStates()
        rightChip.show()
        calculatingTitle.applyText(uiData.levelInfoTitle)
        calculatingSubtitle.applyText(uiData.levelInfoSubtitleTitle)
        // Pending, calculating and error all use the second composition, so a following calculated
        // state takes the animated path.
        sceneComposition = LayerSceneCompositionPreset.secondComposition
        baseLayer.show()
        baseLayer.setupLayerData(uiData)
        applyLayerTransitions()
    }

    /**
     * Sets up the header to display the "error" state.
     *
     * @param uiData The data containing the message and the click action to use.
     */
    private fun showErrorState(uiData: RatingHeaderUiData.Error) = with(viewBinding) {
        // The click data is stored before the view is shown, so a click can never read data from
        // an earlier error.
        errorClickData = uiData.refreshClickData
        hideAllStates()
        errorView.show()
        errorMessage.applyText(uiData.errorTitle)
        sceneComposition = LayerSceneCompositionPreset.secondComposition
        baseLayer.show()
        baseLayer.setupLayerData(uiData)
        applyLayerTransitions()
    }

    /**
     * Hides all states and shows the loading view.
     */
    private fun showLoadingState() = with(viewBinding) {
        hideAllStates()
        loadingView.show()
    }

    private fun showPendingState(uiData: RatingHeaderUiData.Pending) = with(viewBinding) {
        hideAllStates()
        rightChip.show()
        pendingLayer.show()
        pendingLayer.setupLayerData(uiData)
        sceneComposition = LayerSceneCompositionPreset.secondComposition
        baseLayer.show()
        baseLayer.setupLayerData(uiData)
        applyLayerTransitions()
    }

    private fun notifyLevelChangeListeners(progress: Float) {
        val isSwipeToNext = swipeDirection == MotionSwipeDirection.SwipeToNext
        // The reported position is always the lower level of the pair being crossed. For example,
        // with target 2, swiping to next at progress 0.3 reports position 2 with offset 0.3.
        // Swiping to previous at progress 0.3 reports position 1 with offset 0.7, so an offset of
        // 1 still means level 2.
        val selectDot = if (isSwipeToNext) {
            ratingHeaderLevelsAdapter.targetLevelPosition
        } else {
            ratingHeaderLevelsAdapter.targetLevelPosition - 1
        }
        val dotProgress = if (isSwipeToNext) progress else 1 - progress
        onLevelChangeListeners.forEach {
            it.onLevelChanged(position = selectDot, positionOffset = dotProgress)
        }
    }

    /**
     * When the target level differs from the selected one, picks the `sceneComposition` from the
     * current and target level positions and makes the target level the selected one.
     */
    private fun updateLevelComposition() {
        val selectedPosition = ratingHeaderLevelsAdapter.positionSelectedLevel
        val targetPosition = ratingHeaderLevelsAdapter.targetLevelPosition
        val currentPosition = ratingHeaderLevelsAdapter.currentLevelPosition
        // The composition changes only when a new target exists: a negative target means none, and
        // an equal position means nothing moved. For example, with current 3, a target of 3 gives
        // third, 2 gives fourth, 4 gives sixth, 1 gives fifth and 5 gives seventh.
        if (selectedPosition != targetPosition && targetPosition >= 0) {
            sceneComposition = when (targetPosition) {
                currentPosition -> LayerSceneCompositionPreset.thirdComposition
                currentPosition - 1 -> LayerSceneCompositionPreset.fourthComposition
                currentPosition + 1 -> LayerSceneCompositionPreset.sixthComposition
                else -> if (targetPosition < currentPosition) {
                    LayerSceneCompositionPreset.fifthComposition
                } else {
                    LayerSceneCompositionPreset.seventhComposition
                }
            }
            ratingHeaderLevelsAdapter.positionSelectedLevel = targetPosition
        }
    }

    /**
     * Configures and displays the onboarding animation element.
     *
     * @param animationUiData The data specifying which animation to play and its click action.
     *                        If null, the animation is hidden.
     */
    private fun setupAnimationOnboarding(animationUiData: AnimationOnboardingUiData?) {
        onboardingClickData = animationUiData?.clickData
        if (animationUiData == null) {
            viewBinding.onboardingButton.hide()
            viewBinding.onboardingAnimation.cancelAnimation()
            viewBinding.onboardingAnimation.hide()
        } else if (!viewBinding.onboardingAnimation.isAnimating()) {
            viewBinding.onboardingAnimation.setRepeatCount(animationUiData.animationRepeatCount)
            viewBinding.onboardingAnimation.setAnimation(animationUiData.animationRes)
            viewBinding.onboardingAnimation.playAnimation()
            viewBinding.onboardingAnimation.show()
            viewBinding.onboardingButton.show()
        }
    }

    private fun setupPageHeader(uiData: RatingHeaderUiData) {
        val rightChipData = uiData.rightAction

        // Setup right chip action
        setupRightChipAction(rightChipData)

        val pageHeaderData = PageHeaderData(
            title = PageHeaderData.Title(uiData.defaultTitle),
            rightButton = PageHeaderData.RightButton(
                icon = rightChipData?.chipData?.iconEnd,
            ),
        )
        viewBinding.pageHeader.setData(pageHeaderData)
        // The page header is kept collapsed, and its container is laid out again to pick up the
        // new title and icon.
        viewBinding.pageHeader.setExpanded(false)
        viewBinding.pageHeaderContainer.requestLayout()
    }

    private fun setupRightChipAction(rightChipAction: RatingHeaderUiData.AboutAction?) {
        rightChipClickData = rightChipAction?.clickData
        // A null chip keeps its previous data, and it is hidden on the next line.
        rightChipAction?.chipData?.let { viewBinding.rightChip.setData(it) }
        viewBinding.rightChip.setVisible(rightChipAction != null)
    }

    /**
     * Companion object to hold private constants.
     */
    private companion object {
        /**
         * Offset added to the top inset when sliding the page header container in,
         * retrieved from a design system dimension.
         */
        val baseOffset = Dimens.headerOffset
    }

    /**
     * A public listener to receive progress updates during the swipeable levels interaction.
     */
    fun interface OnLevelChangeListener {
        /**
         * Called when the progress of the swipeable stack changes.
         * @param position The index of the lower level of the pair being swiped between.
         * @param positionOffset A progress value from 0.0 to 1.0.
         */
        fun onLevelChanged(position: Int, positionOffset: Float)
    }
}
