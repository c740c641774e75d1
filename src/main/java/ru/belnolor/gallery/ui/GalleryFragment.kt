/*
 * Shows a paged photo gallery with a toolbar and a grid of action buttons, driven by a
 * GalleryViewModel that is built from the fragment's start params. onPreRestore attaches the pager
 * adapter, page listener, close handler and actions view. onViewRestored subscribes to view state,
 * toolbar state and one-off commands, and onFirstRestore asks the view model to initialise. Pager
 * scroll and selection events go to the view model, which answers with new state or commands that
 * move the pager, reset zoom or rebind pages.
 */
package ru.belnolor.gallery.ui

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.belnolor.components.view.actions_group.GridActionsView
import ru.belnolor.core.BaseFragment
import ru.belnolor.core.navigation.paramsToBundle
import ru.belnolor.core.viewmodel.extensions.observeNotNull
import ru.belnolor.gallery.R
import ru.belnolor.gallery.databinding.FragmentGalleryBinding
import ru.belnolor.gallery.navigation.params.GalleryStartParams
import ru.belnolor.gallery.presentation.GalleryViewCommand
import ru.belnolor.gallery.presentation.GalleryViewModel
import ru.belnolor.gallery.presentation.GalleryViewState
import ru.belnolor.gallery.ui.adapter.GalleryPagerAdapter
import ru.belnolor.gallery_ui.presentation.GalleryToolbarViewState
import ru.belnolor.util.android.extensions.getDimenPixelSize
import ru.belnolor.util.android.extensions.getParams
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.extensions.orZeroFloat

internal class GalleryFragment : BaseFragment(R.layout.fragment_gallery) {

    private val viewBinding: FragmentGalleryBinding by viewBinding(FragmentGalleryBinding::bind)
    /**
     * The view model receives the params read from this fragment as its construction parameter.
     */
    private val viewModel: GalleryViewModel by viewModel { parametersOf(getParams()) }

    /**
     * These lazy fields belong to the fragment, not the view, so the same instances are reused
     * whenever the view is recreated.
     */
    private val actionsView by lazy { createActionsView() }
    private val pagerAdapter by lazy { createPagerAdapter() }
    private val pageListener by lazy { createPageListener() }

    override fun onViewRestored() {
        super.onViewRestored()

        viewModel.viewState.observeNotNull(viewLifecycleOwner, ::renderViewState)
        viewModel.toolbarState.observeNotNull(viewLifecycleOwner, ::updateToolbar)
        viewModel.commands.observeNotNull(viewLifecycleOwner, ::handleViewCommand)
    }

    override fun onFirstRestore() {
        super.onFirstRestore()
        viewModel.onInit()
    }

    override fun onPreRestore() {
        super.onPreRestore()

        with(viewBinding) {
            viewPager.apply {
                adapter = pagerAdapter
                pageMargin = requireContext().getDimenPixelSize(R.dimen.gallery_page_margin)
                addOnPageChangeListener(pageListener)
            }
            toolbar.apply {
                setOnCloseClickListener { onCloseClicked() }
            }
        }
        actionsView.setOnActionClickListener {
            onActionClicked(it)
        }
        // A View can have only one parent, and addView throws if actionsView is still attached to
        // the container of an earlier view, so it is detached first.
        viewBinding.actionsContainer.removeAllViews()
        (actionsView.parent as? ViewGroup)?.removeView(actionsView)
        viewBinding.actionsContainer.addView(actionsView)
    }

    override fun onDestroyView() {
        // pageListener outlives the view and is added again on the next restore, so it must be
        // removed from the pager being destroyed.
        viewBinding.viewPager.removeOnPageChangeListener(pageListener)
        super.onDestroyView()
    }

    private fun createActionsView() = GridActionsView(requireContext())

    /**
     * The adapter calls viewModel.reloadImages when pages need their images loaded again.
     */
    private fun createPagerAdapter() = GalleryPagerAdapter(viewModel::reloadImages)

    private fun createPageListener(): ViewPager.OnPageChangeListener {
        return object : ViewPager.OnPageChangeListener {
            /**
             * For example, a 1000 px pager with a 40 px margin that has scrolled 520 px reports an
             * offset of 0.5 for the page at position.
             */
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int,
            ) {
                // Offset as a fraction of the pager width plus page margin, zero until the pager
                // has a width
                viewModel.onPageScrolled(
                    pageUiData = pagerAdapter.getPhotoAt(position),
                    offset = viewBinding.viewPager.width.takeIf { it > 0 }
                        ?.let { positionOffsetPixels / (it + viewBinding.viewPager.pageMargin).toFloat() }
                        .orZeroFloat()
                )
            }

            override fun onPageSelected(position: Int) {
                // The view model gets the photo data for the page, not its index.
                viewModel.onPageSelected(pagerAdapter.getPhotoAt(position))
            }

            override fun onPageScrollStateChanged(state: Int) = Unit
        }
    }

    private fun updateToolbar(state: GalleryToolbarViewState) {
        with(viewBinding.toolbar) {
            title = state.title
            setTitleAlpha(state.titleAlpha)
            indicatorView.alpha = state.indicatorAlpha
            indicatorView.setSteps(state.indicatorTotalSteps)
            indicatorView.setProgress(state.indicatorCurrentStep, state.indicatorStepOffset)
        }
    }

    /**
     * The when is the function body, so a new command type must be handled here.
     */
    private fun handleViewCommand(command: GalleryViewCommand) = when (command) {
        is GalleryViewCommand.ScrollToPage -> {
            // ScrollToPage jumps without animation. ScrollToNextPage animates, and ViewPager
            // clamps the index, so it does nothing on the last page.
            viewBinding.viewPager.setCurrentItem(command.page, false)
        }
        is GalleryViewCommand.ScrollToNextPage -> {
            viewBinding.viewPager.setCurrentItem(viewBinding.viewPager.currentItem + 1, true)
        }
        is GalleryViewCommand.ResetZoom -> {
            pagerAdapter.resetPhotoZoom(command.uiData)
        }
        is GalleryViewCommand.ReloadImages -> {
            pagerAdapter.rebindAll()
        }
    }

    private fun renderViewState(state: GalleryViewState) {
        viewBinding.viewPager.apply {
            // ViewPager treats a limit below 1 as 1.
            offscreenPageLimit = state.offscreenPageLimit
        }

        pagerAdapter.setItems(state.pagesUiData)
        actionsView.submitItems(state.buttonsUiData)
    }

    private fun onCloseClicked() {
        viewModel.onBack()
    }

    private fun onActionClicked(data: ClickData) {
        viewModel.onActionClick(data)
    }

    companion object {

        /**
         * The params are stored in the fragment arguments, which the system keeps when it
         * recreates the fragment.
         */
        fun newInstance(params: GalleryStartParams): Fragment {
            return GalleryFragment().apply {
                arguments = params.paramsToBundle()
            }
        }
    }
}
