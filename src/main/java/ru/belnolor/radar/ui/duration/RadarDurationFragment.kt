/*
 * Lets the user pick a search duration from 0 to 180 minutes. Each picker move is pushed to the
 * view model, and the view model's state sets whether the confirm button is enabled. Confirm sends
 * the picker's current value, and cancel defers to the view model. The view model's commands
 * either inject a starting duration into the picker or remove this screen from its parent.
 */
package ru.belnolor.radar.ui.duration

import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.belnolor.core.BaseFragment
import ru.belnolor.core.extensions.removeFromParent
import ru.belnolor.core.viewmodel.extensions.observeNotNull
import ru.belnolor.radar.R
import ru.belnolor.radar.databinding.FragmentRadarDurationBinding
import ru.belnolor.radar.presentation.duration.RadarDurationViewCommand
import ru.belnolor.radar.presentation.duration.RadarDurationViewModel

/**
 * Picks how long the radar searches, in minutes.
 */
class RadarDurationFragment : BaseFragment(R.layout.fragment_radar_duration) {

    private val viewBinding by viewBinding(FragmentRadarDurationBinding::bind)

    private val viewModel: RadarDurationViewModel by viewModel()

    override fun onPreRestore() {
        super.onPreRestore()
        with(viewBinding) {
            // The range is 0 to MAX_MINUTES, so zero minutes can be selected.
            durationPicker.minValue = 0
            durationPicker.maxValue = MAX_MINUTES
            // Every scroll step updates the state, so the confirm button follows the value on
            // screen.
            durationPicker.setOnValueChangedListener { _, _, minutes -> viewModel.updateState(minutes.toLong()) }
            // Confirm reads the picker at click time rather than relying on the last value pushed
            // to the state.
            confirmButton.setOnClickListener { viewModel.confirmDuration(durationPicker.value.toLong()) }
            cancelButton.setOnClickListener { viewModel.cancel() }
        }
    }

    override fun onViewRestored() {
        super.onViewRestored()
        // Only the state's enabled flag is rendered; the picker's value itself is never driven by
        // state.
        viewModel.state.observeNotNull(viewLifecycleOwner) { viewBinding.confirmButton.isEnabled = it.enabled }
        viewModel.commands.observeNotNull(viewLifecycleOwner, ::handleCommand)
    }

    override fun onFirstRestore() {
        super.onFirstRestore()
        viewModel.onInit()
    }

    private fun handleCommand(command: RadarDurationViewCommand) = when (command) {
        is RadarDurationViewCommand.InjectDuration -> {
            // The injected value is clamped into the picker range; for example, 240 becomes 180
            // and -5 becomes 0.
            viewBinding.durationPicker.value = command.duration.toInt().coerceIn(0, MAX_MINUTES)
            // The state gets the clamped value read back from the picker, not the raw
            // command.duration.
            viewModel.updateState(viewBinding.durationPicker.value.toLong())
        }
        is RadarDurationViewCommand.Close -> removeFromParent()
    }

    companion object {
        /**
         * This is both the picker's upper bound and the clamp limit for injected durations.
         */
        private const val MAX_MINUTES = 180

        fun newInstance(): Fragment = RadarDurationFragment()
    }
}
