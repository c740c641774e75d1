/*
 * Hosts the damages list inside a wrap-height single sheet. Start params travel in the fragment
 * arguments, set by createFragment, and are handed to a Koin view model. The screen turns the view
 * model's state into adapter items and its commands into hide or error actions. Sheet events are
 * reported back: onShown calls onSheetShown, and both the first restore and dismissSheet call
 * onSheetHidden. Routing and error dialogs run through two screen plugins, whose dependencies are
 * resolved from Koin only when the plugins call for them.
 */
package ru.belnolor.review.ui.damages

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.plugins.ErrorScreenPlugin
import ru.belnolor.components.plugins.RouterScreenPlugin
import ru.belnolor.components.sheets.single_sheet.SingleSheetFragment
import ru.belnolor.core.navigation.PathDispatcher
import ru.belnolor.core.navigation.Router
import ru.belnolor.core.navigation.paramsToBundle
import ru.belnolor.core.viewmodel.extensions.collectWithLifecycle
import ru.belnolor.review.R
import ru.belnolor.review.databinding.FragmentReviewDamagesBinding
import ru.belnolor.review.di.damages.ReviewDamagesFeatureModule
import ru.belnolor.review.navigation.ReviewDamagesPath
import ru.belnolor.review.navigation.ReviewDamagesRouter
import ru.belnolor.review.navigation.params.ReviewDamagesStartParams
import ru.belnolor.review.presentation.damages.ReviewDamagesViewCommand
import ru.belnolor.review.presentation.damages.ReviewDamagesViewModel
import ru.belnolor.review.presentation.damages.ReviewDamagesViewState
import ru.belnolor.review.ui.damages.adapter.ReviewDamagesAdapter
import ru.belnolor.review.ui.damages.decorator.ReviewDamagesDecorator
import ru.belnolor.util.android.extensions.getParams
import ru.belnolor.util.android.plugins.ScreenPlugin

/**
 * The sheet of a car's known damages by side, opened from the inspection and from the rent card.
 * The sheet starts hidden: a hidden sheet (re)loads its damages, a shown one lists them.
 */
class ReviewDamagesFragment : SingleSheetFragment(
    sheetLayoutId = R.layout.fragment_review_damages,
    heightMode = HeightMode.Wrap,
) {

    /**
     * The binding looks up review_damages_root inside the fragment's view, so the sheet layout
     * must contain that id.
     */
    private val viewBinding by viewBinding(FragmentReviewDamagesBinding::bind, R.id.review_damages_root)

    /**
     * Read lazily from the arguments, so the fragment needs the bundle that createFragment puts
     * there before the first access.
     */
    private val startParams: ReviewDamagesStartParams by lazy { getParams() }

    /**
     * The view model receives startParams as its Koin parameter; creating it is what first reads
     * the arguments.
     */
    private val viewModel by viewModel<ReviewDamagesViewModel> { parametersOf(startParams) }

    /**
     * Lazy, so the view model is not created before the adapter is first used; item clicks go
     * straight to onItemClick.
     */
    private val damagesAdapter by lazy { ReviewDamagesAdapter(viewModel::onItemClick) }

    /**
     * Errors are shown sheet-styled; the context provider returns null once the fragment is
     * detached.
     */
    private val errorPlugin by lazy {
        ErrorScreenPlugin(style = DialogStyle.Sheet, contextProvider = ::errorContext)
    }
    /**
     * The dispatcher and router are passed as functions, so they are resolved from Koin each time
     * the plugin calls them, not when the plugin is built.
     */
    private val routerPlugin by lazy {
        RouterScreenPlugin(pathDispatcher = ::pathDispatcher, consumer = ::router)
    }

    /**
     * The module gets the fragment and the container id as functions, so the footer container is
     * read only when the module asks for it.
     */
    override val screenModules: List<Module> = listOf(
        ReviewDamagesFeatureModule.createModule(::fragmentOwner, ::containerId)
    )

    /**
     * A new list on each access, but both plugins are lazy, so every list holds the same two
     * instances.
     */
    override val screenPlugins: List<ScreenPlugin>
        get() = listOf(errorPlugin, routerPlugin)

    /**
     * The list gets its layout manager, adapter and decorator here, before restoring, so state
     * that arrives later has a configured list to render into.
     */
    override fun onPreRestore() {
        super.onPreRestore()
        with(viewBinding.recyclerView) {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = damagesAdapter
            addItemDecoration(ReviewDamagesDecorator(requireContext()))
        }
    }

    /**
     * onInit runs before onSheetHidden, so the view model is initialised before it handles the
     * hidden state.
     */
    override fun onFirstRestore() {
        super.onFirstRestore()
        viewModel.onInit()
        viewModel.onSheetHidden()
    }

    /**
     * Both flows are tied to the view's lifecycle, so collection stops with the view and starts
     * again when the view is recreated.
     */
    override fun onViewRestored() {
        super.onViewRestored()
        viewModel.viewState.collectWithLifecycle(viewLifecycleOwner, ::observeViewState)
        viewModel.commands.collectWithLifecycle(viewLifecycleOwner, ::handleCommand)
    }

    override fun onShown() {
        super.onShown()
        viewModel.onSheetShown()
    }

    /**
     * The view model is told first, then the base class dismisses the sheet.
     */
    override fun dismissSheet() {
        viewModel.onSheetHidden()
        super.dismissSheet()
    }

    private fun observeViewState(viewState: ReviewDamagesViewState) {
        // Each state replaces the adapter's whole list with viewItems.
        damagesAdapter.submitItems(viewState.viewItems)
    }

    /**
     * ShowError passes the action on only when the clicked action id is not null.
     */
    private fun handleCommand(command: ReviewDamagesViewCommand) {
        when (command) {
            is ReviewDamagesViewCommand.HideSheet -> hideSheet()
            is ReviewDamagesViewCommand.ShowError -> errorPlugin.showError(
                uiError = command.uiError,
                onActionClick = { actionId -> actionId?.let(command.onActionClick) },
            )
        }
    }

    private fun fragmentOwner(): Fragment = this

    /**
     * The footer container of the sheet base class, used by the feature module as its container
     * id.
     */
    private fun containerId() = footerContainer.id

    private fun errorContext(): Context? = context

    /**
     * Resolved under a TypeQualifier of ReviewDamagesPath, so the dispatcher must be registered in
     * Koin with that qualifier.
     */
    private fun pathDispatcher(): PathDispatcher<ReviewDamagesPath> =
        get<PathDispatcher<ReviewDamagesPath>>(TypeQualifier(ReviewDamagesPath::class))

    /**
     * Resolved as ReviewDamagesRouter and returned as the generic Router that the plugin consumes.
     */
    private fun router(): Router<ReviewDamagesPath> = get<ReviewDamagesRouter>()

    companion object {

        // The only place the arguments are set; startParams reads them back on first use.
        fun createFragment(params: ReviewDamagesStartParams): Fragment = ReviewDamagesFragment().apply {
            arguments = paramsToBundle(params)
        }
    }
}
