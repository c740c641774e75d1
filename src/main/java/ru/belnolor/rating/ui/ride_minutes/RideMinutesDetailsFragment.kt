package ru.belnolor.rating.ui.ride_minutes

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.belnolor.components.plugins.ErrorScreenPlugin
import ru.belnolor.core.BaseFragment
import ru.belnolor.design_system.components.space.delegate.SpaceViewDelegate
import ru.belnolor.rating.R
import ru.belnolor.rating.databinding.FragmentRideMinutesDetailsBinding
import ru.belnolor.rating.di.RideMinutesDetailsFeatureModule
import ru.belnolor.rating.presentation.ride_minutes.RideMinutesDetailsViewModel
import ru.belnolor.rating.ui.details.decorator.DetailStepDividerDecorator
import ru.belnolor.rating.ui.details.detailRowDelegates
import ru.belnolor.rating.ui.details.decorator.RatingInfoSpaceDecorator
import ru.belnolor.rating.ui.details.view.DetailHeadViewDelegate
import ru.belnolor.util.android.extensions.setVisible
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.RecyclerAdapterDelegated

/**
 * The ride-minutes discount: how the discount on minutes is earned, as the rating's details.
 */
class RideMinutesDetailsFragment : BaseFragment(R.layout.fragment_ride_minutes_details) {

    override val screenModules = listOf(RideMinutesDetailsFeatureModule.createModule())

    private val errorPlugin by lazy { ErrorScreenPlugin(contextProvider = { context }) }

    override val screenPlugins get() = listOf(errorPlugin)

    private val viewModel: RideMinutesDetailsViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentRideMinutesDetailsBinding.bind(view)
        val adapter = RecyclerAdapterDelegated(
            SpaceViewDelegate(),
            DetailHeadViewDelegate { viewModel.onItemClick(ClickData(payload = it)) },
            *detailRowDelegates(),
        )
        binding.recycler.layoutManager = LinearLayoutManager(requireContext())
        binding.recycler.adapter = adapter
        binding.recycler.addItemDecoration(RatingInfoSpaceDecorator(requireContext()))
        binding.recycler.addItemDecoration(DetailStepDividerDecorator(requireContext()))
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state.collect { state ->
                binding.progress.setVisible(state.isLoading)
                adapter.submitItems(state.items)
            }
        }
        viewModel.errors.observe(viewLifecycleOwner) { errorPlugin.showError(it, onActionClick = { viewModel.load() }) }
        if (savedInstanceState == null) viewModel.load()
    }

    companion object {
        fun createFragment(): Fragment = RideMinutesDetailsFragment()
    }
}
