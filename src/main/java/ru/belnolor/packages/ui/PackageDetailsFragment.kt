/*
 * Shows the details of one package as a vertical list. Start params carried in the fragment
 * arguments reach PackageDetailsViewModel through Koin, and each non-null state it publishes
 * replaces the adapter's list. Setup is split over the base fragment's hooks: onPreRestore wires
 * the RecyclerView and top inset, onViewRestored subscribes to state, and only onFirstRestore asks
 * the view model to start.
 */
package ru.belnolor.packages.ui

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.belnolor.components.utils.ContentInsetManager
import ru.belnolor.core.BaseFragment
import ru.belnolor.core.adapter.decorator.ItemSpacingDecorator
import ru.belnolor.core.navigation.paramsToBundle
import ru.belnolor.core.viewmodel.extensions.observeNotNull
import ru.belnolor.packages.R
import ru.belnolor.packages.databinding.FragmentPackageDetailsBinding
import ru.belnolor.packages.navigation.params.PackageDetailsStartParams
import ru.belnolor.packages.presentation.PackageDetailsViewModel
import ru.belnolor.packages.presentation.state.PackageDetailsViewState
import ru.belnolor.packages.ui.adapter.PackageDetailsAdapter
import ru.belnolor.util.android.extensions.dimen
import ru.belnolor.util.android.extensions.getParams

internal class PackageDetailsFragment : BaseFragment(R.layout.fragment_package_details) {

    private val viewBinding by viewBinding(FragmentPackageDetailsBinding::bind)

    /**
     * Koin creates the view model lazily on first access and calls params() at that moment, so the
     * fragment arguments must already be set, as newInstance does.
     */
    private val viewModel by viewModel<PackageDetailsViewModel> { params() }

    /**
     * The container is looked up through a lambda each time it is needed rather than once when the
     * manager is created.
     */
    private val contentInsetManager by lazy { ContentInsetManager { contentContainer } }

    /**
     * The adapter is held by the fragment, not the view, so the same instance is reattached to
     * each new RecyclerView in onPreRestore.
     */
    private val adapter by lazy { PackageDetailsAdapter() }

    override fun onViewRestored() {
        super.onViewRestored()
        viewModel.stateLiveData.observeNotNull(viewLifecycleOwner) { viewState ->
            renderState(viewState)
        }
    }

    override fun onPreRestore() {
        super.onPreRestore()
        // Only the top inset is requested here; the list's bottom edge is left without an inset.
        contentInsetManager.applyInsets(top = true, bottom = false)
        viewBinding.contentContainer.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@PackageDetailsFragment.adapter
            addItemDecoration(ItemSpacingDecorator(dimen(R.dimen.packages_item_spacing)))
        }
    }

    override fun onFirstRestore() {
        super.onFirstRestore()
        viewModel.onInit()
    }

    private val contentContainer: ViewGroup
        get() = viewBinding.contentContainer

    private fun renderState(viewState: PackageDetailsViewState) {
        adapter.submitList(viewState.uiData)
    }

    // Start params from the fragment arguments are passed to the view model
    private fun params() = parametersOf(getParams())

    companion object {

        // Packs the start params into the arguments bundle that params() later reads back through
        // getParams.
        fun newInstance(startParams: PackageDetailsStartParams): Fragment {
            return PackageDetailsFragment().apply {
                arguments = startParams.paramsToBundle()
            }
        }
    }
}
