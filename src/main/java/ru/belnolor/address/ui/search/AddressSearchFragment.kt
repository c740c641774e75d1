/*
 * Runs an address search bottom sheet: the fragment resolves its view model through Koin with the
 * start params, forwards user input, focus, keyboard, back-press and list-touch events to it, and
 * renders what comes back. Two streams return from the view model: viewState, drawn in full by
 * bindState, and one-shot commands handled by handleCommand. Listeners are set up in onPreRestore,
 * observers are attached in onViewRestored, and onShown starts the view model with onInit. The
 * keyboard plugin is shared between the input's focus listener and the Hide command.
 */
package ru.belnolor.address.ui.search

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.android.ext.android.getKoinScope
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.viewmodel.resolveViewModel
import ru.belnolor.address.R
import ru.belnolor.address.databinding.FragmentAddressSearchBinding
import ru.belnolor.address.di.search.AddressSearchFeatureModule
import ru.belnolor.address.navigation.AddressSearchStartParams
import ru.belnolor.address.presentation.search.AddressSearchViewCommand
import ru.belnolor.address.presentation.search.AddressSearchViewModel
import ru.belnolor.address.presentation.search.AddressSearchViewState
import ru.belnolor.address.ui.search.adapter.AddressSearchAdapter
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.plugins.ErrorScreenPlugin
import ru.belnolor.components.sheets.single_sheet.SingleSheetFragment
import ru.belnolor.components.utils.ContentInsetManager
import ru.belnolor.components.view.extensions.bindToolbarData
import ru.belnolor.core.navigation.paramsToBundle
import ru.belnolor.core.viewmodel.extensions.observeNotNull
import ru.belnolor.keyboard.extenstion.observeKeyboardVisibility
import ru.belnolor.util.android.extensions.getParams
import ru.belnolor.util.android.extensions.handleBackPress
import ru.belnolor.util.android.extensions.setLoading
import ru.belnolor.util.android.extensions.setupRecyclerView
import ru.belnolor.util.android.plugins.KeyboardScreenPlugin
import ru.belnolor.util.android.plugins.ScreenPlugin

class AddressSearchFragment : SingleSheetFragment(
    R.layout.a,
    statusBarIconsStrategy = SingleSheetFragment.StatusBarIconsStrategy.WhiteIfWasWhite,
) {

    /**
     * The binding is created from the view with id R.id.h.
     */
    private val viewBinding: FragmentAddressSearchBinding by viewBinding(FragmentAddressSearchBinding::bind, R.id.h)

    // The view model is resolved through Koin and observes the fragment's lifecycle
    private val viewModel: AddressSearchViewModel by lazy {
        // The view model's parameters come from getParams(); newInstance puts the start params
        // into the fragment arguments as a bundle.
        val model = resolveViewModel(
            vmClass = AddressSearchViewModel::class,
            viewModelStore = viewModelStore,
            extras = defaultViewModelCreationExtras,
            qualifier = null,
            scope = getKoinScope(),
            parameters = { parametersOf(getParams()) },
        )
        // This runs only inside the lazy initializer, so the view model is added as a lifecycle
        // observer once per fragment instance, on first access.
        lifecycle.addObserver(model)
        model
    }
    private val keyboardPlugin by lazy { KeyboardScreenPlugin() }
    private val errorPlugin by lazy { ErrorScreenPlugin(style = DialogStyle.Sheet) { context } }
    /**
     * The bound reference viewModel::onItemClicked resolves the view model as soon as the adapter
     * is first created.
     */
    private val dataAdapter by lazy { AddressSearchAdapter(viewModel::onItemClicked) }
    private val contentInsetManager by lazy { ContentInsetManager { getSheetContainer() } }

    override val screenModules: List<Module> = listOf(
        AddressSearchFeatureModule.createModule()
    )
    /**
     * Reading keyboardPlugin and errorPlugin here runs both lazy initializers during construction.
     * The plugins in this list are therefore the same instances that the listeners and command
     * handlers use later.
     */
    override val screenPlugins: List<ScreenPlugin> = listOf(
        keyboardPlugin,
        errorPlugin,
    )

    override fun onShown() {
        super.onShown()
        viewModel.onInit()
    }

    override fun onViewRestored() {
        super.onViewRestored()
        // Both observers are tied to viewLifecycleOwner, so they are removed with the view. A
        // recreated view does not add a second observer. Null values are skipped.
        viewModel.viewState.observeNotNull(viewLifecycleOwner, ::bindState)
        viewModel.commands.observeNotNull(viewLifecycleOwner, ::handleCommand)
    }

    override fun onPreRestore() {
        super.onPreRestore()
        contentInsetManager.applyInsets(top = true, bottom = true)

        // When the fragment has no activity, keyboard-visibility tracking and back-press handling
        // are not installed.
        activity?.also { activity ->
            activity.observeKeyboardVisibility(requireView(), viewLifecycleOwner) { isKeyboardOpen ->
                viewModel.onVisibilityChanged(isKeyboardOpen)
            }
            activity.handleBackPress(viewLifecycleOwner) {
                // The back press goes through hideSearch, the same path as the toolbar close
                // button. The sheet then closes only when the view model sends Hide.
                viewModel.hideSearch(); true
            }
        }

        viewBinding.apply {
            toolbar.setOnActionCloseClickListener { viewModel.hideSearch() }
            input.setOnTextChangedListener { viewModel.onTextChanged(it) }
            // While the input has focus, the keyboard plugin targets it; losing focus clears the
            // target.
            input.setOnFocusChangeListener { view, hasFocus ->
                when (hasFocus) {
                    true -> keyboardPlugin.setTarget(view)
                    false -> keyboardPlugin.clearTarget()
                }
            }

            input.setAdditionalButtonListener { viewModel.onMapClicked() }
            recycler.apply {
                layoutManager = LinearLayoutManager(context)
                adapter = dataAdapter
                setupRecyclerView()
                // Returning false lets the list handle the touch event after asking the view model
                // to clear input focus.
                setOnTouchListener { _, _ ->
                    viewModel.requestClearFocusFromUi()
                    false
                }
            }
        }

    }

    private fun bindState(state: AddressSearchViewState) {
        viewBinding.apply {
            toolbar.bindToolbarData(state.toolbarData)
            input.setHint(state.inputHint)
            loader.setLoading(state.loader)

            // The whole suggestion list from each state is passed to the adapter.
            dataAdapter.submitItems(state.suggestionsData)
        }
    }

    private fun handleCommand(command: AddressSearchViewCommand) {
        when (command) {
            is AddressSearchViewCommand.RequestFocus -> viewBinding.input.requestFocus()
            is AddressSearchViewCommand.ClearFocus -> viewBinding.input.clearFocus()
            is AddressSearchViewCommand.Hide -> {
                // The keyboard target is cleared before the sheet hides, so the plugin no longer
                // refers to the input once the sheet is gone.
                keyboardPlugin.clearTarget()
                hideSheet()
            }
            is AddressSearchViewCommand.InjectInput -> viewBinding.input.setText(command.input)
            is AddressSearchViewCommand.ShowError -> errorPlugin.showError(
                uiError = command.uiError,
                onActionClick = command.onActionClick
            )
        }
    }

    private fun getSheetContainer(): ViewGroup {
        // The content inset manager uses this recycler as the sheet container, so the top and
        // bottom insets from onPreRestore are applied to the list.
        return viewBinding.recycler
    }

    companion object {

        /**
         * Sets the params as the fragment arguments, where the view model parameters are read
         * from.
         */
        fun newInstance(params: AddressSearchStartParams): Fragment {
            return AddressSearchFragment().apply {
                arguments = params.paramsToBundle()
            }
        }

    }

}
