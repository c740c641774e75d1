/*
 * Shows the citizenship choices from the view model's state in a RecyclerView. Rows report clicks
 * to onItemClick, and both the toolbar's left icon and the system back press go to onBackClick.
 * onInit runs from onFirstRestore.
 */
package ru.belnolor.registration.ui.citizenship

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.belnolor.core.BaseFragment
import ru.belnolor.core.viewmodel.extensions.observeNotNull
import ru.belnolor.registration.R
import ru.belnolor.registration.databinding.FragmentCitizenshipChoiceBinding
import ru.belnolor.registration.presentation.citizenship.CitizenshipChoiceViewModel
import ru.belnolor.registration.ui.citizenship.adapter.CitizenshipViewDelegate
import ru.belnolor.util.android.extensions.handleBackPress
import ru.belnolor.util.android.utils.recycler.RecyclerAdapterDelegated

/**
 * The list of citizenships to choose from; a tap returns the choice to the form.
 */
class CitizenshipChoiceFragment : BaseFragment(R.layout.fragment_citizenship_choice) {

    private val viewBinding by viewBinding(FragmentCitizenshipChoiceBinding::bind)
    private val viewModel by viewModel<CitizenshipChoiceViewModel>()

    /**
     * Lazy, so viewModel is resolved only when the adapter is first used.
     */
    private val adapter by lazy { RecyclerAdapterDelegated(CitizenshipViewDelegate(viewModel::onItemClick)) }

    override fun onPreRestore() {
        super.onPreRestore()
        // The toolbar and system back call the same onBackClick, so the view model alone decides
        // where back leads.
        viewBinding.toolbar.setOnLeftIconClickListener { viewModel.onBackClick() }
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        viewBinding.recyclerView.adapter = adapter
        // No back handler is added when activity is null; the handler is bound to
        // viewLifecycleOwner and returns true.
        activity?.handleBackPress(viewLifecycleOwner) {
            viewModel.onBackClick()
            true
        }
    }

    override fun onViewRestored() {
        super.onViewRestored()
        // Each state replaces the list with its citizenships.
        viewModel.state.observeNotNull(viewLifecycleOwner) { adapter.submitItems(it.citizenships) }
    }

    override fun onFirstRestore() {
        super.onFirstRestore()
        viewModel.onInit()
    }

    companion object {
        fun newInstance(): Fragment = CitizenshipChoiceFragment()
    }
}
