/*
 * Shows the user's favorite addresses as a list whose content and controls are driven by a view
 * model. In onPreRestore the fragment styles the toolbar and empty state, wires click handlers and
 * sets up the RecyclerView with its adapter and spacing. In onViewRestored it observes view state,
 * which renderState turns into visibility flags and adapter contents, and one-shot commands, which
 * handleCommand routes to the error or dialog plugin. Item taps, the add button and the toolbar's
 * right action are all forwarded to the view model, which owns navigation and edit mode.
 */
package ru.belnolor.favorites.ui.list

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.belnolor.address.domain.entity.FavoriteType
import ru.belnolor.address.presentation.common.data.SpecialAddressPayload
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.plugins.DialogScreenPlugin
import ru.belnolor.components.plugins.ErrorScreenPlugin
import ru.belnolor.components.view.extensions.onThrottledClick
import ru.belnolor.core.BaseFragment
import ru.belnolor.core.adapter.decorator.ItemSpacingDecorator
import ru.belnolor.core.viewmodel.extensions.observeNotNull
import ru.belnolor.favorites.R
import ru.belnolor.favorites.databinding.FragmentFavoriteAddressesBinding
import ru.belnolor.favorites.presentation.list.FavoritesListViewCommand
import ru.belnolor.favorites.presentation.list.FavoritesListViewModel
import ru.belnolor.favorites.presentation.list.FavoritesListViewState
import ru.belnolor.favorites.ui.list.adapters.FavoriteAddressesAdapter
import ru.belnolor.favorites.ui.list.decorators.FavoriteDividerDecorator
import ru.belnolor.settings.domain.interactor.profile.IsUserB2bStatusInteractor
import ru.belnolor.util.android.extensions.addItemDecorations
import ru.belnolor.util.android.extensions.applyListDefaults
import ru.belnolor.util.android.extensions.dimen
import ru.belnolor.util.android.extensions.isVisibleView
import ru.belnolor.util.android.extensions.setVisible
import ru.belnolor.util.android.plugins.ScreenPlugin

class FavoritesListFragment : BaseFragment(R.layout.fragment_favorite_addresses) {

    private val viewBinding by viewBinding(FragmentFavoriteAddressesBinding::bind)

    // The view model is bound to the fragment's lifecycle as an observer
    private val viewModel: FavoritesListViewModel by lazy {
        // Reading value immediately inside lazy means the observer is registered on first access
        // only, not on every later use of viewModel.
        viewModel<FavoritesListViewModel>().value.also { lifecycle.addObserver(it) }
    }

    private val b2bStatusInteractor by inject<IsUserB2bStatusInteractor>()

    /**
     * Built on first use; its two lambdas route a plain favorite tap to address search and a
     * special address tap to a dialog request.
     */
    private val adapter by lazy { createAdapter() }
    /**
     * Both plugins get their Context through lambdas, so they read the fragment's current context
     * when they need it and see null while the fragment is detached.
     */
    private val errorPlugin = ErrorScreenPlugin { getErrorContext() }
    private val dialogPlugin = DialogScreenPlugin(
        contextProvider = { getDialogContext() },
        style = DialogStyle.Modal,
        cancelable = false
    )

    /**
     * Returned through screenPlugins so the base fragment can reach both plugins.
     */
    private val plugins = listOf<ScreenPlugin>(
        errorPlugin,
        dialogPlugin
    )

    private fun createAdapter(): FavoriteAddressesAdapter {
        return FavoriteAddressesAdapter(
            clickListener = { type -> onFavoriteTypeSelected(type) },
            specialAddressClickListener = { payload -> onSpecialAddressSelected(payload) }
        )
    }

    private fun onFavoriteTypeSelected(type: FavoriteType) {
        viewModel.openAddressSearch(type)
    }

    private fun onSpecialAddressSelected(payload: SpecialAddressPayload) {
        viewModel.showFavoriteDialog(payload)
    }

    private fun getDialogContext(): Context? = context

    private fun getErrorContext(): Context? = context

    private fun renderState(viewState: FavoritesListViewState) {
        with(viewBinding) {
            // The empty group follows the state flag, while the list's visibility is derived from
            // the list itself.
            groupEmptyList.setVisible(viewState.isEmptyViewShown)
            rvFavoritesList.setVisible(viewState.favoriteAddresses.isNotEmpty())
            // The add button shows whenever adding is allowed or the list is empty; with
            // isAddAvailable false and zero addresses it is still visible.
            tvAdd.setVisible(viewState.isAddAvailable || viewState.favoriteAddresses.isEmpty())
            toolbar.setRightAction(viewState.rightAction)
            // Reads tvAdd's visibility, so it must run after tvAdd is updated above.
            emptyView.viewEmptyListIcon.setHighlighted(tvAdd.isVisibleView())

            adapter.submitList(viewState.favoriteAddresses)
        }
    }

    private fun handleCommand(command: FavoritesListViewCommand) {
        when (command) {
            is FavoritesListViewCommand.ShowError -> {
                errorPlugin.showError(command.uiError, command.onActionClick)
            }
            is FavoritesListViewCommand.ShowDialog -> {
                dialogPlugin.showDialog(command.data, command.clickAction)
            }
        }
    }

    private fun onRightActionClick(view: View) {
        // Only notifies the view model; the new right action comes back through the next view
        // state.
        viewModel.toggleEditMode()
    }

    private fun onAddClick(view: View) {
        // The add button always searches with OTHER, whereas item taps pass the tapped item's own
        // type.
        viewModel.openAddressSearch(FavoriteType.OTHER)
    }

    override val screenPlugins get() = plugins

    override fun onViewRestored() {
        super.onViewRestored()
        with(viewModel) {
            // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed
            // while the view model survives.
            viewState.observeNotNull(viewLifecycleOwner, ::renderState)
            commands.observeNotNull(viewLifecycleOwner, ::handleCommand)
        }
    }

    override fun onFirstRestore() {
        super.onFirstRestore()
        // Initial loading is triggered here rather than in onViewRestored, so re-observing a
        // recreated view does not call onInit again.
        viewModel.onInit()
    }

    override fun onPreRestore() {
        super.onPreRestore()
        with(viewBinding) {
            // B2B styling is only switched on here; nothing in this method resets it to false.
            if (b2bStatusInteractor.isUserB2b()) {
                toolbar.setB2bStyle(true)
                emptyState.emptyStateView.setB2bStyle(true)
            }

            // Keep the add button above the toolbar
            cvAddFavorite.z = toolbar.z + 1f
            toolbar.setOnRightActionClickListener(::onRightActionClick)
            tvAdd.onThrottledClick(action = ::onAddClick)
            rvFavoritesList.layoutManager = LinearLayoutManager(rvFavoritesList.context)
            rvFavoritesList.adapter = adapter
            // The same spacing value serves as the horizontal inset for every item and the top
            // inset of the first item.
            val eachHorizontal = rvFavoritesList.dimen(R.dimen.favorite_addresses_spacing)
            val firstBottom = rvFavoritesList.dimen(R.dimen.favorite_addresses_bottom_spacing)
            rvFavoritesList.addItemDecorations(
                ItemSpacingDecorator(eachHorizontal = eachHorizontal, firstTop = eachHorizontal, firstBottom = firstBottom),
                FavoriteDividerDecorator(rvFavoritesList.context)
            )
            rvFavoritesList.applyListDefaults()
        }
    }

    companion object {

        /**
         * Takes no arguments, so the screen needs no input to open.
         */
        fun newInstance(): FavoritesListFragment {
            return FavoritesListFragment()
        }

    }

}
