/*
 * Shows a two-column grid of stories from the InAppStory SDK, with a loader and an error sheet
 * driven by NewsViewModel. onPreRestore sizes the cells through the injected AppearanceManager and
 * sets up the stories list. onFirstRestore calls onInit on the view model, and onViewRestored
 * subscribes to its state and commands. A LoadStories command attaches a ListCallback and starts
 * loading; the callback reports the loaded count or an error back to the view model. The list
 * drops its AppearanceManager reference in onDestroyView.
 */
package ru.belnolor.news.ui.news

import android.content.res.Resources
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.inappstory.sdk.AppearanceManager
import com.inappstory.sdk.stories.outercallbacks.common.reader.StoryData
import com.inappstory.sdk.stories.outercallbacks.storieslist.ListCallback
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel as koinViewModel
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.components.decoration.GridPaddingItemDecoration
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.plugins.ErrorScreenPlugin
import ru.belnolor.components.plugins.RouterScreenPlugin
import ru.belnolor.components.utils.ContentInsetManager
import ru.belnolor.components.view.base.Spaces
import ru.belnolor.core.BaseFragment
import ru.belnolor.core.navigation.PathDispatcher
import ru.belnolor.core.navigation.getParamsFromFragment
import ru.belnolor.core.navigation.paramsToBundle
import ru.belnolor.core.viewmodel.extensions.observeNotNull
import ru.belnolor.news.R
import ru.belnolor.news.databinding.FragmentNewsBinding
import ru.belnolor.news.di.news.NewsFeatureModule
import ru.belnolor.news.navigation.news.NewsPath
import ru.belnolor.news.navigation.news.NewsRouter
import ru.belnolor.news.presentation.news.NewsViewCommand
import ru.belnolor.news.presentation.news.NewsViewModel
import ru.belnolor.news.presentation.news.NewsViewState
import ru.belnolor.news.ui.view.NewsFavoriteListItem
import ru.belnolor.news.ui.view.NewsListItem
import ru.belnolor.settings.navigation.params.NewsStartParams
import ru.belnolor.util.android.plugins.ScreenPlugin

internal class NewsFragment : BaseFragment(R.layout.fragment_news) {

    companion object {

        /**
         * The params go into the fragment arguments, where getFeedTitle reads them back to choose
         * the feed.
         */
        fun newInstance(params: NewsStartParams): Fragment {
            return NewsFragment().apply {
                arguments = paramsToBundle(params)
            }
        }
    }

    /**
     * Reads the system display metrics, so this is the full screen width rather than the
     * fragment's own width; it is read once, on first use.
     */
    private val screenWidth: Int by lazy { Resources.getSystem().displayMetrics.widthPixels }

    override val screenModules = listOf(
        NewsFeatureModule.createModule(
            parent = ::requireActivity,
            containerId = { R.id.news_container }
        )
    )

    private val viewBinding by viewBinding(FragmentNewsBinding::bind)

    // The view model also observes the fragment lifecycle
    private val viewModel: NewsViewModel by lazy {
        // addObserver runs only when this lazy block first runs, so the lifecycle observer is
        // registered once.
        val model = koinViewModel<NewsViewModel>().value
        lifecycle.addObserver(model)
        model
    }

    private val appearanceManager by inject<AppearanceManager>()

    /**
     * Dismissing the error sheet counts as an exit through onExitClick; the context lambda is read
     * at show time and can give null once the fragment is detached.
     */
    private val errorPlugin by lazy {
        ErrorScreenPlugin(
            onDismiss = { viewModel.onExitClick() },
            style = DialogStyle.Sheet,
            contextProvider = { context }
        )
    }

    private val routerPlugin by lazy {
        // The dispatcher and router are looked up in Koin only when the lambdas run; the
        // dispatcher is qualified by the NewsPath type.
        RouterScreenPlugin(
            pathDispatcher = { get<PathDispatcher<NewsPath>>(TypeQualifier(NewsPath::class)) },
            consumer = { get<NewsRouter>() }
        )
    }

    private val contentInsetManager by lazy {
        ContentInsetManager { viewBinding.storiesList }
    }

    /**
     * One lazily created instance is used both as the list callback and for the failure path in
     * handleCommand, so both report to the view model the same way.
     */
    private val initLoadStoriesCallback by lazy {
        object : ListCallback {
            override fun storiesLoaded(size: Int, feedName: String, emptyFeedIdList: List<StoryData?>) {
                viewModel.onDataLoaded(size)
            }

            override fun storiesUpdated(feedPosition: Int, feedName: String, updatedStories: List<StoryData>) {
                //do nothing
            }

            override fun loadError(feedName: String) {
                viewModel.onErrorShown()
            }

            override fun itemClick(feedData: StoryData, position: Int) {
                //do nothing
            }
        }
    }

    /**
     * Building this list at construction creates errorPlugin and routerPlugin early, but their
     * lambdas reach Koin and the view model only later.
     */
    override val screenPlugins: MutableList<ScreenPlugin> = mutableListOf(errorPlugin, routerPlugin)

    override fun onDestroyView() {
        // Releases the list's reference to the injected manager before the view is torn down.
        viewBinding.storiesList.setAppearanceManager(null)
        super.onDestroyView()
    }

    override fun onPreRestore() {
        super.onPreRestore()

        contentInsetManager.applyInsets(top = false, bottom = true)

        viewBinding.toolbar.setOnLeftIconClickListener {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }

        val margin = Spaces.space8
        val paddingEnd = Spaces.space20
        // Each square cell fills half the screen minus one margin and the end padding; for
        // example, width 1080 with margin 24 and paddingEnd 60 gives 540 - 24 - 60 = 456.
        val sideLength = screenWidth / 2 - margin - paddingEnd

        with(appearanceManager) {
            csHasFavorite(true)
            csListItemMargin(0)
            // The same sideLength is passed to the favorite cell, so it matches the regular items.
            csListItemHeight(sideLength)
            csListItemInterface(NewsListItem(requireContext()))
            csFavoriteListItemInterface(NewsFavoriteListItem(requireContext(), sideLength))
        }

        viewBinding.storiesList.apply {
            feed = getFeedTitle()
            val newPaddingBottom = Spaces.space12
            // Only the bottom padding is replaced; with clipToPadding false, items scroll into
            // that padding instead of being cut off at it.
            setPadding(paddingLeft, paddingTop, paddingRight, newPaddingBottom)
            overScrollMode = View.OVER_SCROLL_NEVER
            clipToPadding = false
            layoutManager = GridLayoutManager(context, 2)
            addItemDecoration(
                GridPaddingItemDecoration(
                    columnsCount = 2,
                    eachHorizontal = margin,
                    eachBottom = margin,
                    eachTop = margin,
                    lastRowBottom = paddingEnd
                )
            )
            setAppearanceManager(appearanceManager)
            setOnFavoriteItemClick { viewModel.onFavoritesClick() }
        }
    }

    private fun getFeedTitle(): String {
        // A trip feed is chosen only when params are present and isTrip is true; missing params
        // fall back to the default feed.
        getParamsFromFragment<NewsStartParams>()?.let {
            return resources.getString(
                if (it.isTrip) R.string.news_feed_trip else R.string.news_feed_default
            )
        }

        return resources.getString(R.string.news_feed_default)
    }

    override fun onFirstRestore() {
        super.onFirstRestore()
        viewModel.onInit()
    }

    override fun onViewRestored() {
        super.onViewRestored()
        // Tying observers to viewLifecycleOwner ends them when the view is destroyed, so
        // renderState and handleCommand never reach a dead binding.
        viewModel.state.observeNotNull(viewLifecycleOwner, ::renderState)
        viewModel.commandEvent.observeNotNull(viewLifecycleOwner, ::handleCommand)
    }

    private fun renderState(state: NewsViewState) {
        viewBinding.loader.setLoading(state.isLoading)
    }

    /**
     * The when is used as an expression, so every NewsViewCommand subtype must have a branch here.
     */
    private fun handleCommand(command: NewsViewCommand) = when (command) {
        is NewsViewCommand.ShowError -> errorPlugin.showError(command.uiError, command.onActionClick)

        is NewsViewCommand.LoadStories -> {
            // Exceptions thrown synchronously while attaching the callback or starting the load
            // are caught here.
            val result = runCatching {
                with(viewBinding.storiesList) {
                    setCallback(initLoadStoriesCallback)
                    loadStories()
                }
            }
            result.onFailure {
                // A synchronous failure goes through the same loadError path as an SDK load error,
                // so onErrorShown is called either way.
                initLoadStoriesCallback.loadError(viewBinding.storiesList.feed)
            }
        }
    }
}
