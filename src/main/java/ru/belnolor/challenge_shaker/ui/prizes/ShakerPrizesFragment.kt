/*
 * Shows a screen with a list of prizes, driven entirely by ShakerPrizesViewModel. The view model
 * is initialised in onFirstRestore, views and click listeners are wired in onPreRestore, and
 * onViewRestored subscribes to the view model. Each emitted ShakerPrizesState redraws the list,
 * loader and header, while one-off commands surface errors through the error plugin. Prize clicks
 * and header chip clicks are forwarded back to the view model.
 */
package ru.belnolor.challenge_shaker.ui.prizes

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.challenge_shaker.R
import ru.belnolor.challenge_shaker.databinding.FragmentChallengeShakerPrizesBinding
import ru.belnolor.challenge_shaker.presentation.prizes.ShakerPrizesCommand
import ru.belnolor.challenge_shaker.presentation.prizes.ShakerPrizesState
import ru.belnolor.challenge_shaker.presentation.prizes.ShakerPrizesViewModel
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.plugins.ErrorScreenPlugin
import ru.belnolor.components.utils.ContentInsetManager
import ru.belnolor.core.BaseFragment
import ru.belnolor.core.viewmodel.extensions.collectWithLifecycle
import ru.belnolor.core.viewmodel.extensions.lifecycleViewModel
import ru.belnolor.core.viewmodel.extensions.observeNotNull

class ShakerPrizesFragment : BaseFragment(R.layout.fragment_challenge_shaker_prizes) {
    private val viewBinding by viewBinding(FragmentChallengeShakerPrizesBinding::bind)

    private val viewModel: ShakerPrizesViewModel by lifecycleViewModel()

    private val errorScreenPlugin: ErrorScreenPlugin by lazy {
        // Dismissing the sheet does nothing here, and the context lambda reads the fragment's
        // current context each time it is called.
        ErrorScreenPlugin(onDismiss = {}, contextProvider = { context }, style = DialogStyle.Sheet)
    }

    private val prizesAdapter: ShakerPrizesAdapter by lazy {
        // Item clicks go straight to the view model, so the adapter holds no click logic of its
        // own.
        ShakerPrizesAdapter(viewModel::onPrizeClick)
    }

    private val contentInsetManager: ContentInsetManager by lazy {
        // The root is passed as a lambda, so the binding is read only when insets are applied.
        ContentInsetManager { viewBinding.root }
    }

    // Built eagerly, so the error plugin is created together with the fragment
    override val screenPlugins: List<ErrorScreenPlugin> = listOf(errorScreenPlugin)

    override fun onFirstRestore() {
        viewModel.onInit()
    }

    override fun onPreRestore() {
        with(viewBinding) {
            // Only the top inset is padded, and the list keeps no bottom padding.
            contentInsetManager.applyInsets(top = true, bottom = false)

            listPrizes.layoutManager = LinearLayoutManager(requireContext())
            // The adapter is attached here, before the state subscription in onViewRestored starts
            // pushing items into it.
            listPrizes.adapter = prizesAdapter

            headerView.setLeftChipClickListener(viewModel::onExitClick)
            headerView.setRightChipClickListener(viewModel::onAboutPrizesClick)
        }
    }

    override fun onViewRestored() {
        viewModel.uiStateFlow.collectWithLifecycle(this, ::updateState)
        viewModel.commands.observeNotNull(viewLifecycleOwner) { command -> handleCommand(command) }
    }

    private fun updateState(screenState: ShakerPrizesState) {
        with(viewBinding) {
            // The list's visibility and the loader's visibility come from separate fields, so an
            // empty list with lockLoader true shows only the loader.
            listPrizes.isVisible = screenState.content.isNotEmpty()

            lytLoader.loaderContainer.isVisible = screenState.lockLoader

            headerView.setData(screenState.pageHeaderData)

            prizesAdapter.submitItems(screenState.content)
        }
    }

    private fun handleCommand(command: ShakerPrizesCommand) {
        when (command) {
            is ShakerPrizesCommand.ShowError -> errorScreenPlugin.showError(command.uiError, command.onActionClick)
        }
    }

    companion object {
        fun newInstance(): Fragment = ShakerPrizesFragment()
    }
}
