/*
 * Hosts the cancel-reason flow as sheets drawn by plugins, while the view model decides what is
 * shown. The view model's commands open, refill or close the reasons sheet, or show the server's
 * answer or an error. Its state turns sheet clicks off while loading. Each dismissal comes back
 * through onDialogDismissed. That method exits the flow unless the dismissal came from swapping
 * the reasons sheet for the answer. Navigation reaches the router through a path dispatcher looked
 * up with the feature module's qualifier.
 */
package ru.belnolor.rent_feedback.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.plugins.DialogScreenPlugin
import ru.belnolor.components.plugins.ErrorScreenPlugin
import ru.belnolor.components.plugins.RouterScreenPlugin
import ru.belnolor.components.view.delegate.CheckItemViewDelegate
import ru.belnolor.components.view.delegate.SheetTitleViewDelegate
import ru.belnolor.core.BaseFragment
import ru.belnolor.core.navigation.PathDispatcher
import ru.belnolor.core.navigation.toBundle
import ru.belnolor.core.viewmodel.extensions.observeNotNull
import ru.belnolor.rent_feedback.di.RentFeedbackFeatureModule
import ru.belnolor.rent_feedback.navigation.RentFeedbackPath
import ru.belnolor.rent_feedback.navigation.RentFeedbackRouter
import ru.belnolor.rent_feedback.navigation.RentFeedbackStartParams
import ru.belnolor.rent_feedback.presentation.RentFeedbackViewCommand
import ru.belnolor.rent_feedback.presentation.RentFeedbackViewModel
import ru.belnolor.util.android.extensions.getParams
import ru.belnolor.util.android.plugins.ScreenPlugin

/**
 * Asks why a booking was cancelled. The screen has no view of its own: the reasons and the
 * server's answer are sheets over the map; closing the last one removes the fragment.
 */
class RentFeedbackFragment : BaseFragment() {

    /**
     * The start params are read from the arguments and passed as the view model's injection
     * parameter; createFragment is what puts them there.
     */
    private val viewModel by viewModel<RentFeedbackViewModel> { parametersOf(getParams<RentFeedbackStartParams>()) }

    // The reasons sheet's title and check rows are not among the dialogs' common delegates.
    private val dialogPlugin by lazy {
        // Built lazily, so viewModel::onItemClicked resolves the view model on first use and not
        // while the fragment is being constructed.
        DialogScreenPlugin(
            contextProvider = { context },
            style = DialogStyle.Sheet,
            viewDelegates = listOf(SheetTitleViewDelegate(), CheckItemViewDelegate(viewModel::onItemClicked)),
        )
    }

    /**
     * Errors are shown as sheets too, in the same style as the reasons and the answer.
     */
    private val errorPlugin by lazy { ErrorScreenPlugin(contextProvider = { context }, style = DialogStyle.Sheet) }

    /**
     * Both arguments are lambdas, so the dispatcher and the router are fetched from Koin only when
     * the plugin asks for them.
     */
    private val routerPlugin by lazy {
        RouterScreenPlugin(
            pathDispatcher = { get<PathDispatcher<RentFeedbackPath>>(RentFeedbackFeatureModule.qualifier) },
            consumer = { get<RentFeedbackRouter>() },
        )
    }

    /** Set when the reasons sheet is closed to show the answer, so its dismissal does not exit. */
    private var replacingDialog = false

    /**
     * A getter, so each read builds a new list over the same lazily created plugins.
     */
    override val screenPlugins: List<ScreenPlugin> get() = listOf(dialogPlugin, errorPlugin, routerPlugin)

    /**
     * The module's fragment supplier returns this fragment, and the router is built around it.
     */
    private val modules = listOf(RentFeedbackFeatureModule.create { this })

    override val screenModules get() = modules

    /**
     * An empty container, since all content lives in the sheets that the plugins show.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context)

    override fun onViewRestored() {
        super.onViewRestored()
        // Sheet clicks are disabled for as long as the view model reports loading.
        viewModel.viewState.observeNotNull(viewLifecycleOwner) { dialogPlugin.setClickable(!it.loading) }
        viewModel.commandEvent.observeNotNull(viewLifecycleOwner, ::handleCommand)
    }

    /**
     * The view model's onInit runs here, not in onViewRestored, where only the observers are
     * attached.
     */
    override fun onFirstRestore() {
        super.onFirstRestore()
        viewModel.onInit()
    }

    private fun handleCommand(command: RentFeedbackViewCommand) {
        when (command) {
            is RentFeedbackViewCommand.ShowReasonsDialog -> dialogPlugin.showItems(
                data = command.uiItems,
                clickAction = command.clickAction,
                cancelable = command.cancelable,
                dismissAction = { onDialogDismissed() },
            )
            is RentFeedbackViewCommand.ChangeDialog -> dialogPlugin.setItems(command.uiItems)
            is RentFeedbackViewCommand.CloseReasonsDialog -> {
                // Set before dismissing, so onDialogDismissed takes this dismissal as a swap and
                // not as an exit.
                replacingDialog = true
                dialogPlugin.dismissDialog()
            }
            is RentFeedbackViewCommand.showSuccessDialog -> dialogPlugin.showDialog(
                data = command.data,
                clickAction = command.clickAction,
                dismissAction = { onDialogDismissed() },
            )
            is RentFeedbackViewCommand.ShowError -> errorPlugin.showError(command.uiError, command.onActionClick)
        }
    }

    /**
     * Each dismissal either clears the swap flag or exits. For example, CloseReasonsDialog sets
     * the flag and the reasons sheet's dismissal clears it. Later, when the answer sheet is
     * dismissed, the flag is false, so exitFeedback is called.
     */
    private fun onDialogDismissed() {
        if (replacingDialog) {
            replacingDialog = false
        } else {
            viewModel.exitFeedback()
        }
    }

    companion object {

        /**
         * The params are stored as arguments, where the view model's injection parameter reads
         * them back.
         */
        fun createFragment(params: RentFeedbackStartParams): Fragment = RentFeedbackFragment().apply {
            arguments = params.toBundle()
        }
    }
}
