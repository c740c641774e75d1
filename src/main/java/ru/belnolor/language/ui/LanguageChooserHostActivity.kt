/*
 * An activity that hosts the language chooser sheet. It loads the feature's Koin module and places
 * the chooser fragment in its container on initial creation. Its view model drives a blocking
 * loader and can order the activity to exit. While the activity is started, a fragment stack
 * listener reports to the view model when no BaseFragment is left on the stack.
 */
package ru.belnolor.language.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.module.Module
import ru.belnolor.core.BaseFragment
import ru.belnolor.core.navigation.putParams
import ru.belnolor.core.navigation.withParams
import ru.belnolor.core.ui.FragmentStackListener
import ru.belnolor.core.viewmodel.extensions.observeNotNull
import ru.belnolor.belnolor_core.ui.DeliBaseActivity
import ru.belnolor.language.R
import ru.belnolor.language.databinding.ActivityHostLanguageChooserBinding
import ru.belnolor.language.di.LanguageChooserFeatureModule
import ru.belnolor.language.domain.navigation.LanguageChooserStartParams
import ru.belnolor.language.presentation.root.LanguageChooserHostCommand
import ru.belnolor.language.presentation.root.LanguageChooserHostViewModel
import ru.belnolor.language.presentation.root.LanguageChooserHostViewState
import ru.belnolor.util.android.extensions.replaceFragment
import ru.belnolor.util.android.extensions.setRemovableDarkLoader

class LanguageChooserHostActivity : DeliBaseActivity(R.layout.activity_host_language_chooser) {

    private val viewBinding: ActivityHostLanguageChooserBinding by viewBinding(ActivityHostLanguageChooserBinding::bind)

    /**
     * This feature module list is handed to the base activity, so the chooser's Koin definitions
     * come from it.
     */
    override val screenModules: List<Module> = listOf(LanguageChooserFeatureModule.createModule())

    val viewModel: LanguageChooserHostViewModel by viewModel()

    private val fragmentStackListener: FragmentStackListener =
        FragmentStackListener(::onFragmentStackChanged)

    /**
     * withParams supplies the LanguageChooserStartParams of the same type that createIntent stores
     * in the intent.
     */
    override fun onInitialCreate() {
        super.onInitialCreate()
        withParams { params: LanguageChooserStartParams -> showChooser(params) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is initialised before its state and command streams are observed.
        viewModel.onInit()
        viewModel.viewState.observeNotNull(this, ::renderState)
        viewModel.commandEvent.observeNotNull(this, ::handleCommand)
    }

    /**
     * The listener is registered before super.onStart and unregistered before super.onStop, so
     * stack changes are reported only while the activity is started.
     */
    override fun onStart() {
        fragmentStackListener.register(supportFragmentManager)
        super.onStart()
    }

    override fun onStop() {
        fragmentStackListener.unregister(supportFragmentManager)
        super.onStop()
    }

    /**
     * The closing animation is overridden with no enter animation (0) and the shared exit
     * animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, ru.belnolor.belnolor_core.R.anim.activity_exit)
    }

    /**
     * Only fragments of type BaseFragment count. If the stack is empty or holds only other
     * fragments, the filtered list is empty, and the view model receives onBackPressed.
     */
    private fun onFragmentStackChanged(stack: List<Fragment>) {
        val baseFragmentStack = stack.filterIsInstance(BaseFragment::class.java)

        if (baseFragmentStack.isEmpty()) {
            viewModel.onBackPressed()
        }
    }

    private fun renderState(state: LanguageChooserHostViewState) {
        with(viewBinding) {
            // The dark loader is shown or removed according to isLockLoaderEnabled.
            loaderContainer.setRemovableDarkLoader(state.isLockLoaderEnabled)
        }
    }

    /**
     * Only Exit is acted on by closing the activity, and any other command is ignored.
     */
    private fun handleCommand(command: LanguageChooserHostCommand) {
        when (command) {
            is LanguageChooserHostCommand.Exit -> finish()
            else -> Unit
        }
    }

    private fun showChooser(params: LanguageChooserStartParams) {
        // The chooser replaces whatever currently occupies fragmentContainer.
        supportFragmentManager.replaceFragment(R.id.fragmentContainer, LanguageChooserFragment.newInstance(params))
    }

    companion object {
        /**
         * This intent carries the params that onInitialCreate reads back through withParams.
         */
        fun createIntent(context: Context, params: LanguageChooserStartParams): Intent =
            Intent(context, LanguageChooserHostActivity::class.java)
                .putParams(params)
    }
}
