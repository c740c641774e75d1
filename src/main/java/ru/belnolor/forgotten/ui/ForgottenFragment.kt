/*
 * Shows the main forgotten screen as a full-height sheet with a custom transition and connects its
 * keyboard and toast plugins to the view model. Keyboard visibility changes go to the view model
 * through onVisibilityChanged. A press on the list or content asks the view model to hide the
 * keyboard. The view model answers with ForgottenViewCommand values, and handleViewCommand sends
 * these either to the keyboard plugin, which focuses or clears a target view, or to the toast
 * plugin. Command collection starts in onViewRestored.
 */
package ru.belnolor.forgotten.ui

import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.module.Module
import org.koin.viewmodel.resolveViewModel
import ru.belnolor.components.sheets.single_sheet.SingleSheetFragment
import ru.belnolor.core.navigation.paramsToBundle
import ru.belnolor.core.viewmodel.extensions.collectWithLifecycle
import ru.belnolor.belnolor_core.presentation.deli_sheet.DeliSheetTransitionMode
import ru.belnolor.belnolor_core.ui.DeliSheetFragment
import ru.belnolor.design_system.components.text_input_holder.helper.findEditTextById
import ru.belnolor.design_system.components.toast_notification.builder.ToastNotification
import ru.belnolor.design_system.plugins.ToastNotificationScreenPlugin
import ru.belnolor.forgotten.di.ForgottenFeatureModule
import ru.belnolor.forgotten.navigation.ForgottenStartParams
import ru.belnolor.forgotten.presentation.ForgottenViewCommand
import ru.belnolor.forgotten.presentation.ForgottenViewModel
import ru.belnolor.util.android.extensions.getParams
import ru.belnolor.util.android.plugins.KeyboardScreenPlugin
import ru.belnolor.util.android.plugins.ScreenPlugin

@OptIn(KoinInternalApi::class)
internal class ForgottenFragment :
    DeliSheetFragment(
        heightMode = SingleSheetFragment.HeightMode.Full,
        transitionMode = DeliSheetTransitionMode.Custom,
    ) {

    /**
     * The parameters are read from the arguments once and cached, so bottomItems reuses them
     * instead of parsing the bundle on each access.
     */
    private val startParams: ForgottenStartParams by lazy {
        getParams()
    }

    // Resolves the view model from Koin and registers it as a lifecycle observer of the fragment.
    override val viewModel: ForgottenViewModel by lazy {
        val model = lazy(LazyThreadSafetyMode.NONE) {
            resolveViewModel(
                ForgottenViewModel::class,
                viewModelStore,
                extras = defaultViewModelCreationExtras,
                qualifier = null,
                scope = getKoinScope(),
                parameters = null,
            )
        }.value
        lifecycle.addObserver(model)
        model
    }

    override val bottomItems: List<Module>
        get() = listOf(ForgottenFeatureModule.createModule(startParams))

    /**
     * containerViewProvider is a lambda, so viewBinding is read only when the plugin calls it, not
     * when the plugin is created.
     */
    private val keyboardPlugin by lazy {
        KeyboardScreenPlugin(
            containerViewProvider = { viewBinding.root },
            keyboardVisibilityListener = { isVisible -> viewModel.onVisibilityChanged(isVisible) }
        )
    }

    private val getToastPlugin by lazy {
        // The builder lambda reads activity when it runs, not when the plugin is created.
        ToastNotificationScreenPlugin { ToastNotification.Builder(activity) }
    }

    /**
     * Both entries are lazy-backed, so every read returns the same two plugin instances.
     */
    override val extraPlugins: List<ScreenPlugin>
        get() = listOf(keyboardPlugin, getToastPlugin)

    override fun onViewRestored() {
        super.onViewRestored()
        // Collection is tied to viewLifecycleOwner, so it follows the view rather than the
        // fragment instance.
        viewModel.getCommandFlow().collectWithLifecycle(viewLifecycleOwner, ::handleViewCommand)
    }

    override fun onPreRestore() {
        super.onPreRestore()
        with(keyboardPlugin) {
            updatePaddingOnLayout()
        }
        with(viewBinding) {
            // The same listener is attached to both views, so a press on either one hides the
            // keyboard.
            recycler.setOnTouchListener(touchListener)
            content.setOnTouchListener(touchListener)
        }
    }

    private val touchListener by lazy {
        View.OnTouchListener { _, event ->
            when (event.action) {
                // Only the initial press triggers hiding. Moves, releases and cancels fall through
                // to Unit.
                MotionEvent.ACTION_DOWN -> {
                    viewModel.hideKeyboard()
                }
                else -> Unit
            }
            // Returning false leaves the event unconsumed, so the views still get their own
            // scrolling and clicks.
            false
        }
    }

    private fun handleViewCommand(viewCommand: ForgottenViewCommand) {
        when (viewCommand) {
            is ForgottenViewCommand.ToggleKeyboard -> {
                if (viewCommand.show) {
                    // The root view is used when areaId is null or when no edit text in the list
                    // matches it. For example, a null areaId sends focus to requireView().
                    val targetEditText = viewCommand.areaId?.let(
                        viewBinding.recycler::findEditTextById
                    ) ?: requireView()
                    keyboardPlugin.setTarget(targetEditText)
                } else {
                    // A hide command drops the current target instead of choosing a new one.
                    keyboardPlugin.clearTarget()
                }
            }
            is ForgottenViewCommand.ShowToast -> getToastPlugin.show(viewCommand.data, null)
        }
    }

    companion object {
        /**
         * The same construction pattern as the other sheets, with the parameters stored in
         * arguments so startParams can read them later.
         */
        fun newInstance(params: ForgottenStartParams): Fragment = ForgottenFragment().apply {
            arguments = params.paramsToBundle()
        }
    }
}
