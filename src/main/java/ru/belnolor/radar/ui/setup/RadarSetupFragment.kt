/*
 * Shows a radar setup screen as a bottom sheet over a map, sending user input to
 * RadarSetupViewModel and drawing the state it emits. Setup happens in onPreRestore, which sets up
 * the sheet behavior, wires clicks and calls onInit. onViewRestored then subscribes to the view
 * model's state and one-off commands. Commands are routed to dialog, permission and error plugins,
 * and permission results go back to the view model through the permissions plugin callback. After
 * layout the sheet is moved below its position and passed to show, while hide passes it to
 * hideAndNotify and asks the view model to restore the map.
 */
package ru.belnolor.radar.ui.setup

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.doOnLayout
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.plugins.DialogScreenPlugin
import ru.belnolor.components.plugins.ErrorScreenPlugin
import ru.belnolor.components.utils.ContentInsetManager
import ru.belnolor.components.view.base.Spaces
import ru.belnolor.components.view.extensions.onThrottledClick
import ru.belnolor.core.BaseFragment
import ru.belnolor.core.ui.sheet.LockableBottomSheetBehavior
import ru.belnolor.core.ui.sheet.SheetFragment
import ru.belnolor.core.viewmodel.extensions.observeNotNull
import ru.belnolor.radar.R
import ru.belnolor.radar.databinding.FragmentRadarSetupBinding
import ru.belnolor.radar.presentation.setup.RadarSetupViewCommand
import ru.belnolor.radar.presentation.setup.RadarSetupViewModel
import ru.belnolor.radar.presentation.setup.RadarSetupViewState
import ru.belnolor.util.android.extensions.getFragmentDimenPixelSize
import ru.belnolor.util.android.extensions.handleBackPress
import ru.belnolor.util.android.extensions.setGone
import ru.belnolor.util.android.extensions.setVisibleOrGone
import ru.belnolor.util.android.extensions.view.updateConstraints
import ru.belnolor.util.android.plugins.PermissionsScreenPlugin
import ru.belnolor.util.android.plugins.ScreenPlugin

class RadarSetupFragment :
    BaseFragment(R.layout.fragment_radar_setup), SheetFragment {

    private val viewBinding by viewBinding(FragmentRadarSetupBinding::bind)

    private val viewModel: RadarSetupViewModel by viewModel()

    private val modalDialogPlugin: DialogScreenPlugin by lazy {
        // Built with cancelable = false, unlike the titled dialog plugin, which keeps the default.
        DialogScreenPlugin({ context }, DialogStyle.Modal, cancelable = false)
    }

    private val errorPlugin: ErrorScreenPlugin by lazy {
        ErrorScreenPlugin(contextProvider = { context })
    }

    private val permissionsPlugin: PermissionsScreenPlugin by lazy {
        // Lazy, so the plugin is created on first access, from screenPlugins or a
        // RequestPermission command. Each result is forwarded straight to
        // viewModel.onPermissionResult.
        PermissionsScreenPlugin(::requireActivity, this, get()) {
            viewModel.onPermissionResult(it)
        }
    }

    private val titledDialogPlugin: DialogScreenPlugin by lazy {
        DialogScreenPlugin({ context }, DialogStyle.Titled)
    }

    /**
     * One instance is attached to paramsView's layout params in onPreRestore, and its peekHeight
     * is read again when the anchor margin is computed.
     */
    private val bottomSheetBehavior by lazy { LockableBottomSheetBehavior<View>() }

    override fun hide(closed: () -> Unit) {
        hideAndNotify(listOf(viewBinding.sheetContainer), closed)
        // restoreMap is called right after hideAndNotify starts, not from the closed callback.
        viewModel.restoreMap()
    }

    override val screenPlugins: List<ScreenPlugin> get() =
        listOf(modalDialogPlugin, titledDialogPlugin, permissionsPlugin)

    override fun onViewRestored() {
        super.onViewRestored()
        // Both observers are bound to viewLifecycleOwner, so delivery stops when the fragment's
        // view is destroyed.
        viewModel.stateLiveData.observeNotNull(viewLifecycleOwner) { state ->
            renderState(viewBinding, state)
        }
        viewModel.commandEvent.observeNotNull(viewLifecycleOwner) { command ->
            handleCommand(command)
        }
    }

    override fun onPreRestore() {
        super.onPreRestore()
        ContentInsetManager { sheetContainer }.applyInsets(false, true)
        activity?.handleBackPress(viewLifecycleOwner) { onBackPressed() }
        bottomSheetBehavior.apply {
            // The sheet starts collapsed and cannot be hidden by the behavior, so paramsView
            // always keeps at least peekHeight showing.
            setHideable(false)
            state = BottomSheetBehavior.STATE_COLLAPSED
            peekHeight = getFragmentDimenPixelSize(R.dimen.radar_setup_peek_height)
        }
        viewBinding.apply {
            paramsView.setGone()
            extraPanel.setGone()

            (paramsView.layoutParams as CoordinatorLayout.LayoutParams)
                .behavior = bottomSheetBehavior

            contentLayout.doOnLayout { view ->
                // Keep the anchor above the part of the sheet that stays visible when collapsed
                contentLayout.updateConstraints {
                    // This is the sheet height minus the part of peekContainer hidden below the
                    // peek line. For example, a 600 px container, a 200 px peekContainer and a 120
                    // px peekHeight give 600 - 80 = 520, and the anchor margin is 520 + space20.
                    val totalSheetHeight =
                        sheetContainer.height - (peekContainer.height - bottomSheetBehavior.peekHeight)
                    setMargin(
                        R.id.sheet_top_anchor,
                        ConstraintSet.BOTTOM,
                        totalSheetHeight + Spaces.space20,
                    )
                }
                // The values are read inside doOnLayout, so the view model gets measured positions
                // rather than the zeros a view reports before layout.
                viewModel.onViewHeightChanged(header.bottom, view.height)
                // Moving the sheet down by its full height places it just below its laid-out
                // position before show is called.
                sheetContainer.translationY = sheetContainer.height.toFloat()
                show(listOf(sheetContainer))
            }

            // onInit runs during setup, before the doOnLayout callback above has fired.
            viewModel.onInit()

            locationButton.setOnDebouncedClickListener { viewModel.moveToUserLocation() }

            startButton.onThrottledClick {
                viewModel.onStartClicked()
            }
            closeButton.onThrottledClick {
                viewModel.onDeliSearchClicked()
            }

            paramsView.setOnValueChanged(viewModel::setDuration)
            paramsView.setOnButtonClick(viewModel::onAutoBookingClicked)
            paramsView.setOnActionClick(viewModel::onDeliSearchClicked)

            paramsView.setOnDebouncedClickSecondary(viewModel::openStart)
            paramsView.setOnDebouncedClick(viewModel::openDuration)
        }
    }

    private fun renderState(binding: FragmentRadarSetupBinding, state: RadarSetupViewState) {
        lifecycleScope.launch {
            // bindData runs in a launched coroutine, so it may finish after the rest of
            // renderState.
            binding.paramsView.bindData(state.paramsUiData)
        }

        binding.radiusView.apply {
            setRadius(state.radius)
            setMarkerColor(state.pinColor)
        }

        binding.progressView.setVisibleOrGone(state.loading)
        binding.locationButton.setState(state.locationActionState)
    }

    private fun handleCommand(command: RadarSetupViewCommand) {
        when (command) {
            is RadarSetupViewCommand.ShowDialog ->
                modalDialogPlugin.showItems(command.items, command.onClick)

            is RadarSetupViewCommand.ShowTitledDialog ->
                titledDialogPlugin.showDialog(command.data, command.onClick)

            is RadarSetupViewCommand.RequestPermission ->
                permissionsPlugin.requestPermission(command.permission)

            is RadarSetupViewCommand.ShowError ->
                errorPlugin.showError(command.error, command.action)
        }
    }

    /**
     * Returns true, so the back press counts as handled. It goes to the same view model handler as
     * closeButton and paramsView's action click.
     */
    private fun onBackPressed() =
        true.also { viewModel.onDeliSearchClicked() }

    /**
     * The binding is read on each access rather than stored.
     */
    private val sheetContainer: ViewGroup get() = viewBinding.sheetContainer

    companion object {

        /**
         * The factory takes no arguments, so the fragment needs no bundle to be created.
         */
        fun create() = RadarSetupFragment()
    }
}
