/*
 * Shows the legacy input screen and links its views to a view model built from the fragment's
 * start params. The state and command streams drive the title, description, hint and action
 * button. Text edits and throttled button clicks flow back as view model calls. Keyboard handling
 * is split between an inset manager and a screen plugin that is pointed at the input field on each
 * start.
 */
package ru.belnolor.input_field.ui.legacy

import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.belnolor.components.utils.KeyboardInsetManager
import ru.belnolor.components.view.extensions.onTextChanged
import ru.belnolor.components.view.extensions.onThrottledClick
import ru.belnolor.components.view.extensions.setTextOrHide
import ru.belnolor.core.BaseFragment
import ru.belnolor.core.viewmodel.extensions.observeNotNull
import ru.belnolor.input_field.R
import ru.belnolor.input_field.databinding.FragmentInputFieldBinding
import ru.belnolor.input_field.di.InputFieldFeatureModule
import ru.belnolor.input_field.presentation.legacy.InputFieldViewCommand
import ru.belnolor.input_field.presentation.legacy.InputFieldViewModel
import ru.belnolor.input_field.presentation.legacy.InputFieldViewState
import ru.belnolor.util.android.extensions.getParams
import ru.belnolor.util.android.extensions.htmlToSpanned
import ru.belnolor.util.android.plugins.KeyboardScreenPlugin

internal class InputFieldFragment : BaseFragment(R.layout.b) {

    private val viewBinding by viewBinding(FragmentInputFieldBinding::bind)

    /**
     * Reading value forces the view model to be created on first access, so the lifecycle observer
     * is added exactly once.
     */
    private val viewModel: InputFieldViewModel by lazy {
        viewModel<InputFieldViewModel> { parametersOf(getParams()) }.value.also { lifecycle.addObserver(it) }
    }

    private val featureModules = listOf(InputFieldFeatureModule.createModule())

    private val keyboardInsetManager by lazy {
        KeyboardInsetManager(
            rootProvider = { viewBinding.root },
            navBarProvider = { viewBinding.b.b },
        )
    }

    private val keyboardScreenPlugin by lazy { KeyboardScreenPlugin() }

    override val screenModules get() = featureModules

    /**
     * A new list is built on each read, but it always holds the same plugin instance.
     */
    override val screenPlugins get() = listOf(
        keyboardScreenPlugin,
    )

    override fun onStart() {
        super.onStart()
        keyboardScreenPlugin.setTarget(viewBinding.f)
    }

    override fun onViewRestored() {
        super.onViewRestored()
        // Both observers are tied to the view lifecycle, so they stop when the view is destroyed.
        viewModel.getState().observeNotNull(viewLifecycleOwner) { renderState(it) }
        viewModel.getCommands().observeNotNull(viewLifecycleOwner) { handleViewCommand(it) }
    }

    override fun onFirstRestore() {
        super.onFirstRestore()
        // onInit is called from the first restore only, not from the other restore hooks.
        viewModel.onInit()
    }

    override fun onPreRestore() {
        super.onPreRestore()
        keyboardInsetManager.updateInsets()

        with(viewBinding) {
            f.onTextChanged(viewModel::onInputChanged)
            c.onThrottledClick {
                // The submitted value is read from the field when the click happens.
                viewModel.submitInput(f.text.toString())
            }
        }
    }

    private fun handleViewCommand(command: InputFieldViewCommand) = when (command) {
        is InputFieldViewCommand.InjectInput -> {
            with(viewBinding.f) {
                setText(command.input)
                // Moves the cursor to the end; for example, injected "abc" gives selection 3.
                setSelection(command.input.length)
            }
        }
        is InputFieldViewCommand.Exit -> activity?.finish()
    }

    private fun renderState(state: InputFieldViewState) = with(viewBinding) {
        g.title = state.title
        e.setTextOrHide(state.description.htmlToSpanned())
        f.hint = state.hint
        c.text = state.action
        c.isEnabled = state.actionEnabled
    }
}
