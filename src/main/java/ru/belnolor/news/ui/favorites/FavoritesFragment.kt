/*
 * Shows the user's favorite stories in a two-column grid from the InAppStory list view, with an
 * edit mode for deleting items. The view model drives the screen: its state renders the content,
 * the toolbar close icon and the delete toggle on bound items. Its commands either start story
 * loading or show the error sheet. The list callback reports the loaded count or a load error back
 * to the view model. The list is configured in onPreRestore and its appearance manager is detached
 * in onDestroyView.
 */
package ru.belnolor.news.ui.favorites

import android.content.res.Resources
import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.inappstory.sdk.AppearanceManager
import com.inappstory.sdk.stories.outercallbacks.common.reader.StoryData
import com.inappstory.sdk.stories.outercallbacks.storieslist.ListCallback
import com.inappstory.sdk.stories.ui.list.StoriesAdapter
import com.inappstory.sdk.stories.ui.list.StoryListItem
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.components.decoration.GridPaddingItemDecoration
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.plugins.ErrorScreenPlugin
import ru.belnolor.components.plugins.RouterScreenPlugin
import ru.belnolor.components.utils.ContentInsetManager
import ru.belnolor.components.view.base.Spaces
import ru.belnolor.core.BaseFragment
import ru.belnolor.core.navigation.PathDispatcher
import ru.belnolor.core.viewmodel.extensions.observeNotNull
import ru.belnolor.news.R
import ru.belnolor.news.databinding.FragmentFavoritesBinding
import ru.belnolor.news.di.favorites.FavoritesFeatureModule
import ru.belnolor.news.navigation.favorites.FavoriteNewsPath
import ru.belnolor.news.navigation.favorites.FavoritesRouter
import ru.belnolor.news.presentation.favorites.FavoritesViewCommand
import ru.belnolor.news.presentation.favorites.FavoritesViewModel
import ru.belnolor.news.ui.view.NewsImageStoryView
import ru.belnolor.news.ui.view.NewsListItem
import ru.belnolor.util.android.extensions.handleBackPress
import ru.belnolor.util.android.plugins.ScreenPlugin

class FavoritesFragment : BaseFragment(R.layout.fragment_favorites) {

    private val viewModel: FavoritesViewModel by viewModel()

    private val viewBinding: FragmentFavoritesBinding by viewBinding(FragmentFavoritesBinding::bind)

    private val appearanceManager: AppearanceManager by inject()

    /**
     * The list is supplied through a lambda, so the binding is only read when applyInsets runs
     * after the view exists.
     */
    private val contentInsetManager by lazy {
        ContentInsetManager { viewBinding.storiesList }
    }

    /**
     * Only storiesLoaded and loadError reach the view model, while clicks and updates are ignored.
     * It is also called directly when loadStories throws.
     */
    private val errorCallback by lazy {
        object : ListCallback {
            override fun itemClick(storyData: StoryData?, index: Int) = Unit
            override fun storiesLoaded(size: Int, feed: String?, stories: List<StoryData>?) {
                viewModel.onCountLoaded(size)
            }

            override fun storiesUpdated(size: Int, feed: String?, stories: List<StoryData>?) = Unit
            override fun loadError(feed: String?) {
                viewModel.onLoadError()
            }
        }
    }
    /**
     * Closing the sheet notifies the view model. The context is read on each use, so it is null
     * once the fragment is detached.
     */
    private val errorScreenPlugin by lazy {
        ErrorScreenPlugin(
            onDismiss = { viewModel.onErrorScreenClosed() },
            style = DialogStyle.Sheet,
            contextProvider = { this.context }
        )
    }

    /**
     * The dispatcher, qualified by the FavoriteNewsPath type, and the router are looked up in Koin
     * only when the plugin invokes these lambdas.
     */
    private val routerScreenPlugin by lazy {
        RouterScreenPlugin(
            pathDispatcher = {
                get<PathDispatcher<FavoriteNewsPath>>(TypeQualifier(FavoriteNewsPath::class))
            },
            consumer = { get<FavoritesRouter>() }
        )
    }

    /**
     * This is the full display width in pixels, not the fragment's own width, and it is computed
     * once.
     */
    private val screenWidth by lazy {
        Resources.getSystem().displayMetrics.widthPixels
    }

    /**
     * Building this list reads both lazy plugins, so they are created when the fragment is
     * constructed.
     */
    override val screenPlugins = listOf<ScreenPlugin>(
        errorScreenPlugin,
        routerScreenPlugin
    )

    override val screenModules: List<Module> = listOf(
        FavoritesFeatureModule.createModule(fragment = { this })
    )

    override fun onDestroyView() {
        // Runs before super while the binding is still accessible, clearing the list's appearance
        // manager.
        viewBinding.storiesList.setAppearanceManager(null)
        super.onDestroyView()
    }

    override fun onViewRestored() {
        super.onViewRestored()

        viewModel.state.observeNotNull(viewLifecycleOwner) { state ->
            with(viewBinding) {
                stateView.render(state.contentState)
                toolbar.setRightIconVisible(state.isCloseEnabled)
                toolbar.setRightIcon(state.closeIconRes)
                // Only view holders currently laid out are updated by this call.
                storiesList.forEachStory { setDeleteEnabled(state.isDeleteEnabled) }
            }
        }

        viewModel.commands.observeNotNull(viewLifecycleOwner) { command ->
            when (command) {
                is FavoritesViewCommand.LoadFavoriteStories -> {
                    // Any exception from loadStories is routed into the same loadError path, so
                    // the view model gets one error signal in both cases.
                    val isSuccess = runCatching { viewBinding.storiesList.loadStories() }.isSuccess
                    if (!isSuccess) {
                        errorCallback.loadError(viewBinding.storiesList.feed)
                    }
                }
                is FavoritesViewCommand.ShowError -> {
                    errorScreenPlugin.showError(
                        uiError = command.uiError,
                        onActionClick = command.onActionClick
                    )
                }
            }
        }
    }

    /**
     * onInit is called only on the first restore, not on later view recreations.
     */
    override fun onFirstRestore() {
        super.onFirstRestore()
        viewModel.onInit()
    }

    override fun onPreRestore() {
        super.onPreRestore()
        // The back press is always consumed and handled by the view model
        activity?.handleBackPress(lifecycleOwner = this) {
            viewModel.onBackClick()
            true
        }
        contentInsetManager.applyInsets(top = true, bottom = false)

        with(viewBinding) {
            // Dispatching through onBackPressedDispatcher reaches the handler registered above, so
            // this also ends in onBackClick.
            toolbar.setOnLeftIconClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }
            // The visibility and icon of this button come from state.isCloseEnabled and
            // closeIconRes.
            toolbar.setOnRightIconClickListener { viewModel.toggleEditMode() }

            val spaceH = Spaces.space8
            val spaceW = Spaces.space20
            // Half the screen width minus both spacings. For example, a width of 1080 with
            // spacings of 16 and 40 gives 540 - 16 - 40 = 484.
            val itemHeight = screenWidth / 2 - spaceH - spaceW

            // Item spacing comes from the grid decoration, so the SDK margin is zero.
            appearanceManager.csListItemMargin(0)
            appearanceManager.csListItemHeight(itemHeight)
            // Delete clicks pass the story id to the view model.
            appearanceManager.csListItemInterface(
                NewsListItem(
                    context = this@FavoritesFragment.requireContext(),
                    onDeleteClick = { viewModel.onStoryRemoved(storyId = it) }
                )
            )

            storiesList.setPadding(
                storiesList.paddingLeft,
                storiesList.paddingTop,
                storiesList.paddingRight,
                Spaces.space12
            )
            // With clipToPadding off, the bottom padding gives the last row room while items still
            // scroll through the padded area.
            storiesList.overScrollMode = View.OVER_SCROLL_NEVER
            storiesList.clipToPadding = false
            // Two spans match the column count of 2 given to the decoration.
            storiesList.layoutManager = GridLayoutManager(storiesList.context, 2)
            // Outer edges of the first and last columns get spaceW. The other gaps use spaceH.
            storiesList.addItemDecoration(
                GridPaddingItemDecoration(
                    2,
                    spaceH,
                    spaceH,
                    spaceH,
                    0,
                    firstColumnLeft = spaceW,
                    lastColumnRight = spaceW
                )
            )
            // The appearance manager is configured above before it is handed to the list, and the
            // callback is attached last.
            storiesList.setAppearanceManager(appearanceManager)
            storiesList.setCallback(errorCallback)
        }
    }

    // Applies the block to the image view of every story item that is currently bound
    private fun RecyclerView.forEachStory(
        block: NewsImageStoryView.() -> Unit
    ) {
        // If the adapter is not a StoriesAdapter, nothing is done.
        val adapter = adapter as? StoriesAdapter
        if (adapter != null) {
            val storiesCount = (0 until adapter.itemCount).count()
            for (index in 0 until storiesCount) {
                // This returns null for positions that are not laid out, so off-screen items are
                // skipped through the safe casts.
                val listItem = findViewHolderForAdapterPosition(index) as? StoryListItem
                val itemLayout = listItem?.itemView as? RelativeLayout
                // Expects the image view as the first child of a RelativeLayout. Any other layout
                // is skipped.
                val imageItem = itemLayout?.getChildAt(0) as? NewsImageStoryView
                imageItem?.block()
            }
        }
    }

    companion object {
        fun newInstance(): Fragment = FavoritesFragment()
    }
}
