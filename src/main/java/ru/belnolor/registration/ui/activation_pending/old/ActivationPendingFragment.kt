/*
 * Hosts the activation wait list in a RecyclerView fed by the view model's items. The model is
 * registered with the fragment's lifecycle so that resumes trigger its status check. The recycler
 * is wired in onPreRestore, items and ShowError commands are observed in onViewRestored, and
 * onInit runs from onFirstRestore. Row clicks return to the view model through
 * ListItemViewDelegate.
 */
package ru.belnolor.registration.ui.activation_pending.old

import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.belnolor.components.plugins.ErrorScreenPlugin
import ru.belnolor.components.view.delegate.ListItemViewDelegate
import ru.belnolor.core.BaseFragment
import ru.belnolor.core.viewmodel.extensions.observeNotNull
import ru.belnolor.design_system.components.space.delegate.SpaceViewDelegate
import ru.belnolor.registration.R
import ru.belnolor.registration.presentation.activation_pending.ActivationPendingViewCommand
import ru.belnolor.registration.presentation.activation_pending.data.ActivationPendingLoaderUiData
import ru.belnolor.registration.presentation.activation_pending.old.ActivationPendingViewModel
import ru.belnolor.util.android.plugins.ScreenPlugin
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.RecyclerAdapterDelegated
import ru.belnolor.util.android.utils.recycler.UiData

/**
 * The older wait for activation: a list with the card, SberPay, promo code and about rows.
 */
class ActivationPendingFragment : BaseFragment(R.layout.fragment_activation_pending) {

    /**
     * Lazy, so the Koin model is added as a lifecycle observer once per fragment instance, which
     * is how it receives onResume.
     */
    private val viewModel: ActivationPendingViewModel by lazy {
        val model: ActivationPendingViewModel by viewModel()
        lifecycle.addObserver(model)
        model
    }

    /**
     * Its context lambda is read only when needed and may give null after the fragment is
     * detached.
     */
    private val errorPlugin by lazy { ErrorScreenPlugin(contextProvider = { context }) }

    override val screenPlugins: List<ScreenPlugin>
        get() = listOf(errorPlugin)

    private val adapter by lazy {
        // Lazy, since the bound reference viewModel::onItemClick reads viewModel, which needs an
        // attached fragment.
        RecyclerAdapterDelegated(ListItemViewDelegate(viewModel::onItemClick), SpaceViewDelegate(), LoaderViewDelegate())
    }

    override fun onPreRestore() {
        super.onPreRestore()
        // requireView and requireNotNull throw if there is no view, or no R.id.recycler inside it.
        requireNotNull(requireView().findViewById<RecyclerView>(R.id.recycler)).let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = adapter
        }
    }

    override fun onViewRestored() {
        super.onViewRestored()
        // Each new list replaces the adapter's items whole.
        viewModel.items.observeNotNull(viewLifecycleOwner) { adapter.submitItems(it) }
        // The plugin's action button hands the error back to the command's retry.
        viewModel.commands.observeNotNull(viewLifecycleOwner) { command ->
            when (command) {
                is ActivationPendingViewCommand.ShowError ->
                    errorPlugin.showError(command.uiError, onActionClick = { command.onActionClick(command.uiError) })
            }
        }
    }

    override fun onFirstRestore() {
        super.onFirstRestore()
        viewModel.onInit()
    }

    /** The loading (and failed) state's single row: a spinner. */
    private class LoaderViewDelegate : AdapterDelegate {
        /**
         * This is an identity check, not equality, so only the ActivationPendingLoaderUiData
         * instance itself matches.
         */
        override fun isForViewType(uiData: UiData) = uiData === ActivationPendingLoaderUiData

        /**
         * A ProgressBar created in code with no layout file; bind has nothing to set.
         */
        override fun createViewHolder(parent: ViewGroup): BaseViewHolder =
            object : BaseViewHolder(ProgressBar(parent.context)) {
                override fun bind(data: UiData) = Unit
            }
    }

    companion object {
        fun newInstance(): Fragment = ActivationPendingFragment()
    }
}
