/*
 * Full-height sheet for rating a finished rent. The start params travel in the fragment arguments
 * and feed both the Koin module and the view model. The view model's commands drive the toast,
 * error and keyboard plugins. Destroying the sheet outside a configuration change reports a close
 * to the view model.
 */
package ru.belnolor.feedback.ui.rent_rate

import androidx.fragment.app.Fragment
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.module.Module
import org.koin.viewmodel.resolveViewModel
import ru.belnolor.belnolor_core.ui.DeliSheetFragment
import ru.belnolor.components.plugins.ErrorScreenPlugin
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.sheets.single_sheet.SingleSheetFragment
import ru.belnolor.core.navigation.toBundle
import ru.belnolor.core.viewmodel.extensions.observeNotNull
import ru.belnolor.design_system.components.stars_group.delegate.StarsGroupViewDelegate
import ru.belnolor.design_system.components.text_input_holder.helper.findEditTextById
import ru.belnolor.design_system.components.toast_notification.builder.ToastNotification
import ru.belnolor.design_system.plugins.ToastNotificationScreenPlugin
import ru.belnolor.feedback.di.FeedbackRateRentModule
import ru.belnolor.feedback.navigation.params.FeedbackRateRentStartParams
import ru.belnolor.feedback.presentation.rent_rate.FeedbackRateRentViewCommand
import ru.belnolor.feedback.presentation.rent_rate.FeedbackRateRentViewModel
import ru.belnolor.feedback.ui.rent_rate.view.FeedbackRateRentStubViewDelegate
import ru.belnolor.util.android.extensions.getParams
import ru.belnolor.util.android.plugins.KeyboardScreenPlugin
import ru.belnolor.util.android.plugins.ScreenPlugin
import ru.belnolor.util.android.utils.recycler.AdapterDelegate

/**
 * Rating of a finished ride: stars, what was good or bad, a comment. Closing it without sending
 * tells the receipt that the rating was cancelled.
 */
@OptIn(KoinInternalApi::class)
internal class FeedbackRateRentFragment : DeliSheetFragment(heightMode = SingleSheetFragment.HeightMode.Full) {

    private val startParams: FeedbackRateRentStartParams by lazy { getParams() }

    /**
     * Resolved from Koin against this fragment's view model store and scope, then added as a
     * lifecycle observer so it receives the fragment's lifecycle events.
     */
    override val viewModel: FeedbackRateRentViewModel by lazy {
        resolveViewModel(
            FeedbackRateRentViewModel::class,
            viewModelStore,
            extras = defaultViewModelCreationExtras,
            qualifier = null,
            scope = getKoinScope(),
            parameters = null,
        ).also(lifecycle::addObserver)
    }

    /**
     * Built once from the start params and returned on every read of bottomItems.
     */
    private val modules by lazy { listOf(FeedbackRateRentModule.createModule(startParams)) }

    override val bottomItems: List<Module>
        get() = modules

    /**
     * New delegates are created on each read; star taps go to the view model's onItemClick.
     */
    override val moduleList: List<AdapterDelegate>
        get() = listOf(StarsGroupViewDelegate(viewModel::onItemClick), FeedbackRateRentStubViewDelegate())

    /**
     * The root view is fetched only when the plugin asks for it, and each keyboard show or hide is
     * reported to the view model.
     */
    private val keyboardPlugin by lazy {
        KeyboardScreenPlugin(
            containerViewProvider = { viewBinding.root },
            keyboardVisibilityListener = viewModel::onKeyboardVisibilityChanged,
        )
    }

    private val toastPlugin by lazy { ToastNotificationScreenPlugin { ToastNotification.Builder(activity) } }

    private val errorPlugin by lazy { ErrorScreenPlugin(contextProvider = { context }, style = DialogStyle.Sheet) }

    override val extraPlugins: List<ScreenPlugin>
        get() = listOf(keyboardPlugin, toastPlugin, errorPlugin)

    override fun onPreRestore() {
        super.onPreRestore()
        // Asks the keyboard plugin to update the padding on the next layout of the restored view.
        keyboardPlugin.updatePaddingOnLayout()
    }

    override fun onViewRestored() {
        super.onViewRestored()
        // Commands are observed with the view's lifecycle owner, so handling stops with the view
        // and starts again on each restore.
        viewModel.commands.observeNotNull(viewLifecycleOwner, ::handleCommand)
    }

    /**
     * A configuration change skips the close; with no activity attached, the != true check treats
     * destruction as a close.
     */
    override fun onDestroy() {
        // Leaving the sheet without a sent rating counts as cancelling it.
        if (activity?.isChangingConfigurations != true) viewModel.onCloseRequested()
        super.onDestroy()
    }

    private fun handleCommand(command: FeedbackRateRentViewCommand) {
        when (command) {
            is FeedbackRateRentViewCommand.ShowToast -> toastPlugin.show(command.uiData, null)
            is FeedbackRateRentViewCommand.ShowError ->
                errorPlugin.showError(command.uiError, command.onActionClick, dismissAction = command.onDismissAction)
            is FeedbackRateRentViewCommand.ToggleKeyboard -> if (command.show) {
                // Focuses the edit text with areaId in the recycler, or the fragment's root view
                // when areaId is null or no such field is found.
                keyboardPlugin.setTarget(command.areaId?.let(viewBinding.recycler::findEditTextById) ?: requireView())
            } else {
                keyboardPlugin.clearTarget()
            }
        }
    }

    companion object {
        /**
         * The params are stored as arguments so that startParams can read them back, also after
         * the fragment is recreated.
         */
        fun newInstance(params: FeedbackRateRentStartParams): Fragment = FeedbackRateRentFragment().apply {
            arguments = params.toBundle()
        }
    }
}
