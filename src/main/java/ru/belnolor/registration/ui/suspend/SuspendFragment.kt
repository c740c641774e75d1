/*
 * Shows a suspend screen built from the view model's state: background colour, icon, HTML title
 * and subtitle, and a list of actions. Action clicks go to the view model. Its ShowError commands
 * are shown through an error screen plugin styled as a sheet. Setup is split across BaseFragment
 * hooks. onPreRestore applies insets and wires the listeners, onViewRestored observes state and
 * commands for the view's lifetime, and onFirstRestore asks the view model to initialise.
 */
package ru.belnolor.registration.ui.suspend

import android.text.method.LinkMovementMethod
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.plugins.ErrorScreenPlugin
import ru.belnolor.components.utils.ContentInsetManager
import ru.belnolor.components.view.extensions.setTextOrHide
import ru.belnolor.core.BaseFragment
import ru.belnolor.core.viewmodel.extensions.observeNotNull
import ru.belnolor.registration.R
import ru.belnolor.registration.databinding.FragmentSuspendBinding
import ru.belnolor.registration.presentation.suspend.SuspendViewCommand
import ru.belnolor.registration.presentation.suspend.SuspendViewModel
import ru.belnolor.registration.presentation.suspend.SuspendViewState
import ru.belnolor.util.android.extensions.htmlToSpanned
import ru.belnolor.util.android.utils.image_loader.ImageLoader
import ru.belnolor.util.android.utils.recycler.ClickData

class SuspendFragment : BaseFragment(R.layout.fragment_suspend) {

    companion object {

        fun createFragment(): Fragment {
            return SuspendFragment()
        }
    }

    private val viewBinding by viewBinding(FragmentSuspendBinding::bind)

    private val viewModel by viewModel<SuspendViewModel>()

    private val imageLoader: ImageLoader by inject()

    private val errorScreenPlugin by lazy { createErrorScreenPlugin() }

    private val contentInsetManager by lazy { createContentInsetManager() }

    /**
     * The list is built at construction, so it forces the lazy errorScreenPlugin right away.
     * BaseFragment gets it through screenPlugins.
     */
    private val plugins = listOf(errorScreenPlugin)

    /**
     * Passing a function reference means the binding is read only when the manager asks for the
     * container, not when the manager is created.
     */
    private fun createContentInsetManager(): ContentInsetManager = ContentInsetManager(::getContentContainer)

    private fun getContentContainer(): ViewGroup = viewBinding.content

    /**
     * Context is supplied as a lambda, so it is read when the plugin needs it rather than at
     * construction, when the fragment is not yet attached.
     */
    private fun createErrorScreenPlugin() = ErrorScreenPlugin(
        style = DialogStyle.Sheet,
        contextProvider = { context }
    )

    private fun renderState(state: SuspendViewState) {
        viewBinding.run {
            // The background is applied as a colour int, not a resource id.
            backgroundView.setBackgroundColor(state.background)
            imageLoader.load(icon, state.iconUrl)
            // Title and subtitle arrive as HTML strings and are converted to spans before being
            // shown.
            title.setTextOrHide(state.title.htmlToSpanned())
            subtitle.setTextOrHide(state.subTitle.htmlToSpanned())
            actions.submitItems(state.actions)
        }
    }

    private fun handleCommand(command: SuspendViewCommand) {
        when (command) {
            is SuspendViewCommand.ShowError -> {
                errorScreenPlugin.showError(command.uiError, command.onActionClick)
            }
        }
    }

    private fun handleActionClick(data: ClickData) {
        viewModel.onClick(data)
    }

    override val screenPlugins: List<ErrorScreenPlugin>
        get() = plugins

    override fun onViewRestored() {
        super.onViewRestored()
        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed and
        // are added again for a new view.
        viewModel.state.observeNotNull(viewLifecycleOwner, ::renderState)
        viewModel.commands.observeNotNull(viewLifecycleOwner, ::handleCommand)
    }

    override fun onFirstRestore() {
        super.onFirstRestore()
        viewModel.onInit()
    }

    override fun onPreRestore() {
        super.onPreRestore()
        contentInsetManager.applyInsets(top = true, bottom = false)
        viewBinding.run {
            actions.setOnActionClickListener(::handleActionClick)
            // The subtitle needs this movement method so that links in its spanned HTML respond to
            // taps.
            subtitle.movementMethod = LinkMovementMethod.getInstance()
        }
    }
}
