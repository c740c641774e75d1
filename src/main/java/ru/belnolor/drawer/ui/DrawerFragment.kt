/*
 * Hosts the navigation drawer screen. It forwards clicks on items, user types, the header and the
 * footer to DrawerViewModel, and renders the view model's state and one-off commands. Setup is
 * split across the base-class hooks: onPreRestore wires insets, the list adapter and listeners,
 * onViewRestored subscribes to state and commands, and onFirstRestore calls viewModel.onInit. The
 * loading indicator, status-bar colour and closing are passed to the host activity only when it
 * implements DrawerOwner.
 */
package ru.belnolor.drawer.ui

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import android.view.View

import by.kirich1409.viewbindingdelegate.viewBinding

import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier

import ru.belnolor.components.plugins.ErrorScreenPlugin
import ru.belnolor.components.plugins.RouterScreenPlugin
import ru.belnolor.components.utils.ContentInsetManager
import ru.belnolor.components.view.extensions.onThrottledClick
import ru.belnolor.core.BaseFragment
import ru.belnolor.core.navigation.PathDispatcher
import ru.belnolor.core.navigation.Router
import ru.belnolor.core.viewmodel.extensions.observeNotNull
import ru.belnolor.drawer.R
import ru.belnolor.drawer.databinding.FragmentDrawerBinding
import ru.belnolor.drawer.di.DrawerFeatureModule
import ru.belnolor.drawer.navigation.DrawerPath
import ru.belnolor.drawer.navigation.DrawerRouter
import ru.belnolor.drawer.presentation.DrawerViewCommand
import ru.belnolor.drawer.presentation.DrawerViewModel
import ru.belnolor.drawer.presentation.DrawerViewState
import ru.belnolor.drawer.ui.adapter.DrawerItemsAdapter
import ru.belnolor.drawer.ui.data.DrawerItemUiData
import ru.belnolor.drawer.ui.data.DrawerUserTypeUiData
import ru.belnolor.util.android.extensions.isVisible
import ru.belnolor.util.android.plugins.ScreenPlugin

class DrawerFragment : BaseFragment(R.layout.fragment_drawer) {

    companion object {

        fun createFragment(): Fragment = DrawerFragment()
    }

    private val viewBinding: FragmentDrawerBinding by viewBinding(FragmentDrawerBinding::bind)

    // ViewModel подписывается на жизненный цикл фрагмента
    private val viewModel: DrawerViewModel by lazy {
        // The lazy delegate resolves the view model on first access, so the lifecycle observer is
        // registered only once however many callbacks touch it.
        viewModel<DrawerViewModel>().value.also { lifecycle.addObserver(it) }
    }

    /**
     * The adapter belongs to the fragment, not the view, so it survives view recreation and is
     * attached again to the list in onPreRestore.
     */
    private val itemsAdapter = DrawerItemsAdapter(::onItemSelected)

    private val errorPlugin = ErrorScreenPlugin(contextProvider = this::getContext)

    private val routerPlugin by lazy { createRouterPlugin() }

    override val screenPlugins: List<ScreenPlugin> = listOf(errorPlugin, routerPlugin)

    /**
     * The module gets a function reference instead of the activity, so requireActivity runs only
     * when the module calls it.
     */
    private val featureModules: List<Module> = listOf(
        DrawerFeatureModule.createModule(::requireHostActivity)
    )

    /**
     * The dispatcher and router are passed as lambdas, so their Koin lookups run only when the
     * plugin calls them.
     */
    private fun createRouterPlugin() = RouterScreenPlugin(
        { createPathDispatcher() },
        { createRouter() }
    )

    private fun createPathDispatcher(): PathDispatcher<DrawerPath> {
        // The dispatcher is resolved by a type qualifier for DrawerPath, so this lookup must use
        // that same qualifier.
        val qualifier = TypeQualifier(DrawerPath::class)
        return get<PathDispatcher<DrawerPath>>(qualifier)
    }

    private fun createRouter(): Router<DrawerPath> = get<DrawerRouter>()

    private fun requireHostActivity() = requireActivity()

    override val screenModules get() = featureModules

    private fun onItemSelected(id: DrawerItemUiData.Id) {
        viewModel.onItemClicked(id)
    }

    private fun onUserTypeSelected(id: DrawerUserTypeUiData.TypeId) {
        viewModel.onUserTypeClicked(id)
    }

    private fun onHeaderClick(view: View) {
        viewModel.openRating()
    }

    private fun onFooterClick(view: View) {
        viewModel.openAboutApp()
    }

    /**
     * Every field is applied again on each state. The user-type switcher is hidden when its list
     * is empty, which happens when the corporate feature is off.
     */
    private fun bindState(state: DrawerViewState) {
        val binding = viewBinding
        binding.backgroundImage.setImageResource(state.backgroundId)
        binding.header.data = state.headUiData
        binding.header.isClickable = state.profileClickable
        binding.userTypes.isVisible = state.userTypeUiData.types.isNotEmpty()
        binding.userTypes.data = state.userTypeUiData
        binding.betaBadge.isVisible = state.beta
        itemsAdapter.submitItems(state.items)

        (activity as? DrawerOwner)?.apply {
            setStatusBarColor(state.scrimColorId)
            setLoading(state.loading)
        }
    }

    private fun handleCommand(command: DrawerViewCommand) {
        when (command) {
            is DrawerViewCommand.ShowError -> errorPlugin.showError(
                command.uiError,
                onActionClick = command.onActionClick
            )
            is DrawerViewCommand.Close -> (activity as? DrawerOwner)?.setOpened(false)
        }
    }

    override fun onViewRestored() {
        super.onViewRestored()
        // Both observers are bound to viewLifecycleOwner, so they stop with the view and are added
        // again when it is restored.
        viewModel.stateLiveData.observeNotNull(viewLifecycleOwner, ::bindState)
        viewModel.commandEvent.observeNotNull(viewLifecycleOwner, ::handleCommand)
    }

    override fun onFirstRestore() {
        super.onFirstRestore()
        viewModel.onInit()
    }

    override fun onPreRestore() {
        super.onPreRestore()

        with(ContentInsetManager { viewBinding.contentContainer }) {
            // Only the bottom inset is applied to the content container.
            applyInsets(top = false, bottom = true)
        }

        val binding = viewBinding

        binding.itemsList.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = itemsAdapter
        }

        binding.userTypes.setTypeSelectedListener(::onUserTypeSelected)

        binding.header.onThrottledClick(action = ::onHeaderClick)
        binding.footer.onThrottledClick(action = ::onFooterClick)
    }
}
