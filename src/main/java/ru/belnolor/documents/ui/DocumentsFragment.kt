/*
 * Shows the documents list and passes user actions on to DocumentsViewModel. The fragment collects
 * two flows from the view model: state, which sets the adapter items, the scroll lock and the
 * progress indicator, and commands, which open the error sheet. Setup is split across BaseFragment
 * hooks: views and back handling in onPreRestore, the view model's onInit in onFirstRestore, and
 * flow collection in onViewRestored. Navigation and error display go through screen plugins, and
 * the plugins' dependencies come from the feature module this fragment supplies.
 */
package ru.belnolor.documents.ui

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.plugins.ErrorScreenPlugin
import ru.belnolor.components.plugins.RouterScreenPlugin
import ru.belnolor.components.recycler.ScrollControlLinearLayoutManager
import ru.belnolor.core.BaseFragment
import ru.belnolor.core.navigation.PathDispatcher
import ru.belnolor.core.viewmodel.extensions.collectWithLifecycle
import ru.belnolor.design_system.components.page_header.PageHeaderData
import ru.belnolor.design_system.data.text.ComponentText
import ru.belnolor.documents.R
import ru.belnolor.documents.databinding.FragmentDocumentsBinding
import ru.belnolor.documents.di.DocumentsFeatureModule
import ru.belnolor.documents.navigation.DocumentsPath
import ru.belnolor.documents.navigation.DocumentsRouter
import ru.belnolor.documents.presentation.DocumentsViewCommand
import ru.belnolor.documents.presentation.DocumentsViewModel
import ru.belnolor.documents.presentation.DocumentsViewState
import ru.belnolor.documents.ui.adapter.DocumentsAdapter
import ru.belnolor.util.android.extensions.disableItemAnimations
import ru.belnolor.util.android.extensions.handleBackPress
import ru.belnolor.util.android.extensions.setVisibleOrGone
import ru.belnolor.util.android.plugins.ScreenPlugin

class DocumentsFragment : BaseFragment(R.layout.fragment_documents) {

    private val viewModel: DocumentsViewModel by viewModel()

    private val viewBinding by viewBinding(FragmentDocumentsBinding::bind)

    /**
     * These delegates are lazy, but errorPlugin and routerPlugin are read when screenPlugins is
     * built during construction, so both exist before any view does.
     */
    private val dataAdapter by lazy { createAdapter() }
    private val layoutManager by lazy { createLayoutManager() }
    private val handler by lazy { createHandler() }

    private val errorPlugin by lazy { createErrorPlugin() }
    private val routerPlugin by lazy { createRouterPlugin() }

    /**
     * The module gets a lambda rather than an activity, so requireActivity runs only when the
     * module invokes it, after the fragment is attached.
     */
    private val featureModules: List<Module> = listOf(
        DocumentsFeatureModule.buildModule {
            requireActivity()
        }
    )

    override val screenPlugins: List<ScreenPlugin> = listOf(
        errorPlugin,
        routerPlugin
    )

    /**
     * The getter returns the same list built at construction, so each read sees the same module
     * instances.
     */
    override val screenModules: List<Module> get() = featureModules

    override fun onViewRestored() {
        super.onViewRestored()

        // Both collections are tied to the view lifecycle, so they stop when the view is destroyed
        // and start again with a new view.
        viewModel.stateFlow.collectWithLifecycle(viewLifecycleOwner) {
            handleDataFromState(it)
        }
        viewModel.commandFlow.collectWithLifecycle(viewLifecycleOwner) {
            handleCommand(it)
        }
    }

    override fun onFirstRestore() {
        super.onFirstRestore()
        viewModel.onInit()
    }

    override fun onPreRestore() {
        super.onPreRestore()

        // The system back press and the header's left chip both end in onBackClick, so the view
        // model alone decides what back does.
        activity?.handleBackPress(viewLifecycleOwner) {
            viewModel.onBackClick()
            true
        }

        with(viewBinding.recyclerView) {
            // The qualified this is needed because, inside with, a bare layoutManager would refer
            // to the RecyclerView's own property.
            layoutManager = this@DocumentsFragment.layoutManager
            adapter = dataAdapter
            overScrollMode = View.OVER_SCROLL_NEVER
            disableItemAnimations()
        }

        viewBinding.pageHeader.setData(
            PageHeaderData(
                title = PageHeaderData.Title(ComponentText(value = getString(R.string.documents_title))),
            ),
        )
        viewBinding.pageHeader.setLeftChipClickListener {
            viewModel.onBackClick()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears any setItems still queued on the main looper, so it cannot touch the adapter
        // after the view is gone.
        handler.removeCallbacksAndMessages(null)
    }

    private fun handleDataFromState(state: DocumentsViewState) {
        // The item update is posted to the main looper, so it runs after the current message. The
        // scroll flag and the progress indicator below change right away.
        handler.post {
            dataAdapter.setItems(state.items)
        }
        layoutManager.setScrollEnabled(state.scrollEnabled)

        viewBinding.progress.setVisibleOrGone(state.loading)
    }

    private fun handleCommand(command: DocumentsViewCommand) {
        when (command) {
            is DocumentsViewCommand.ShowError -> errorPlugin.showError(
                uiError = command.uiError,
                onActionClick = command.onActionClick,
            )
        }
    }

    private fun Fragment.createAdapter() = DocumentsAdapter(
        itemClickListener = viewModel::onActionClick,
    )

    private fun Fragment.createLayoutManager() = ScrollControlLinearLayoutManager(requireContext())

    /**
     * The context is passed as a function reference, so the plugin reads the current context each
     * time rather than holding one from construction. Dismissing the sheet calls retryLoad.
     */
    private fun Fragment.createErrorPlugin() = ErrorScreenPlugin(
        onDismiss = ::retryLoad,
        style = DialogStyle.Sheet,
        contextProvider = ::getContext,
    )

    /**
     * Both lambdas look up their dependencies from Koin only when the plugin calls them. The
     * dispatcher is keyed by DocumentsPath's type so it resolves the documents-specific binding.
     */
    private fun Fragment.createRouterPlugin() = RouterScreenPlugin(
        pathDispatcher = { get<PathDispatcher<DocumentsPath>>(qualifier = TypeQualifier(DocumentsPath::class)) },
        consumer = { get<DocumentsRouter>() },
    )

    /**
     * Closing the error sheet is reported to the view model as onErrorBackClick, and what follows
     * is up to the view model.
     */
    private fun retryLoad() {
        viewModel.onErrorBackClick()
    }

    private fun createHandler() = Handler(Looper.getMainLooper())

    companion object {

        // Takes no arguments, so the screen needs nothing passed in to open.
        fun newInstance(): Fragment = DocumentsFragment()
    }
}
