/*
 * Renders the refuel-in-progress screen and forwards its buttons to the view model. Clicks and the
 * content layout listener are wired in onPreRestore. The view model's state, its one-shot commands
 * and the car interaction state are observed in onViewRestored, and onInit runs in onFirstRestore.
 * Commands become error sheets or modal dialogs through the two screen plugins. The interaction
 * state drives a single overlay dialog, which is dismissed with the view.
 */
package ru.belnolor.gas_stations.ui

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.belnolor.components.data.handleActionId
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.plugins.DialogScreenPlugin
import ru.belnolor.components.plugins.ErrorScreenPlugin
import ru.belnolor.components.view.extensions.onThrottledClick
import ru.belnolor.core.BaseFragment
import ru.belnolor.core.viewmodel.extensions.collectWithLifecycle
import ru.belnolor.core.viewmodel.extensions.observeNotNull
import ru.belnolor.gas_stations.R
import ru.belnolor.gas_stations.presentation.delegate.VehicleInteractionDelegate
import ru.belnolor.gas_stations.presentation.refueling.RefuelingViewCommand
import ru.belnolor.gas_stations.presentation.refueling.RefuelingViewModel
import ru.belnolor.gas_stations.presentation.refueling.RefuelingViewState
import ru.belnolor.gas_stations.ui.dialog.DeliCarInteractionDialog
import ru.belnolor.util.android.extensions.setVisible
import ru.belnolor.util.android.plugins.ScreenPlugin

/**
 * Refuelling in progress: what to pour and the card's pin, then finish or cancel; a waiting ride
 * is closed from here.
 */
internal class RefuelingFragment : BaseFragment(R.layout.fragment_refueling) {

    /**
     * Resolved on first use and added as a lifecycle observer only then. Because the value is
     * lazy, the observer is registered once, by whichever callback reads the view model first.
     */
    private val viewModel: RefuelingViewModel by lazy {
        viewModel<RefuelingViewModel>().value.also(lifecycle::addObserver)
    }
    /**
     * The overlay state is read from this delegate, and close() is called on it here after a
     * failed interaction.
     */
    private val vehicleDelegate: VehicleInteractionDelegate by inject()
    /**
     * Context comes through a provider, so the plugin reads the fragment's current context when it
     * shows a dialog, not when it is built.
     */
    private val dialogPlugin by lazy { DialogScreenPlugin(contextProvider = { context }, style = DialogStyle.Modal) }
    private val errorPlugin by lazy { ErrorScreenPlugin(style = DialogStyle.Sheet, contextProvider = { context }) }
    /**
     * At most one overlay is kept. It is replaced on each new message and is dismissed and cleared
     * on Closed or when the view is destroyed.
     */
    private var interactionDialog: DeliCarInteractionDialog? = null

    override val screenPlugins: List<ScreenPlugin>
        get() = listOf(dialogPlugin, errorPlugin)

    override fun onPreRestore() {
        super.onPreRestore()
        run {
            view<View>(R.id.refuelingFinish).onThrottledClick { viewModel.onFinishRefuelClick() }
            view<View>(R.id.refuelingCancel).onThrottledClick { viewModel.onCancelRefuelClick() }
            view<View>(R.id.refuelingCloseCar).onThrottledClick { viewModel.onCloseForWaitingClick() }
            // The layout listener fires on every layout pass. The height comparison lets only real
            // height changes through (say from 400 to 520 px) and ignores passes that move the
            // sheet but keep its height.
            val content = view<View>(R.id.refuelingContent)
            // The map keeps the station and the car above this sheet.
            content.addOnLayoutChangeListener { view, _, top, _, bottom, _, oldTop, _, oldBottom ->
                if (bottom - top != oldBottom - oldTop) viewModel.onMapPaddingChanged(view.height)
            }
        }
    }

    override fun onViewRestored() {
        super.onViewRestored()
        // Observers are tied to viewLifecycleOwner, so they stop with the view and are added again
        // for a recreated view without piling up.
        viewModel.viewStateLiveData.observeNotNull(viewLifecycleOwner, ::renderState)
        viewModel.commandEvent.observeNotNull(viewLifecycleOwner, ::handleCommand)
        vehicleDelegate.state.collectWithLifecycle(viewLifecycleOwner, ::renderInteraction)
    }

    override fun onFirstRestore() {
        super.onFirstRestore()
        // onInit is called only on the first restore, so recreating the view does not call it
        // again.
        viewModel.onInit()
    }

    override fun onDestroyView() {
        // Dismissed before the view goes so the dialog does not outlive the screen; a later
        // Message creates a new one.
        interactionDialog?.dismiss()
        interactionDialog = null
        super.onDestroyView()
    }

    private fun renderState(state: RefuelingViewState) = run {
        // With no item, both texts are set to empty and the waiting text, close-car and finish
        // views are all hidden, for example while loading.
        val item = state.item
        view<View>(R.id.refuelingProgress).setVisible(state.isLoading)
        view<TextView>(R.id.refuelingPetrol).text =
            item?.let { getString(R.string.refueling_petrol, it.petrolType, it.price) }.orEmpty()
        view<TextView>(R.id.refuelingPin).text =
            item?.let { getString(R.string.refueling_pin, it.cardPin) }.orEmpty()
        // The waiting text and the close-car button show only for an incomplete item, and finish
        // shows only for a complete one. So at most one of the two actions is visible. The cancel
        // button is never touched here.
        view<View>(R.id.refuelingWaiting).setVisible(item?.incomplete == true)
        view<View>(R.id.refuelingCloseCar).setVisible(item?.incomplete == true)
        view<View>(R.id.refuelingFinish).setVisible(item != null && !item.incomplete)
    }

    /**
     * The clicked id and onConfirm of a ShowDialog both go to handleActionId. A
     * ShowErrorWithReasons handler gets the whole click data instead.
     */
    private fun handleCommand(command: RefuelingViewCommand) {
        when (command) {
            is RefuelingViewCommand.ShowError -> errorPlugin.showError(command.error, command.retry)
            is RefuelingViewCommand.ShowErrorWithReasons ->
                dialogPlugin.showDialog(data = command.reasons, clickAction = command.onClick)
            is RefuelingViewCommand.ShowDialog -> dialogPlugin.showDialog(
                data = command.dialog.data,
                clickAction = { it.id.handleActionId(command.dialog.onConfirm) }
            )
        }
    }

    /** The overlay over the screen while the car is closed or parked. */
    private fun renderInteraction(state: VehicleInteractionDelegate.State) {
        // When Failed arrives with an overlay open, the overlay's error action waits for the user.
        // With no overlay, the elvis branch closes and runs afterClose at once. In both cases
        // close() comes before afterClose, so a new state set by afterClose (such as a Message) is
        // not overwritten by Closed.
        when (state) {
            is VehicleInteractionDelegate.State.Message -> {
                // The previous overlay is dismissed first, so a second Message never leaves two
                // dialogs on screen.
                interactionDialog?.dismiss()
                interactionDialog = DeliCarInteractionDialog(requireContext(), state.text).also { it.show() }
            }
            is VehicleInteractionDelegate.State.Failed -> interactionDialog?.showErrorAction {
                vehicleDelegate.close()
                state.afterClose()
            } ?: run {
                vehicleDelegate.close()
                state.afterClose()
            }
            is VehicleInteractionDelegate.State.Closed -> {
                interactionDialog?.dismiss()
                interactionDialog = null
            }
        }
    }

    /**
     * Throws instead of returning null if the view is not created yet or the id is missing from
     * the layout.
     */
    private fun <T : View> view(id: Int): T = requireNotNull(requireView().findViewById(id))

    companion object {

        // Gives a new instance on each call; GasStationRouterImpl adds it to the host's container.
        fun create(): Fragment = RefuelingFragment()
    }
}
