/*
 * Hosts a bottom sheet with a single text field whose screen is driven by InputSheetViewModel. The
 * fragment forwards text edits, submit, close, back presses and keyboard visibility to the view
 * model, renders the state it emits (title, hint, length limit, counters, action) and carries out
 * the commands it sends. Listeners are wired in onPreRestore, state and command observers in
 * onViewRestored, and onInit is called from onFirstRestore. Keyboard focus is handed to or taken
 * from keyboardScreenPlugin, whose target is cleared on exit and dismissal.
 */
package ru.belnolor.input_field.ui.sheet

import android.text.InputFilter
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.viewmodel.resolveViewModel
import ru.belnolor.components.sheets.single_sheet.SingleSheetFragment
import ru.belnolor.components.utils.KeyboardInsetManager
import ru.belnolor.components.view.extensions.addTextChangedListener
import ru.belnolor.components.view.extensions.onThrottledClick
import ru.belnolor.core.extensions.removeFromParent
import ru.belnolor.core.navigation.paramsToBundle
import ru.belnolor.core.viewmodel.extensions.observeNotNull
import ru.belnolor.input_field.R
import ru.belnolor.input_field.di.InputSheetFeatureModule
import ru.belnolor.input_field.navigation.InputSheetStartParams
import ru.belnolor.input_field.presentation.sheet.InputSheetViewCommand
import ru.belnolor.input_field.presentation.sheet.InputSheetViewModel
import ru.belnolor.input_field.databinding.FragmentInputSheetBinding
import ru.belnolor.keyboard.extenstion.observeKeyboardVisibility
import ru.belnolor.util.android.extensions.getParams
import ru.belnolor.util.android.extensions.handleBackPress
import ru.belnolor.util.android.extensions.setGone
import ru.belnolor.util.android.extensions.setVisible
import ru.belnolor.util.android.extensions.setActionVisibility
import ru.belnolor.util.android.plugins.KeyboardScreenPlugin
import ru.belnolor.util.android.plugins.ScreenPlugin

class InputSheetFragment : SingleSheetFragment(R.layout.fragment_input_sheet, HeightMode.Wrap) {

    companion object {
        /**
         * The start params travel as fragment arguments, so the view model factory below can read
         * them through getParams() when the view model is resolved.
         */
        fun newInstance(params: InputSheetStartParams): Fragment {
            return InputSheetFragment().apply {
                arguments = params.paramsToBundle()
            }
        }
    }

    private val viewBinding by viewBinding(FragmentInputSheetBinding::bind, R.id.input_sheet_root)

    // Resolved through Koin with the screen params and bound to the fragment lifecycle.
    @OptIn(KoinInternalApi::class)
    private val viewModel: InputSheetViewModel by lazy {
        // The inner lazy is read at once, so resolution happens on first access of viewModel, and
        // the outer lazy makes sure the view model is registered as a lifecycle observer a single
        // time.
        val model = lazy(LazyThreadSafetyMode.NONE) {
            resolveViewModel(
                InputSheetViewModel::class,
                viewModelStore,
                extras = defaultViewModelCreationExtras,
                qualifier = null,
                scope = getKoinScope(),
                parameters = { parametersOf(getParams()) }
            )
        }.value
        lifecycle.addObserver(model)
        model
    }

    private val keyboardScreenPlugin by lazy { KeyboardScreenPlugin() }
    /**
     * Both providers are lambdas, so the root view and nav bar are looked up at each use rather
     * than at construction; requireView() throws if the manager is used while the fragment has no
     * view.
     */
    private val keyboardInsetManager by lazy { KeyboardInsetManager(rootProvider = { requireView() }, navBarProvider = { viewBinding.navBarContainer.navBar }) }

    /**
     * Built once per fragment instance, so every read of screenModules returns this same list.
     */
    private val modules = listOf(InputSheetFeatureModule.createModule())

    override val screenModules: List<Module> get() =
        modules

    override val screenPlugins: List<ScreenPlugin> get() =
        listOf(keyboardScreenPlugin)

    override fun onPreRestore() {
        super.onPreRestore()

        keyboardInsetManager.updateInsets()

        activity?.apply {
            // Returning true marks the back press as handled, so closing goes through the view
            // model instead of the default back behaviour.
            handleBackPress(viewLifecycleOwner) {
                viewModel.close()
                true
            }
            // Observed on the window's decor view, which stays attached: a listener on this sheet's
            // own view could not be found again once the view was detached, and outlived it.
            observeKeyboardVisibility(window.decorView, viewLifecycleOwner) { isVisible ->
                if (isVisible) {
                    // The focus and collapse run in a later message, not inside the visibility
                    // callback. The posted block touches viewBinding; onDestroyView drops it.
                    handler.post {
                        viewBinding.input.requestFocus()
                        collapseSheet()
                    }
                }
                // Called for both keyboard shown and hidden, unlike the posted focus block, which
                // runs only when the keyboard appears.
                viewModel.onFocusChanged(isVisible)
            }
        }

        with(viewBinding) {
            toolbar.apply {
                setOnActionCloseClickListener { viewModel.close() }
            }

            action.onThrottledClick { viewModel.submit() }

            input.addTextChangedListener(viewModel::onInputChanged)
        }
    }

    override fun onViewRestored() {
        super.onViewRestored()

        viewModel.getState().observeNotNull(viewLifecycleOwner) { state ->
            with(viewBinding) {
                toolbar.setTitle(state.title, hideIfEmpty = false)

                input.hint = state.hint
                // A null maxLength installs an empty filter array, which replaces any limit from
                // an earlier state; with maxLength 50, a LengthFilter(50) rejects typing past 50
                // characters.
                input.filters = state.maxLength?.let { arrayOf(InputFilter.LengthFilter(it)) }
                    ?: arrayOf()

                countStub.text = state.countStub
                // A blank stub is set gone rather than left visible and empty, so it takes no
                // space in the layout.
                if (!state.countStub.isBlank()) {
                    countStub.setVisible(true)
                } else {
                    countStub.setGone(true)
                }

                count.text = state.count

                action.setActionVisibility(state.action)
            }
        }
        viewModel.getCommands().observeNotNull(viewLifecycleOwner) { command ->
            when (command) {
                is InputSheetViewCommand.ShowSheet -> super.collapseToPeek()
                is InputSheetViewCommand.CloseSheet -> hideSheet()
                is InputSheetViewCommand.InjectInput -> {
                    // Setting the text fires the text watcher registered in onPreRestore, so
                    // onInputChanged also sees injected input.
                    viewBinding.input.apply {
                        setText(command.input)
                        // Puts the cursor after the injected text; for "abc" the selection is 3.
                        setSelection(command.input.length)
                    }
                }
                is InputSheetViewCommand.ClearFocus -> viewBinding.input.clearFocus()
                is InputSheetViewCommand.ShowKeyboard -> keyboardScreenPlugin.setTarget(viewBinding.input)
                is InputSheetViewCommand.HideKeyboard -> keyboardScreenPlugin.clearTarget()
                is InputSheetViewCommand.Exit -> {
                    // The keyboard target is cleared before removal, so the plugin no longer
                    // points at this sheet's input.
                    keyboardScreenPlugin.clearTarget()
                    removeFromParent()
                }
            }
        }
    }

    override fun onShown() {
        super.onShown()
        // Runs on every showing of the sheet, so the keyboard is requested again each time the
        // sheet appears.
        viewModel.showKeyboard()
    }

    override fun onFirstRestore() {
        super.onFirstRestore()
        viewModel.onInit()
    }

    override fun dismissSheet() {
        // Mirrors the Exit command, so a dismissal also releases the keyboard target before the
        // sheet goes away.
        keyboardScreenPlugin.clearTarget()
        super.dismissSheet()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // A null token removes every pending callback and message on this handler, not only the
        // posted focus and collapse block.
        handler.removeCallbacksAndMessages(null)
    }
}
