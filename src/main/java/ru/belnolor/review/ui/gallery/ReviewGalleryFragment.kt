/*
 * Shows a gallery of zoomable images in a ViewPager and keeps the view model in step with the
 * user's paging. The view model sends the page list, toolbar state and one-off commands, and the
 * fragment draws them. The pager listener sends page selection and scroll progress back to the
 * view model, which drives the toolbar indicator and title. Back press and the close button both
 * go to the view model's close. Koin feature modules and a router plugin reach the base fragment
 * through screenModules and screenPlugins.
 */
package ru.belnolor.review.ui.gallery

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.components.plugins.RouterScreenPlugin
import ru.belnolor.components.utils.ContentInsetManager
import ru.belnolor.core.BaseFragment
import ru.belnolor.core.navigation.PathDispatcher
import ru.belnolor.core.navigation.paramsToBundle
import ru.belnolor.core.viewmodel.extensions.observeNotNull
import ru.belnolor.gallery_ui.presentation.GalleryToolbarViewState
import ru.belnolor.review.R
import ru.belnolor.review.databinding.FragmentReviewGalleryBinding
import ru.belnolor.review.di.gallery.ReviewGalleryFeatureModule
import ru.belnolor.review.navigation.ReviewGalleryPath
import ru.belnolor.review.navigation.ReviewGalleryRouter
import ru.belnolor.review.navigation.params.ReviewGalleryStartParams
import ru.belnolor.review.presentation.gallery.ReviewGalleryViewCommand
import ru.belnolor.review.presentation.gallery.ReviewGalleryViewModel
import ru.belnolor.review.presentation.gallery.ReviewGalleryViewState
import ru.belnolor.review.ui.gallery.adapter.ReviewGalleryPagerAdapter
import ru.belnolor.util.android.extensions.getParams
import ru.belnolor.util.android.extensions.getDimenPixelSize
import ru.belnolor.util.android.extensions.handleBackPress
import ru.belnolor.util.extensions.orZeroFloat

/**
 * Фрагмент галереи изображений с поддержкой зума.
 */
internal class ReviewGalleryFragment : BaseFragment(R.layout.fragment_review_gallery) {

    /**
     * Koin builds the view model lazily and passes the result of getParams as its construction
     * parameter.
     */
    private val viewModel: ReviewGalleryViewModel by viewModel { parametersOf(getParams()) }
    /**
     * The adapter does no work of its own on clicks or retries. Each callback goes straight to the
     * view model, which answers through state or commands.
     */
    private val pagerAdapter by lazy {
        ReviewGalleryPagerAdapter(
            addClickAction = viewModel::openCamera,
            nextClickAction = viewModel::scrollToNextPage,
            loadRetryAction = viewModel::reloadImages
        )
    }
    private val pageListener by lazy {
        object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                // Position is turned into the adapter's page data, so the view model receives page
                // data and not a raw index.
                val pageData = pagerAdapter.getPageData(position)
                viewModel.onPageSelected(pageData)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // The page data is looked up for the position that ViewPager reports here, which
                // is the leftmost visible page.
                val pageData = pagerAdapter.getPageData(position)
                val totalWidth = viewBinding.viewPager.width
                // Share of the pager width plus page margin scrolled so far; undefined until the pager
                // is laid out
                val offset = if (totalWidth > 0) {
                    // One full page shift is the pager width plus the margin. With a width of
                    // 1000, a margin of 40 and 520 px scrolled, the offset is 0.5.
                    positionOffsetPixels.toFloat() / (totalWidth + viewBinding.viewPager.pageMargin)
                } else {
                    null
                }
                viewModel.onPageScrolled(offset.orZeroFloat(), pageData)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        }
    }

    private val viewBinding: FragmentReviewGalleryBinding by viewBinding(FragmentReviewGalleryBinding::bind)

    /**
     * The factory lambda passes this fragment to the module. The list is built once, so
     * screenModules returns the same instance on every read.
     */
    private val featureModules = listOf(ReviewGalleryFeatureModule.createModule { this })
    private val contentInsetManager by lazy { ContentInsetManager { viewBinding.viewPager } }
    private val routerScreenPlugin by lazy {
        RouterScreenPlugin(
            pathDispatcher = { get<PathDispatcher<ReviewGalleryPath>>(qualifier = TypeQualifier(ReviewGalleryPath::class)) },
            consumer = { get<ReviewGalleryRouter>() }
        )
    }

    override fun onViewRestored() {
        super.onViewRestored()
        viewModel.viewState.observeNotNull(viewLifecycleOwner, ::applyViewState)
        viewModel.toolbarState.observeNotNull(viewLifecycleOwner, ::applyToolbarState)
        viewModel.commands.observeNotNull(viewLifecycleOwner, ::handleViewCommand)
    }

    override fun onFirstRestore() {
        super.onFirstRestore()
        viewModel.onInit()
    }

    override fun onPreRestore() {
        super.onPreRestore()
        // The handler returns true, so the back press counts as consumed and only the view model's
        // close runs.
        activity?.handleBackPress(this) { onBackPressed() }
        contentInsetManager.applyInsets(top = false, bottom = true)
        with(viewBinding) {
            viewPager.apply {
                adapter = pagerAdapter
                // This margin is also the one that onPageScrolled adds to the width when it
                // computes the scroll offset.
                pageMargin = context.getDimenPixelSize(R.dimen.review_gallery_page_margin)
            }
            toolbar.setOnCloseClickListener { onCloseClicked() }
        }
    }

    override fun onStart() {
        super.onStart()
        // The listener is added here and removed in onStop. Paging while the fragment is stopped
        // never reaches the view model, and repeated start and stop cycles never register it
        // twice.
        viewBinding.viewPager.addOnPageChangeListener(pageListener)
    }

    override fun onStop() {
        super.onStop()
        viewBinding.viewPager.removeOnPageChangeListener(pageListener)
    }

    override val screenModules get() = featureModules

    override val screenPlugins get() = listOf(routerScreenPlugin)

    private fun applyViewState(viewState: ReviewGalleryViewState) {
        with(viewBinding) {
            viewPager.offscreenPageLimit = viewState.offscreenPageLimit
            pagerAdapter.setItems(viewState.pages)
        }
    }

    private fun applyToolbarState(toolbarState: GalleryToolbarViewState) {
        with(viewBinding.toolbar) {
            title = toolbarState.title
            setTitleAlpha(toolbarState.titleAlpha)
        }
        with(viewBinding.toolbar.indicatorView) {
            alpha = toolbarState.indicatorAlpha
            setSteps(toolbarState.indicatorTotalSteps)
            setProgress(toolbarState.indicatorCurrentStep, toolbarState.indicatorStepOffset)
        }
    }

    private fun handleViewCommand(command: ReviewGalleryViewCommand) {
        with(viewBinding) {
            // ScrollToPage jumps to the page without animation, and ScrollToNextPage animates one
            // page forward. ViewPager clamps the index to the last page.
            when (command) {
                is ReviewGalleryViewCommand.ScrollToPage -> viewPager.setCurrentItem(command.page, false)
                is ReviewGalleryViewCommand.ScrollToNextPage ->
                    viewPager.setCurrentItem(viewPager.currentItem + 1, true)
                is ReviewGalleryViewCommand.ResetZoom -> pagerAdapter.releasePageView(command.uiData)
                is ReviewGalleryViewCommand.ReloadImages -> pagerAdapter.rebindViews()
            }
        }
    }

    /**
     * Returning true tells the back handler that the press was handled.
     */
    private fun onBackPressed(): Boolean {
        viewModel.close()
        return true
    }

    private fun onCloseClicked() {
        viewModel.close()
    }

    companion object {
        /**
         * The start params go into the fragment arguments, so creating the fragment through this
         * method makes them available to getParams.
         */
        fun newInstance(startParams: ReviewGalleryStartParams): Fragment {
            return ReviewGalleryFragment().apply {
                arguments = paramsToBundle(startParams)
            }
        }
    }
}
