/*
 * A bottom-sheet fragment where the user picks a date. onPreRestore shows the header and sets up
 * the submit and close buttons, and onViewRestored subscribes to the view model's state and close
 * command for the view's lifecycle. Each state sets the picker's day limit, start date and picked
 * date. Submit sends the picker's current date to pickDate, close calls dismiss, and a Close
 * command is handled as a back press through the activity.
 */
package ru.belnolor.radar.ui.start

import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.belnolor.components.view.extensions.onThrottledClick
import ru.belnolor.core.BaseSheetFragment
import ru.belnolor.core.viewmodel.extensions.observeNotNull
import ru.belnolor.radar.R
import ru.belnolor.radar.databinding.FragmentRadarStartBinding
import ru.belnolor.radar.presentation.start.RadarStartViewCommand
import ru.belnolor.radar.presentation.start.RadarStartViewModel
import ru.belnolor.radar.presentation.start.RadarStartViewState
import ru.belnolor.util.android.extensions.show

class RadarStartFragment : BaseSheetFragment(R.layout.fragment_radar_start) {

    companion object {

        fun create() = RadarStartFragment()
    }

    /**
     * The binding is rooted at the view with id radar_start_root, not at the fragment's top view.
     */
    private val viewBinding by viewBinding(FragmentRadarStartBinding::bind, R.id.radar_start_root)

    private val viewModel: RadarStartViewModel by viewModel()

    override fun onViewRestored() {
        super.onViewRestored()

        // Both subscriptions use viewLifecycleOwner, so they are tied to the view's lifetime and
        // not the fragment's.
        viewModel.stateLiveData.observeNotNull(viewLifecycleOwner, ::bindState)
        viewModel.closeEvent.observeNotNull(viewLifecycleOwner, ::handleCommand)
    }

    override fun onPreRestore() {
        super.onPreRestore()

        with(viewBinding) {
            headerView.show()

            submitButton.onThrottledClick { onSubmitClick() }
            closeButton.onThrottledClick { onCloseClick() }
        }
    }

    private fun bindState(state: RadarStartViewState) {
        with(viewBinding.picker) {
            daysLimit = state.maxDaysCount
            setStartDate(state.startDate)
            setPickedDate(state.pickedDate)
        }
    }

    /**
     * The when covers every command case and yields Unit, so a new command type must be handled
     * here.
     */
    private fun handleCommand(command: RadarStartViewCommand): Unit = when (command) {
        is RadarStartViewCommand.Close -> {
            // If the fragment has no activity, the command is ignored.
            activity?.onBackPressedDispatcher?.onBackPressed()
            Unit
        }
    }

    private fun onSubmitClick() {
        // The date is read from the picker at the moment of the click, not taken from the last
        // bound state.
        viewModel.pickDate(viewBinding.picker.currentDate)
    }

    private fun onCloseClick() {
        viewModel.dismiss()
    }
}
