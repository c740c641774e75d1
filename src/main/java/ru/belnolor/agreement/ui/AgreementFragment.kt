/*
 * Connects the agreement layout to AgreementViewModel. The view model is created with the start
 * params read from the fragment's arguments. Its state sets visibility, texts and button data, and
 * its commands either load the web view or show errors through the error plugin. The BaseFragment
 * hooks divide the work: the click listener is set in onPreRestore, observers in onViewRestored,
 * onInit is called in onFirstRestore, and every pause is forwarded as onPaused.
 */
package ru.belnolor.agreement.ui

import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.belnolor.agreement.R
import ru.belnolor.agreement.databinding.FragmentAgreementBinding
import ru.belnolor.agreement.di.AgreementFeatureModule
import ru.belnolor.agreement.navigation.AgreementPath
import ru.belnolor.agreement.navigation.AgreementRouter
import ru.belnolor.agreement.navigation.AgreementStartParams
import ru.belnolor.agreement.presentation.AgreementViewCommand
import ru.belnolor.agreement.presentation.AgreementViewModel
import ru.belnolor.agreement.presentation.AgreementViewState
import ru.belnolor.components.plugins.ErrorScreenPlugin
import ru.belnolor.components.plugins.RouterScreenPlugin
import ru.belnolor.core.BaseFragment
import ru.belnolor.core.navigation.PathDispatcher
import ru.belnolor.core.navigation.getParamsFromFragment
import ru.belnolor.core.navigation.paramsToBundle
import ru.belnolor.core.viewmodel.extensions.observeNotNull
import ru.belnolor.design_system.components.primary_button.PrimaryButtonData
import ru.belnolor.design_system.components.primary_button.PrimaryButtonStyle
import ru.belnolor.design_system.extensions.toComponentText
import ru.belnolor.util.android.extensions.setVisible
import ru.belnolor.util.android.plugins.ScreenPlugin
import org.koin.android.ext.android.get
import org.koin.core.qualifier.qualifier

/**
 * The agreement step of registration: the changes of a new version (preview), then the document
 * with the button that signs it.
 */
class AgreementFragment : BaseFragment(R.layout.fragment_agreement) {

    private val viewBinding by viewBinding(FragmentAgreementBinding::bind)

    /**
     * The params handed to the view model come from the arguments Bundle that createFragment
     * fills.
     */
    private val viewModel: AgreementViewModel by viewModel { parametersOf(getParamsFromFragment()) }

    /**
     * contextProvider is a lambda, so the context is read when an error is shown rather than when
     * the plugin is created, and it is null if the fragment is detached by then.
     */
    private val errorPlugin by lazy { ErrorScreenPlugin(contextProvider = { context }) }

    /**
     * Both are lambdas, so the PathDispatcher under AgreementPath's qualifier and the
     * AgreementRouter are resolved from Koin only when the plugin calls them.
     */
    private val routerPlugin by lazy {
        RouterScreenPlugin(
            { get<PathDispatcher<AgreementPath>>(qualifier<AgreementPath>()) },
            { get<AgreementRouter>() },
        )
    }

    /**
     * Passes requireActivity inside a lambda, and requireActivity throws if it is called while the
     * fragment is detached.
     */
    override val screenModules = listOf(AgreementFeatureModule.buildFeatureModule { requireActivity() })

    /**
     * This is a getter, but both plugins are lazy, so each call returns a new list that holds the
     * same two instances.
     */
    override val screenPlugins: List<ScreenPlugin>
        get() = listOf(errorPlugin, routerPlugin)

    override fun onPreRestore() {
        viewBinding.button.setOnClickListener { viewModel.onPrimaryButtonClick() }
    }

    override fun onViewRestored() {
        // Observers are tied to viewLifecycleOwner, so they stop with the view, and each new view
        // registers them again.
        viewModel.stateData.observeNotNull(viewLifecycleOwner, ::render)
        viewModel.commandEvent.observeNotNull(viewLifecycleOwner, ::handleCommand)
    }

    override fun onFirstRestore() {
        viewModel.onInit()
    }

    override fun onPause() {
        super.onPause()
        viewModel.onPaused()
    }

    /**
     * While loading, the progress is shown and the button is disabled; content visibility follows
     * its own flag, independent of isLoading.
     */
    private fun render(state: AgreementViewState) = with(viewBinding) {
        progress.setVisible(state.isLoading)
        content.setVisible(state.isContentVisible)
        agreementText.text = state.agreementText
        button.setData(
            PrimaryButtonData.Content(
                style = PrimaryButtonStyle.standardStyle,
                title = state.buttonText.toComponentText(),
                enabled = !state.isLoading,
            )
        )
    }

    private fun handleCommand(command: AgreementViewCommand) {
        when (command) {
            is AgreementViewCommand.ShowAgreement -> viewBinding.webView.loadContent(command.content)
            is AgreementViewCommand.ShowError -> errorPlugin.showError(command.uiError, command.onActionClick)
        }
    }

    companion object {
        /**
         * The params travel in the arguments Bundle, so they survive the system recreating the
         * fragment.
         */
        fun createFragment(params: AgreementStartParams): Fragment = AgreementFragment().apply {
            arguments = params.paramsToBundle()
        }
    }
}
