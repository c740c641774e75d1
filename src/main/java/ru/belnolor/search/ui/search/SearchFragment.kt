/*
 * Shows search settings inside a bottom sheet: a horizontal list of car classes, a wrapping list
 * of options, an action text, a car switch and a radar control. The view model is built from the
 * fragment's start arguments and publishes state and radarState, which updateViewState and
 * updateRadarState draw. Clicks go straight back to the view model as calls. onPreRestore builds
 * the lists, listeners and radar extra views and hands the options list to the sheet behavior.
 * onViewRestored subscribes the observers, and onFirstRestore calls onInit.
 */
package ru.belnolor.search.ui.search

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import ru.belnolor.components.view.extensions.onThrottledClick
import ru.belnolor.components.view.extensions.setTextOrHide
import ru.belnolor.core.BaseSheetFragment
import ru.belnolor.core.adapter.decorator.ItemSpacingDecorator
import ru.belnolor.core.navigation.getParamsFromFragment
import ru.belnolor.core.navigation.paramsToBundle
import ru.belnolor.core.ui.sheet.PeaksBottomSheetBehavior
import ru.belnolor.core.viewmodel.extensions.observeNotNull
import ru.belnolor.search.R
import ru.belnolor.search.databinding.FragmentSearchBinding
import ru.belnolor.search.navigation.params.SearchStartParams
import ru.belnolor.search.presentation.search.SearchRadarViewState
import ru.belnolor.search.presentation.search.SearchViewModel
import ru.belnolor.search.presentation.search.SearchViewState
import ru.belnolor.search.ui.search.adapter.SearchOptionsAdapter
import ru.belnolor.search.ui.search.view.RadarDescriptionView
import ru.belnolor.search.ui.search.view.RadarSearchImageView
import ru.belnolor.util.android.extensions.disableItemAnimations
import ru.belnolor.util.android.extensions.getFragmentDimenPixelSize
import ru.belnolor.util.android.extensions.setGone
import ru.belnolor.util.android.extensions.setPaddings
import ru.belnolor.util.android.extensions.setVisible
import ru.belnolor.util.android.utils.recycler.RecyclerAdapterDelegated

internal class SearchFragment : BaseSheetFragment(R.layout.b) {

    /**
     * Reads the same lazy instance that onPreRestore configures, so the base class and the
     * nested-scroll logic act on one object.
     */
    override val bottomSheetBehavior: PeaksBottomSheetBehavior<View>
        get() = sheetBehavior.value as PeaksBottomSheetBehavior<View>

    private val sheetBehavior = lazy {
        createSheetBehavior()
    }

    private val viewBinding by viewBinding(FragmentSearchBinding::bind, R.id.j)

    /**
     * Parameters are read only when the view model is first created, from the arguments stored by
     * newInstance.
     */
    private val viewModel by viewModel<SearchViewModel>(parameters = { createParams() })

    /**
     * Both adapters send setup clicks to onFilterClicked; only their item clicks differ.
     */
    private val classesAdapter: SearchOptionsAdapter by lazy { createClassesAdapter() }

    private val optionsAdapter: SearchOptionsAdapter by lazy { createOptionsAdapter() }

    /**
     * Read once, on first use, when setupClassesList builds its decoration.
     */
    private val edgeSpacing by lazy { computeEdgeSpacing() }

    private val spacing by lazy { computeSpacing() }

    private val rightDescriptionView: RadarDescriptionView?
        get() {
            // as? gives null when h holds no view of this type, as before onPreRestore assigns
            // one; updateRadarState then skips that update.
            return viewBinding.h.rightExtraView as? RadarDescriptionView
        }

    private val leftRadarImageView: RadarSearchImageView?
        get() {
            return viewBinding.h.leftExtraView as? RadarSearchImageView
        }


    private fun createParams(): ParametersHolder = parametersOf(getParamsFromFragment<SearchStartParams>())

    private fun createSheetBehavior(): BottomSheetNestedScrollBehavior {
        return BottomSheetNestedScrollBehavior()
    }

    private fun createClassesAdapter(): SearchOptionsAdapter = SearchOptionsAdapter(
        onItemClick = viewModel::onCarClassSelected,
        onSetupClick = viewModel::onFilterClicked
    )

    private fun createOptionsAdapter(): SearchOptionsAdapter = SearchOptionsAdapter(
        onItemClick = viewModel::onCarOptionSelected,
        onSetupClick = viewModel::onFilterClicked
    )

    private fun computeEdgeSpacing(): Int = getFragmentDimenPixelSize(R.dimen.c)
    private fun computeSpacing(): Int = getFragmentDimenPixelSize(R.dimen.d)

    private fun updateViewState(state: SearchViewState) = with(viewBinding) {
        classesAdapter.submitItems(state.classesUiItems)
        // any() is true for at least one item, so an empty class list hides its view rather than
        // showing an empty row.
        c.setVisible(state.classesUiItems.any())

        optionsAdapter.submitItems(state.optionsUiItems)
        b.setVisible(state.optionsUiItems.any())

        k.text = state.action

        // The switch shows what the state says, not the tap itself; onSwitchClicked only reports
        // the click.
        e.isChecked = state.chooseCarState.isChecked
        e.setEnabled(state.chooseCarState.isEnabled)
    }

    private fun updateRadarState(state: SearchRadarViewState) {
        with(viewBinding) {
            leftRadarImageView?.loading = state.loading
            rightDescriptionView?.setTextOrHide(state.info)
        }
    }

    private fun onRetryClicked() {
        viewModel.resetFilters()
    }

    private fun onSwitchClicked(view: View) {
        viewModel.onChooseCarSwitchClicked()
    }

    private fun onRadarClicked(view: View) {
        viewModel.openRadar()
    }

    private fun setupClassesList(
        recyclerView: RecyclerView,
        adapter: RecyclerAdapterDelegated,
    ) = with(recyclerView) {
        // Horizontal and not reversed; edgeSpacing goes before the first item and after the last,
        // and spacing is passed as eachHorizontal.
        layoutManager = LinearLayoutManager(
            context,
            RecyclerView.HORIZONTAL,
            false
        )
        this.adapter = adapter
        addItemDecoration(
            ItemSpacingDecorator(
                eachHorizontal = spacing,
                firstLeft = edgeSpacing,
                lastRight = edgeSpacing
            )
        )
        disableItemAnimations()
    }

    private fun setupOptionsList() = with(viewBinding.f) {
        // ROW with WRAP lays option chips in rows and moves an item to a new line when the current
        // one is full.
        val flexboxLayoutManager = FlexboxLayoutManager(requireContext())
        flexboxLayoutManager.flexDirection = FlexDirection.ROW
        flexboxLayoutManager.flexWrap = FlexWrap.WRAP

        adapter = optionsAdapter
        layoutManager = flexboxLayoutManager
        addItemDecoration(SearchCarOptionsDecorator())
        disableItemAnimations()
        setPaddings(0)
    }

    override fun onViewRestored() {
        super.onViewRestored()

        // Both observers are tied to viewLifecycleOwner, so they stop with the view.
        viewModel.state.observeNotNull(viewLifecycleOwner, ::updateViewState)
        viewModel.radarState.observeNotNull(viewLifecycleOwner, ::updateRadarState)
    }

    override fun onFirstRestore() {
        super.onFirstRestore()
        // onInit is kept here, apart from the subscriptions in onViewRestored.
        viewModel.onInit()
    }

    override fun onPreRestore() {
        super.onPreRestore()

        with(viewBinding) {
            j.setGone()

            // The behavior checks only this options list's screen bounds and scroll ability when
            // it decides whether the sheet may take a drag.
            sheetBehavior.value.setRecyclerView(f)

            setupClassesList(c, classesAdapter)
            setupOptionsList()

            // The action text also acts as the retry control, which resets filters.
            k.setOnClickListener { onRetryClicked() }

            e.setOnClickListener { onSwitchClicked(it) }

            // h opens the radar and also hosts the radar image and description views that the
            // getters above read back.
            h.onThrottledClick { onRadarClicked(it) }

            h.leftExtraView = RadarSearchImageView(requireContext())
            h.rightExtraView = RadarDescriptionView(requireContext())
        }
    }

    companion object {
        fun newInstance(params: SearchStartParams? = null): Fragment {
            val fragment = SearchFragment()
            // params may be null, and paramsToBundle is called on it either way; createParams
            // later reads the result back through getParamsFromFragment.
            fragment.arguments = params.paramsToBundle()
            return fragment
        }
    }
}
