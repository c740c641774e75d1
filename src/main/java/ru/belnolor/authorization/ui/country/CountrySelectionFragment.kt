/*
 * Shows a list of countries with a back action, and sends list clicks and back clicks to a Koin
 * view model. The BaseFragment hooks set things up in a fixed order. onPreRestore sets insets, the
 * toolbar and the RecyclerView. onFirstRestore starts loading through onInit. onViewRestored binds
 * the state LiveData to the progress bar and the adapter, and turns error commands into an error
 * sheet.
 */
package ru.belnolor.authorization.ui.country

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.androidx.viewmodel.ext.android.getViewModel
import ru.belnolor.authorization.R
import ru.belnolor.authorization.databinding.FragmentRegionSelectionBinding
import ru.belnolor.authorization.presentation.country.CountrySelectionViewCommand
import ru.belnolor.authorization.presentation.country.CountrySelectionViewModel
import ru.belnolor.authorization.ui.country.adapter.CountriesAdapter
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.plugins.ErrorScreenPlugin
import ru.belnolor.components.utils.ContentInsetManager
import ru.belnolor.core.BaseFragment
import ru.belnolor.util.android.extensions.setVisible

class CountrySelectionFragment : BaseFragment(R.layout.fragment_region_selection) {

    companion object {
        fun newInstance(): Fragment = CountrySelectionFragment()
    }

    private val viewBinding by viewBinding(FragmentRegionSelectionBinding::bind)

    private val errorScreenPlugin by lazy {
        ErrorScreenPlugin(style = DialogStyle.Sheet) { context }
    }

    // Koin view model that also observes this fragment's lifecycle
    private val viewModel: CountrySelectionViewModel by lazy {
        // Adding the observer happens on first access. Setting the adapter in onPreRestore builds
        // countriesAdapter, and its bound reference viewModel::onCountryClick reads viewModel at
        // that point.
        getViewModel<CountrySelectionViewModel>().also { lifecycle.addObserver(it) }
    }

    private val countriesAdapter by lazy {
        CountriesAdapter(viewModel::onCountryClick)
    }

    private val contentInsetManager by lazy {
        ContentInsetManager { viewBinding.contentContainer }
    }

    override fun onPreRestore() {
        with(viewBinding) {
            super.onPreRestore()
            // The flags are passed through to ContentInsetManager, which applies them to the list
            // container returned by its lambda.
            contentInsetManager.applyInsets(false, true)

            box.setOnLeftIconClickListener { viewModel.onBackClick() }
            contentContainer.adapter = countriesAdapter
            contentContainer.layoutManager = LinearLayoutManager(requireContext())
        }
    }

    override fun onFirstRestore() {
        super.onFirstRestore()
        // Runs only in the first-restore hook, so onInit is not called again by the other hooks.
        viewModel.onInit()
    }

    override fun onViewRestored() {
        with(viewBinding) {
            super.onViewRestored()
            // Each new state shows or hides the progress bar and hands the whole item list to the
            // adapter.
            viewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
                progressBar.setVisible(state.isLoading)

                countriesAdapter.submitItems(state.uiItems)
            }

            // ShowError is the only command handled; its action callback goes to the error sheet
            // unchanged.
            viewModel.viewCommands.observe(viewLifecycleOwner) { command ->
                when (command) {
                    is CountrySelectionViewCommand.ShowError ->
                        errorScreenPlugin.showError(
                            command.uiError,
                            command.onActionClick
                        )
                }
            }
        }
    }
}
