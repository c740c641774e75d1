/*
 * Base bottom sheet built on SingleSheetFragment that renders a DeliSheetViewModel into a
 * recycler-based layout. onPreRestore wires the recycler, layout manager, transition mode, back
 * press, close chip and actions view. onViewRestored attaches the view model to the lifecycle and
 * collects two flows: viewState, rendered into the adapter, header, actions, loaders, lock state
 * and background, and viewCommands, handled as close, error or scroll. Subclasses supply the view
 * model and bottomItems, and may add adapter delegates and plugins. Item clicks, action clicks,
 * close clicks and error dismissals all flow back into the view model.
 */
package ru.belnolor.belnolor_core.ui

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.core.module.Module
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.plugins.ErrorScreenPlugin
import ru.belnolor.components.recycler.PreCacheVerticalLinearLayoutManager
import ru.belnolor.components.recycler.SheetElevateExtraBottomDecorator
import ru.belnolor.components.sheets.single_sheet.SheetBackground
import ru.belnolor.components.sheets.single_sheet.SheetLoadingState
import ru.belnolor.components.sheets.single_sheet.SingleSheetFragment
import ru.belnolor.components.sheets.single_sheet.SingleSheetFragment.HeightMode
import ru.belnolor.components.sheets.single_sheet.SingleSheetFragment.StatusBarIconsStrategy
import ru.belnolor.components.view.actions_group.ActionsView
import ru.belnolor.components.view.actions_group.ListActionsView
import ru.belnolor.components.view.adapter.ModulesAdapter
import ru.belnolor.core.viewmodel.extensions.collectWithLifecycle
import ru.belnolor.belnolor_core.R
import ru.belnolor.belnolor_core.databinding.FragmentDeliSheetBinding
import ru.belnolor.belnolor_core.presentation.deli_sheet.DeliSheetTransitionMode
import ru.belnolor.belnolor_core.presentation.deli_sheet.DeliSheetViewCommand
import ru.belnolor.belnolor_core.presentation.deli_sheet.DeliSheetViewModel
import ru.belnolor.design_system.extensions.applyIcon
import ru.belnolor.design_system.extensions.applyViewHeight
import ru.belnolor.design_system.extensions.applyViewWidth
import ru.belnolor.util.android.extensions.applyCustomTransition
import ru.belnolor.util.android.extensions.applyDefaultTransition
import ru.belnolor.util.android.extensions.getFragmentDimenPixelSize
import ru.belnolor.util.android.extensions.handleBackPress
import ru.belnolor.util.android.extensions.hide
import ru.belnolor.util.android.extensions.setVisible
import ru.belnolor.util.android.plugins.ScreenPlugin
import ru.belnolor.util.android.plugins.SheetHeaderScreenPlugin
import ru.belnolor.util.android.utils.recycler.AdapterDelegate

abstract class DeliSheetFragment(
    heightMode: HeightMode = HeightMode.Wrap,
    @ColorRes
    overrideShadowColorId: Int? = null,
    private val transitionMode: DeliSheetTransitionMode = DeliSheetTransitionMode.Default,
    hideOnClickOutside: Boolean = true,
    statusBarIconsStrategy: StatusBarIconsStrategy = StatusBarIconsStrategy.WhiteIfWasWhite,
) : SingleSheetFragment(
    R.layout.fragment_deli_sheet,
    heightMode = heightMode,
    overrideShadowColorId = overrideShadowColorId,
    hideOnClickOutside = hideOnClickOutside,
    statusBarIconsStrategy = statusBarIconsStrategy,
) {

    abstract val viewModel: DeliSheetViewModel

    /**
     * Passed to the parent as screenModules.
     */
    abstract val bottomItems: List<Module>

    /**
     * Read only when the lazy modulesAdapter is first built, so later changes to what this returns
     * are never seen.
     */
    open val moduleList: List<AdapterDelegate>
        get() = emptyList()

    /**
     * Placed ahead of the header and error plugins in screenPlugins.
     */
    open val extraPlugins: List<ScreenPlugin>
        get() = emptyList()

    protected val viewBinding: FragmentDeliSheetBinding by viewBinding(
        FragmentDeliSheetBinding::bind,
        R.id.deli_sheet_root
    )

    override val contentView: View
        get() = viewBinding.content

    override val screenModules
        get() = bottomItems

    /**
     * A new list is built on each read, but headerPlugin and errorPlugin are lazy, so the same two
     * instances are returned every time.
     */
    override val screenPlugins: List<ScreenPlugin>
        get() = extraPlugins + listOf(headerPlugin, errorPlugin)

    /**
     * Lazy, so onStart and onStop add and remove one and the same instance; a fresh object could
     * not be removed.
     */
    private val elevateDecorator: SheetElevateExtraBottomDecorator by lazy {
        SheetElevateExtraBottomDecorator(
            getFragmentDimenPixelSize(R.dimen.sheet_extra_bottom_elevation),
            sheetContentProvider = { sheetContent },
        )
    }

    /**
     * Resolved only on the first render with hasBackgroundColor true; requireContext throws if the
     * fragment is detached at that point.
     */
    private val backgroundColor: Int by lazy {
        ContextCompat.getColor(requireContext(), R.color.sheet_content_background)
    }

    private val errorPlugin: ErrorScreenPlugin by lazy {
        ErrorScreenPlugin(
            contextProvider = { context },
            onDismiss = { viewModel.onErrorDismiss() },
            style = DialogStyle.Sheet,
        )
    }

    /**
     * Every argument is a lambda, so views and the sheet behavior are looked up at call time
     * rather than captured at construction.
     */
    private val headerPlugin: SheetHeaderScreenPlugin by lazy {
        SheetHeaderScreenPlugin(
            vRoot = { viewBinding.recycler },
            vHeader = { viewBinding.header },
            contentContainer = { sheetContent },
            lifecycleOwner = { this },
            sheetBehaviorController = { sheetBehavior },
        )
    }

    /**
     * Used only when transitionMode is Custom.
     */
    private val transition: DeliSheetTransition by lazy {
        DeliSheetTransition()
    }

    /**
     * Item clicks take the same viewModel.onItemClick path as action clicks.
     */
    protected val modulesAdapter: ModulesAdapter by lazy {
        ModulesAdapter(delegates = moduleList) {
            viewModel.onItemClick(it)
        }
    }

    protected open val actionsView: ActionsView by lazy {
        ListActionsView(requireContext())
    }

    /**
     * Full height means the peek height has reached the content height. For example, peek 800 with
     * content 800 gives true, while peek 600 gives false.
     */
    override fun onPeekHeightChanged(peekHeight: Int) {
        super.onPeekHeightChanged(peekHeight)
        viewModel.onFullHeightChanged(peekHeight >= contentHeight)
    }

    override fun onShown() {
        super.onShown()
        viewModel.onShown()
    }

    override fun onStart() {
        super.onStart()
        // Adding in onStart and removing in onStop keeps the decoration from stacking up across
        // stop/start cycles.
        viewBinding.recycler.addItemDecoration(elevateDecorator)
    }

    override fun onStop() {
        super.onStop()
        viewBinding.recycler.removeItemDecoration(elevateDecorator)
    }

    override fun onViewRestored() {
        super.onViewRestored()
        // However the subclass got its view model, it observes this lifecycle (and so loads).
        lifecycle.addObserver(viewModel)
        viewModel.viewState.collectWithLifecycle(viewLifecycleOwner) { state ->
            val binding = viewBinding
            // Starting the delayed transition before the mutations below animates every change in
            // this render as one set.
            if (transitionMode is DeliSheetTransitionMode.Custom) {
                TransitionManager.beginDelayedTransition(binding.root, transition)
            }

            modulesAdapter.submitItems(state.modules)

            binding.header.setData(state.header)

            actionsView.submitItems((state.actions))

            // Full shows only fullLoading and OnlyContent shows only contentLoading; any other
            // state hides both.
            binding.fullLoading.setVisible(
                when (state.loadingState) {
                    is SheetLoadingState.Full -> true
                    else -> false
                }
            )

            binding.contentLoading.setVisible(
                when (state.loadingState) {
                    is SheetLoadingState.OnlyContent -> true
                    else -> false
                }
            )

            setLockState(state.lockState)

            applyBackground(state.background)

            sheetContent.setBackgroundColor(
                if (state.hasBackgroundColor) backgroundColor else Color.TRANSPARENT
            )
        }

        // ScrollToBottom jumps without animation to the adapter's last position, while
        // ScrollToPosition scrolls smoothly.
        viewModel.viewCommands.collectWithLifecycle(viewLifecycleOwner) { command: DeliSheetViewCommand ->
            when (command) {
                is DeliSheetViewCommand.Close -> hideSheet()
                is DeliSheetViewCommand.ShowError -> showError(command)
                is DeliSheetViewCommand.HideKeyboard -> Unit
                is DeliSheetViewCommand.ScrollToBottom -> scrollTo(
                    position = modulesAdapter.getLastPosition(),
                    isSmoothScroll = false
                )
                is DeliSheetViewCommand.ScrollToPosition -> scrollTo(
                    position = command.position,
                    isSmoothScroll = true
                )
                is DeliSheetViewCommand.ScrollToPositionWithOffset -> scrollToPositionWithOffset(command)
            }
        }
    }

    /**
     * A null background hides the image; otherwise its icon, size and tint are applied.
     */
    private fun applyBackground(background: SheetBackground?) = with(viewBinding.backgroundImage) {
        if (background == null) {
            hide()
        } else {
            applyIcon(background.icon)
            applyViewWidth(background.width)
            applyViewHeight(background.height)
            // A null tint falls back to Color.TRANSPARENT.
            imageTintList = ColorStateList.valueOf(background.tint ?: Color.TRANSPARENT)
        }
    }

    override fun onPreRestore() {
        super.onPreRestore()
        // Back presses, scoped to the view lifecycle, go to the same onCloseClick as the header's
        // close chip.
        activity?.handleBackPress(viewLifecycleOwner) {
            viewModel.onCloseClick()
            true
        }

        with(viewBinding.recycler) {
            adapter = modulesAdapter
            // The anonymous subclass exists to tell headerPlugin after each completed layout pass.
            layoutManager = object : PreCacheVerticalLinearLayoutManager(context) {
                override fun onLayoutCompleted(state: RecyclerView.State?) {
                    super.onLayoutCompleted(state)
                    headerPlugin.onContentLayoutCompleted()
                }
            }
            when (transitionMode) {
                is DeliSheetTransitionMode.Custom -> applyCustomTransition()
                is DeliSheetTransitionMode.Default -> applyDefaultTransition()
            }

        }

        viewBinding.header.setRightChipClickListener {
            viewModel.onCloseClick()
        }

        actionsView.setOnActionClickListener { data ->
            viewModel.onItemClick(data)
        }

        // The actions view goes into innerContainer.
        addActionsViews(actionsView)

    }

    private fun addActionsViews(view: View) = with(innerContainer) {
        // Clearing first leaves exactly one child even when this runs again.
        removeAllViews()
        addView(view)
    }

    private fun scrollTo(position: Int, isSmoothScroll: Boolean) {
        // Posting defers the scroll until the current command handling has returned.
        handler.post {
            if (isSmoothScroll) {
                viewBinding.recycler.smoothScrollToPosition(position)
            } else {
                viewBinding.recycler.scrollToPosition(position)
            }
        }
    }

    private fun scrollToPositionWithOffset(
        offsetPosition: DeliSheetViewCommand.ScrollToPositionWithOffset
    ) {
        // The cast relies on the manager set in onPreRestore being a LinearLayoutManager, and
        // throws ClassCastException otherwise; unlike scrollTo, this runs immediately.
        val layoutManager = viewBinding.recycler.layoutManager as LinearLayoutManager
        layoutManager.scrollToPositionWithOffset(
            offsetPosition.position,
            offsetPosition.offset
        )
    }

    private fun showError(cmd: DeliSheetViewCommand.ShowError) {
        // The command's own action and dismiss callbacks are handed straight to the plugin.
        errorPlugin.showError(
            uiError = cmd.uiError,
            onActionClick = cmd.onActionClick,
            dismissAction = cmd.onDismiss
        )
    }

    /**
     * Fade out, bounds change and fade in all run together over 150 ms.
     */
    private class DeliSheetTransition : TransitionSet() {
        init {
            setOrdering(ORDERING_TOGETHER)
            setDuration(150L)
            addTransition(Fade(Fade.OUT))
                .addTransition(ChangeBounds())
                .addTransition(Fade(Fade.IN))
        }
    }

}
