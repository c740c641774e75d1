/*
 * Hosts a two-page ViewPager2 under a PageHeaderTabs header, with trips on page 0 and payments on
 * page 1, and keeps both in step with RentsHistoryRootViewModel. Swipes reach the view model
 * through the page callback, and tab taps through the header's click listener. The view model then
 * emits a state whose selected tab id decides which page the pager shows. Back presses also go to
 * the view model. The BaseFragment hooks split the setup: onFirstRestore calls onInit,
 * onPreRestore wires the adapter and listeners, and onViewRestored starts observing the state.
 */
package ru.belnolor.rents_history.ui.root

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.core.parameter.parametersOf
import ru.belnolor.core.BaseFragment
import ru.belnolor.core.navigation.getParamsFromFragment
import ru.belnolor.core.navigation.paramsToBundle
import ru.belnolor.core.viewmodel.extensions.lifecycleViewModel
import ru.belnolor.core.viewmodel.extensions.observeNotNull
import ru.belnolor.design_system.components.page_header_tabs.PageHeaderTabs
import ru.belnolor.rents_history.R
import ru.belnolor.rents_history.databinding.FragmentRentsHistoryRootBinding
import ru.belnolor.rents_history.presentation.root.RentsHistoryRootViewModel
import ru.belnolor.rents_history.presentation.root.RentsHistoryRootViewState
import ru.belnolor.rents_history.ui.payments.HistoryPaymentsFragment
import ru.belnolor.rents_history.ui.rides.RidesFragment
import ru.belnolor.rents_history_api.navigation.RentsHistoryStartParams
import ru.belnolor.util.android.extensions.handleBackPress
import ru.belnolor.util.android.extensions.setVisible

/**
 * The history's two tabs, trips and payments, under one tabs header. Page 0 is trips, page 1
 * payments, as the view model counts them.
 */
internal class RentsHistoryRootFragment : BaseFragment(R.layout.fragment_rents_history_root) {

    private val binding by viewBinding(FragmentRentsHistoryRootBinding::bind)

    /**
     * The start params are read from the fragment arguments, and requireNotNull throws if they are
     * absent. newInstance or updateParams must therefore have set them.
     */
    private val viewModel: RentsHistoryRootViewModel by lifecycleViewModel {
        parametersOf(requireNotNull(getParamsFromFragment<RentsHistoryStartParams>()))
    }

    /** The tabs' lists scroll this header. */
    val pageHeaderTabs: PageHeaderTabs get() = binding.pageHeaderTabs

    /**
     * The callback is kept in a field so the same instance can be unregistered in onDestroyView.
     */
    private val pageCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) = viewModel.onTabSelected(position)
    }

    /**
     * The params are written back into the arguments, so later reads, such as the view model
     * factory above, see the new values. Then the live view model is told.
     */
    fun updateParams(params: RentsHistoryStartParams) {
        arguments = params.paramsToBundle()
        viewModel.onStartParamsChanged(params)
    }

    override fun onFirstRestore() {
        super.onFirstRestore()
        viewModel.onInit()
    }

    override fun onPreRestore() {
        super.onPreRestore()
        // Returning true marks the back press as handled here; the view model decides what it
        // means.
        activity?.handleBackPress(viewLifecycleOwner) {
            viewModel.onBackPressed()
            true
        }
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            // The page count is fixed at two, and createFragment sends any position other than 0
            // to the payments fragment.
            override fun getItemCount(): Int = 2

            override fun createFragment(position: Int): Fragment =
                if (position == 0) RidesFragment.newInstance() else HistoryPaymentsFragment.createFragment()
        }
        // This registration is paired with the unregister call in onDestroyView.
        binding.viewPager.registerOnPageChangeCallback(pageCallback)
        binding.pageHeaderTabs.setTabClickListener(viewModel::onItemClick)
    }

    override fun onViewRestored() {
        super.onViewRestored()
        viewModel.viewState.observeNotNull(viewLifecycleOwner, ::renderState)
    }

    override fun onDestroyView() {
        binding.viewPager.unregisterOnPageChangeCallback(pageCallback)
        super.onDestroyView()
    }

    private fun renderState(state: RentsHistoryRootViewState) {
        binding.pageHeaderTabs.setData(state.pageHeaderTabsData)
        // Only the payments tab id maps to page 1; any other id, or no match, shows trips.
        val page = if (state.pageHeaderTabsData.tabsData.selectedTabId == PAYMENTS_TAB_ID) 1 else 0
        // currentItem is set only when it differs, so a matching state does not reset the page. A
        // change here fires onPageSelected, which reports the new position back to the view model.
        if (binding.viewPager.currentItem != page) binding.viewPager.currentItem = page
        binding.loader.setVisible(state.lockLoader)
    }

    companion object {

        /**
         * This id is compared with selectedTabId from the view state.
         */
        private const val PAYMENTS_TAB_ID = "id_tab_payments"

        fun newInstance(params: RentsHistoryStartParams): Fragment =
            RentsHistoryRootFragment().apply { arguments = params.paramsToBundle() }
    }
}
