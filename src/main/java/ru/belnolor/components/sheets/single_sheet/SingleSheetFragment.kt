/*
 * Hosts a bottom sheet inside a fragment. Setup in onPreRestore inflates the subclass layout into
 * a shared frame and attaches a SheetScrollHeaderBehavior to the wrapper. The behavior's slide and
 * state callbacks then drive the scrim alpha, the status bar icon tint, the header fade and the
 * content translation. State requests are never set directly; they are posted to the main-thread
 * handler one at a time, so the latest request wins. Peek changes, from setPeekHeight or from a
 * wrapper height change, go through updatePeekHeight. Work that must wait for a settled state sits
 * in a single pendingAction slot that dispatchState drains.
 */
package ru.belnolor.components.sheets.single_sheet

import android.animation.Animator
import android.animation.LayoutTransition
import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.animation.doOnCancel
import androidx.core.animation.doOnEnd
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlin.math.abs
import ru.belnolor.components.R
import ru.belnolor.components.databinding.FragmentSingleSheetBinding
import ru.belnolor.components.utils.ContentInsetManager
import ru.belnolor.components.view.NavBarView
import ru.belnolor.components.view.StatusBarView
import ru.belnolor.core.BaseFragment
import ru.belnolor.core.extensions.removeFromParent
import ru.belnolor.core.ui.sheet.PeaksBottomSheetBehavior
import ru.belnolor.core.ui.sheet.SheetScrollHeaderBehavior
import ru.belnolor.util.android.extensions.applyCornerRadius
import ru.belnolor.util.android.extensions.doOnHeightChanged
import ru.belnolor.util.android.extensions.getFragmentDimenPixelSize
import ru.belnolor.util.android.extensions.hide
import ru.belnolor.util.android.extensions.isLightStatusBars
import ru.belnolor.util.android.extensions.setVisible
import ru.belnolor.util.android.extensions.show
import ru.belnolor.util.android.utils.sheet.SheetParent
import ru.belnolor.util.extensions.orFalse
import ru.belnolor.util.extensions.orZeroFloat
import ru.belnolor.util.extensions.orZeroInt

/**
 * Subclasses pass their layout and fixed configuration here. heightMode picks the wrapper height,
 * and hideOnClickOutside lets a scrim tap hide the sheet. hideExtraBottomOnSheetHide makes
 * collapsing push sheetContent down, and allowExtraPeekContent shows extraContent and lifts it
 * above the peek.
 */
abstract class SingleSheetFragment constructor(
    private val sheetLayoutId: Int,
    private val heightMode: HeightMode = HeightMode.Full,
    private val backgroundColorId: Int = R.color.h,
    private val overrideShadowColorId: Int? = null,
    private val hideOnClickOutside: Boolean = true,
    private val hideExtraBottomOnSheetHide: Boolean = false,
    private val isHideable: Boolean = true,
    private val statusBarIconsStrategy: StatusBarIconsStrategy = StatusBarIconsStrategy.WhiteIfExpanded,
    private val addBottomInset: Boolean = true,
    private val allowExtraPeekContent: Boolean = false
) : BaseFragment(0), SheetParent {

    protected val singleSheetViewBinding by viewBinding(FragmentSingleSheetBinding::bind)

    val sheetWrapper: ViewGroup get() = singleSheetViewBinding.sheetWrapper
    val sheetContent: ViewGroup get() = singleSheetViewBinding.sheetContent
    open val contentView: View get() = singleSheetViewBinding.content
    val innerContainer: FrameLayout get() = singleSheetViewBinding.innerContainer
    val extraContent: ViewGroup get() = singleSheetViewBinding.extraContent
    val headerContainer: FrameLayout get() = singleSheetViewBinding.headerContainer
    val footerContainer: ViewGroup get() = singleSheetViewBinding.footerContainer
    val navBar: NavBarView get() = singleSheetViewBinding.navBarLayout.navBar
    val overlayView: View get() = singleSheetViewBinding.overlay

    /**
     * Created once and reused across views, which is why onPreRestore detaches it from any
     * previous parent before adding it.
     */
    private val statusBarView: StatusBarView by lazy(::createStatusBarView)
    val sheetBehavior: SheetScrollHeaderBehavior by lazy(::createSheetBehavior)
    private val isActivityStatusBarLight by lazy(::activityFlag)
    /**
     * Zero means no peek is set; in that case the collapsed height falls back to the whole wrapper
     * height.
     */
    var peekHeight = 0
        private set
    /**
     * Example: peekHeight 0 with a wrapper 800 px tall gives 800; peekHeight 200 gives 200
     * whatever the wrapper height.
     */
    private val currentPeekHeight get() = if (hasPeekHeight()) peekHeight else sheetWrapper.height.orZeroInt()
    private val sheetCallback by lazy(::createSheetCallback)
    private val contentInsetManager by lazy(::createContentInsetManager)
    val handler = Handler(Looper.getMainLooper())
    private var firstShowDone = false
    /**
     * Only one peek animation runs at a time; updatePeekHeight cancels the previous one before
     * starting another.
     */
    private var peekAnimator: Animator? = null
    private var swipeLocked = false
    private var sheetLocked = false
    private var slideOffset = 0f
    private var cachedOffset: Boolean? = null
    /**
     * A single slot: a second runWhenStable call made before the sheet settles replaces the first
     * block.
     */
    private var pendingAction: (() -> Unit)? = null
    /**
     * Set by hideSheet and cleared by collapse, expand and dismiss. While true, wrapper height
     * changes do not re-collapse the sheet, and the parent's onStop removes this fragment.
     */
    private var hiding = false
    private val parentLifecycleObserver by lazy(::createParentLifecycleObserver)
    private var pendingStateRunnable: Runnable? = null
    /**
     * When true, onPreRestore starts the sheet hidden, and collapseToPeek animates the peek in.
     */
    private var isAnimatedShow = true

    protected val isSheetLocked: Boolean
        get() = sheetLocked

    /**
     * Clears the hide flag so later height refreshes may collapse again, then requests expansion.
     */
    open fun onDragSettled() {
        hiding = false
        postState(STATE_EXPANDED)
    }

    open fun onDragging() {
    }

    /**
     * The posted hidden state comes back through dispatchState, which runs any pending action and
     * then removes the fragment.
     */
    open fun hideSheet() {
        hiding = true
        // The behavior takes the hidden state only when hideable.
        sheetBehavior.isHideable = true
        postState(STATE_HIDDEN)
    }

    open fun collapseSheet() {
        hiding = false
        postState(STATE_COLLAPSED)
    }

    /**
     * The order matters: the peek target is applied first, the collapse is posted after it, and
     * draggability is then recomputed from the lock flags.
     */
    open fun collapseToPeek() {
        updatePeekHeight(isAnimatedShow)
        postState(STATE_COLLAPSED)
        updateDraggableState()
    }

    open fun dismissSheet() {
        hiding = false
        removeFromParent()
    }

    fun isExpanded(): Boolean {
        return sheetBehavior.state == STATE_EXPANDED
    }

    /**
     * Re-dispatches the last stored slide offset so the scrim, header alpha and translation match
     * the new peek; overrides should call super.
     */
    open fun onPeekHeightChanged(peekHeight: Int) {
        dispatchSlideOffset(slideOffset)
        updateLiftOffset(peekHeight)
    }

    /**
     * Stores the offset so onPeekHeightChanged and the end of the peek animation can replay it.
     * The subclass hook runs before the built-in visual updates.
     */
    private fun dispatchSlideOffset(slideOffset: Float) {
        this.slideOffset = slideOffset
        onSlide(slideOffset = slideOffset)
        updateScrimAndStatusBar(slideOffset = slideOffset)
        updateAlpha(slideOffset = slideOffset)
        updateSheetTranslation(slideOffset = slideOffset)
    }

    /**
     * Expanded and collapsed run the pending action and then restore scrim clickability. Hidden
     * runs the pending action and then removes the fragment. Any other state except dragging is
     * ignored.
     */
    private fun dispatchState(state: Int) {
        when (state) {
            STATE_EXPANDED,
            STATE_COLLAPSED -> {
                runPendingAction()
                updateClickable()
            }
            STATE_DRAGGING -> {
                onDragging()
            }
            // state 7 of the behavior is handled like a hidden sheet
            7,
            STATE_HIDDEN -> {
                runPendingAction()
                dismissSheet()
            }
        }
    }

    // Runs the block now if the sheet is in a settled state, otherwise on the next settled state
    private fun runWhenStable(block: () -> Unit) {
        // Settled means the same states that dispatchState answers with runPendingAction, so a
        // block stored here is always drained by the next such state.
        val isStable = sheetBehavior.state.let {
            it == STATE_EXPANDED
                    || it == STATE_COLLAPSED
                    || it == STATE_HIDDEN
                    || it == 7
        }
        if (isStable) {
            block()
        } else {
            pendingAction = block
        }
    }

    open fun onSlide(slideOffset: Float) {
    }

    open fun onPeekAnimationOffset(offset: Float) {
    }

    open fun onShown() {
    }

    /**
     * The header fades in both directions from collapsed: offset 0 gives alpha 1, and offsets 0.5
     * and −0.5 both give 0.5. NaN offsets are skipped.
     */
    private fun updateAlpha(slideOffset: Float) {
        if (!slideOffset.isNaN()) {
            val newAlpha = 1 - abs(slideOffset)
            headerContainer.alpha = newAlpha
        }
    }

    /**
     * A negative offset lies between collapsed and hidden; the content then moves down by that
     * fraction of the peek. For example, a peek of 300 and an offset of −0.5 give a translation of
     * 150 px. NaN is treated as 1, which means no translation.
     */
    private fun updateSheetTranslation(slideOffset: Float) {
        if (!hideExtraBottomOnSheetHide) return
        val offset = slideOffset.takeUnless { it.isNaN() } ?: 1f
        sheetContent.translationY = if (offset <= 0) {
            abs(currentPeekHeight * offset)
        } else {
            0f
        }
    }

    /**
     * With a peek set, the scrim stays transparent from collapsed down to hidden and fades in only
     * while expanding. Offset 0.6 gives alpha 0.6. Without a peek, the collapsed sheet has a full
     * scrim that fades as it hides: −0.25 gives 0.75.
     */
    private fun updateScrimAndStatusBar(slideOffset: Float) {
        slideOffset.takeUnless { it.isNaN() }?.let { offset ->
            val alpha = when {
                hasPeekHeight() && offset <= 0 -> 0f
                offset <= 0 -> 1 - abs(slideOffset)
                else -> offset
            }
            singleSheetViewBinding.shadowView.alpha = alpha

            statusBarView.setLight(
                when (statusBarIconsStrategy) {
                    StatusBarIconsStrategy.AlwaysBlack -> true
                    StatusBarIconsStrategy.AlwaysWhite,
                    StatusBarIconsStrategy.WhiteIfWasWhite -> false
                    // setLight(true) is passed while the scrim alpha is at most 0.5 and false
                    // above it, so the icons switch once the scrim passes halfway.
                    StatusBarIconsStrategy.WhiteIfExpanded -> alpha <= 0.5f
                }
            )
        }
    }

    private fun setDraggable(isDraggable: Boolean) {
        // The flag holds a hideable sheet still (its drag would dismiss it); a card that is never
        // hidden (the rent card) still drags between its peek and expanded.
        sheetBehavior.isDraggable = isDraggable || !isHideable
    }

    private fun hasPeekHeight() = peekHeight != 0

    private fun dispatchFirstShow() {
        if (firstShowDone) return

        firstShowDone = true
        onShown()
    }

    /**
     * No-op when the behavior already has the target peek, so onShown and onPeekHeightChanged fire
     * only on a real change. Otherwise the peek either animates over 300 ms or is applied at once
     * after the sheet settles.
     */
    private fun updatePeekHeight(isAnimationEnabled: Boolean) {
        peekAnimator?.cancel()
        peekAnimator?.removeAllListeners()
        if (sheetBehavior.peekHeight != currentPeekHeight) {
            if (isAnimationEnabled) {
                ValueAnimator.ofInt(
                    sheetBehavior.peekHeight,
                    currentPeekHeight
                ).apply {
                    // A behavior peek of 0 marks an appearance from nothing. Only then does the
                    // animation also drive the scrim and slide the content in.
                    val wasHidden = sheetBehavior.peekHeight == 0
                    var cancelled = false
                    addUpdateListener {
                        val newPeekHeight = it.animatedValue as Int
                        val sheetHeight = currentPeekHeight
                        // The ratio runs from −1 up to 0 as the value nears the target: target 400
                        // and value 100 give −0.75. A zero target gives 0.
                        val heightRatio = (if (sheetHeight == 0) null else newPeekHeight / sheetHeight.toFloat() - 1f).orZeroFloat()
                        onPeekAnimationOffset(heightRatio)
                        if (wasHidden) {
                            updateScrimAndStatusBar(heightRatio)
                            if (sheetContent.height > 0) {
                                val sheetWrapperHeight = sheetWrapper.height
                                val sheetHeight = sheetContent.height
                                // Example: wrapper 1000, content 600, ratio −0.4 give offset 400.
                                // That is within 600, so translationY becomes 400, since the
                                // product below equals the offset. Offsets larger than the content
                                // height leave the translation unchanged.
                                val offset = abs(sheetWrapperHeight * heightRatio)
                                val expandedOffset = sheetHeight.toFloat()
                                if (offset <= expandedOffset) {
                                    sheetContent.translationY = expandedOffset * (offset / expandedOffset)
                                }
                            }
                        }
                        // Each frame's value reaches the behavior only when the sheet is settled.
                        // While it moves, a newer frame replaces the stored block, so the last
                        // value wins.
                        runWhenStable {
                            sheetBehavior.peekHeight = newPeekHeight
                        }
                    }
                    // Animator calls its end listeners after cancel too, and this flag keeps a
                    // cancelled run from reporting completion or clearing its successor.
                    doOnCancel {
                        cancelled = true
                    }
                    doOnEnd {
                        if (!cancelled) {
                            peekAnimator = null
                            dispatchSlideOffset(slideOffset)
                            dispatchFirstShow()
                            onPeekHeightChanged(currentPeekHeight)
                        }
                    }
                    duration = 300
                    start()
                    peekAnimator = this
                }
            } else {
                // This path also resets the translation from the off-screen value set in
                // onPreRestore, since no animation will slide the content in.
                runWhenStable {
                    sheetBehavior.peekHeight = currentPeekHeight
                    sheetContent.translationY = 0f
                    dispatchFirstShow()
                    onPeekHeightChanged(currentPeekHeight)
                }
            }
        }
    }

    open fun updateClickable() {
        singleSheetViewBinding.shadowView.run {
            isClickable = hideOnClickOutside
        }
    }

    /**
     * Cancels any state still queued, so only the newest request reaches the behavior. Posting
     * also moves the change out of the current layout or callback pass.
     */
    private fun postState(state: Int) {
        pendingStateRunnable?.let { handler.removeCallbacks(it) }
        pendingStateRunnable = StateRunnable(state).also { handler.post(it) }
    }

    inner class StateRunnable(private val state: Int) : Runnable {
        override fun run() {
            sheetBehavior.state = state
        }
    }

    private fun runPendingAction() {
        pendingAction?.invoke()
        pendingAction = null
    }

    /**
     * Dragging is allowed only for a hideable sheet with neither lock set; setDraggable still lets
     * a non-hideable sheet drag.
     */
    private fun updateDraggableState() {
        setDraggable(isHideable && !isSheetLocked && !swipeLocked)
    }

    /**
     * Integer states compared with sheetBehavior.state in dispatchState and runWhenStable.
     */
    private companion object {
        private const val STATE_DRAGGING = 1
        private const val STATE_EXPANDED = 3
        private const val STATE_COLLAPSED = 4
        private const val STATE_HIDDEN = 5
    }

    /**
     * The shared frame is inflated first, and the subclass layout is then attached inside its
     * R.id.s0 child.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return (inflater.inflate(R.layout.f, container, false) as ViewGroup).apply {
            inflater.inflate(sheetLayoutId, findViewById(R.id.s0), true)
        }
    }

    /**
     * Resetting firstShowDone lets a recreated view call onShown again. The callback, queued
     * runnables and animator are cleared so nothing touches the destroyed binding.
     */
    override fun onDestroyView() {
        firstShowDone = false
        pendingAction = null
        sheetBehavior.setBottomSheetCallback(null)
        handler.removeCallbacksAndMessages(null)
        sheetWrapper.removeCallbacks(pendingStateRunnable)
        peekAnimator?.cancel()
        peekAnimator = null
        cachedOffset = null
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back in onViewStateRestored, which posts the saved state or defaults to collapsed.
        outState.putInt("SHEET_STATE", sheetBehavior.state)
    }

    /**
     * The parent observer is registered only between this fragment's onStart and onStop.
     */
    override fun onStart() {
        super.onStart()
        parentFragment?.lifecycle?.addObserver(parentLifecycleObserver)
    }

    override fun onStop() {
        super.onStop()
        parentFragment?.lifecycle?.removeObserver(parentLifecycleObserver)
    }

    /**
     * If the parent stops while a hide is in progress, the fragment is removed at once instead of
     * waiting for the behavior's hidden state.
     */
    private fun createParentLifecycleObserver() = object : DefaultLifecycleObserver {
        override fun onStop(owner: LifecycleOwner) {
            super.onStop(owner)
            if (hiding) {
                this@SingleSheetFragment.removeFromParent()
            }
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (savedInstanceState != null) {
            postState(savedInstanceState.getInt("SHEET_STATE", STATE_COLLAPSED))
        }
    }

    override fun onPreRestore() {
        super.onPreRestore()

        if (addBottomInset) contentInsetManager.applyInsets(false, true)

        navBar.setElevation(getFragmentDimenPixelSize(R.dimen.g).toFloat())

        singleSheetViewBinding.statusBarContainer.run {
            // Emptying the container and detaching the view from an older parent lets the same
            // StatusBarView be added again after a view recreation.
            removeAllViews()
            (statusBarView.parent as? ViewGroup)?.removeView(statusBarView)
            addView(statusBarView)
        }

        extraContent.run {
            // Only the appearing and change-on-disappear animations remain, each lasting 150 ms.
            val layoutTransitionWithDuration = LayoutTransition().apply {
                disableTransitionType(LayoutTransition.CHANGE_APPEARING)
                disableTransitionType(LayoutTransition.DISAPPEARING)
                setDuration(150)
            }
            layoutTransition = layoutTransitionWithDuration
            setVisible(allowExtraPeekContent)
        }

        innerContainer.run {
            // sheetContent is shown only while innerContainer has at least one child, and hidden
            // again when the last child is removed.
            setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
                override fun onChildViewAdded(parent: View?, child: View?) {
                    if (parent !is ViewGroup) return
                    if (parent.childCount > 0) sheetContent.show()
                }

                override fun onChildViewRemoved(parent: View?, child: View?) {
                    if (parent !is ViewGroup) return
                    if (parent.childCount == 0) sheetContent.hide()
                }
            })
        }

        // Keeps the sheet content off screen until the first peek height is applied
        sheetContent.translationY = 10_000f

        singleSheetViewBinding.shadowView.run {
            // An explicit override colour wins; otherwise the colour depends on whether the height
            // mode is Full.
            val colorId = overrideShadowColorId ?: if (heightMode == HeightMode.Full) R.color.b else R.color.e
            setBackgroundColor(ContextCompat.getColor(requireContext(), colorId))
            setOnClickListener { onBackgroundClick(it) }
            isClickable = hideOnClickOutside
        }

        // Each header height change lifts the header by half its height: a height of 80 gives a
        // translationY of −40.
        headerContainer.doOnHeightChanged(::applyPeekTranslation)

        sheetBehavior.setBottomSheetCallback(sheetCallback)

        // An animated show starts from hidden. The first wrapper height change then calls
        // collapseToPeek, which animates the sheet in.
        if (isAnimatedShow) {
            setDraggable(isDraggable = true)
            postState(STATE_HIDDEN)
        }

        sheetWrapper.run {
            background = ColorDrawable(ContextCompat.getColor(requireContext(), backgroundColorId))
            applyCornerRadius(resources.getDimensionPixelSize(R.dimen.a))

            updateLayoutParams<CoordinatorLayout.LayoutParams> {
                behavior = sheetBehavior
                height = resolveHeight(heightMode)
            }

            // Every wrapper height change passes through onSheetRefresh, which re-collapses to the
            // peek unless a hide is under way.
            doOnHeightChanged(::onSheetRefresh)
        }
    }

    private fun onBackgroundClick(view: View) {
        // A locked sheet ignores scrim taps even when hideOnClickOutside is set.
        if (hideOnClickOutside && !isSheetLocked) {
            hideSheet()
        }
    }

    private fun resolveHeight(heightMode: HeightMode): Int {
        return when (heightMode) {
            HeightMode.Full -> ViewGroup.LayoutParams.MATCH_PARENT
            HeightMode.Wrap -> ViewGroup.LayoutParams.WRAP_CONTENT
            is HeightMode.Exact -> heightMode.height
        }
    }

    /**
     * With extra peek content allowed, extraContent sits just above the peek: a peek of 250 gives
     * a translationY of −250, and no peek gives 0.
     */
    private fun updateLiftOffset(peekHeight: Int) {
        run {
            if (!allowExtraPeekContent) return
        }

        extraContent.translationY = when {
            peekHeight > 0 -> -peekHeight.toFloat()
            else -> 0f
        }
    }

    private fun applyPeekTranslation(offset: Int) {
        headerContainer.translationY = -offset.toFloat() / 2
    }

    private fun onSheetRefresh(height: Int) {
        // The new height is ignored because collapseToPeek reads the current heights itself. A
        // sheet being hidden stays so: the content refreshed just before the hide must not undo it.
        if (!hiding) collapseToPeek()
    }

    private fun activityFlag(): Boolean {
        return requireActivity().isLightStatusBars()
    }

    /**
     * Returns false when the context is not an Activity.
     */
    private fun isHostActivityFlagSet(): Boolean {
        return (context as? Activity).run { this?.isLightStatusBars() }.orFalse()
    }

    /**
     * isLight is true for AlwaysWhite, and for WhiteIfWasWhite when the host lacks the light flag;
     * setLight receives its negation. This is only the initial tint, and updateScrimAndStatusBar
     * replaces it on the first slide update.
     */
    private fun createStatusBarView(): StatusBarView {
        val isLight = statusBarIconsStrategy is StatusBarIconsStrategy.WhiteIfWasWhite && !isHostActivityFlagSet() ||
                         statusBarIconsStrategy is StatusBarIconsStrategy.AlwaysWhite
        return StatusBarView(requireContext()).apply {
            setColor(Color.TRANSPARENT)
            setLight(!isLight)
        }
    }

    private fun createSheetBehavior() = SheetScrollHeaderBehavior()

    private fun createContentInsetManager(): ContentInsetManager {
        return ContentInsetManager { sheetContent }
    }

    private fun createSheetCallback() = object : PeaksBottomSheetBehavior.BottomSheetCallback() {

        override fun onSlide(bottomSheet: View, slideOffset: Float) = dispatchSlideOffset(slideOffset)

        override fun onStateChanged(bottomSheet: View, newState: Int) = dispatchState(newState)
    }

    /**
     * Public entry for the peek. Passing 0 removes the peek, so the collapsed height becomes the
     * wrapper height.
     */
    fun setPeekHeight(peekHeight: Int, isAnimationEnabled: Boolean) {
        this.peekHeight = peekHeight
        updatePeekHeight(isAnimationEnabled)
    }

    protected fun setAnimatedShow(value: Boolean) {
        isAnimatedShow = value
    }

    /**
     * Stores the flag, passes it to the behavior and recomputes draggability.
     */
    protected fun setSheetLocked(value: Boolean) {
        sheetLocked = value
        sheetBehavior.setLocked(value)
        updateDraggableState()
    }

    /**
     * The getter reads the sheet container height. The setter applies the value only in Wrap mode;
     * other modes get their configured height back.
     */
    override var contentHeight: Int
        get() = singleSheetViewBinding.sheetContainer.height
        set(value) {
            sheetWrapper.layoutParams = sheetWrapper.layoutParams.apply {
                height = if (heightMode == HeightMode.Wrap) value else resolveHeight(heightMode)
            }
        }

    /**
     * isShow true applies the chosen lock and false releases it. LockSwipe only stores the flag,
     * which takes effect at the next updateDraggableState call, from collapseToPeek or
     * setSheetLocked.
     */
    fun setLockState(lockState: SheetLockState) {
        when (lockState.lockStrategy) {
            SheetLockStrategy.LockSheet -> setSheetLocked(lockState.isShow)
            SheetLockStrategy.LockContent -> contentView.setVisible(lockState.isShow)
            SheetLockStrategy.LockAll -> {
                setSheetLocked(lockState.isShow)
                overlayView.setVisible(lockState.isShow)
            }
            SheetLockStrategy.LockSwipe -> swipeLocked = lockState.isShow
        }
    }

    /**
     * Chooses how updateScrimAndStatusBar and createStatusBarView set the status bar icons.
     */
    sealed class StatusBarIconsStrategy {
        object AlwaysBlack : StatusBarIconsStrategy()
        object AlwaysWhite : StatusBarIconsStrategy()
        object WhiteIfWasWhite : StatusBarIconsStrategy()
        object WhiteIfExpanded : StatusBarIconsStrategy()
    }

    /**
     * Resolved to a layout height by resolveHeight; Exact carries the height in pixels used as the
     * layout height.
     */
    sealed class HeightMode {
        object Full : HeightMode()
        object Wrap : HeightMode()
        data class Exact(val height: Int) : HeightMode()
    }
}
