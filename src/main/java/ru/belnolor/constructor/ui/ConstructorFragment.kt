/*
 * Shows a view model's state in a bottom sheet, with a toolbar, a list and a footer placed in the
 * sheet's inner container, and turns view model commands into an error screen or closing the
 * sheet. Subclasses supply the layout, the height mode, the views and the view model. onPreRestore
 * wires back press, the footer, the toolbar and the list adapter. onViewRestored subscribes to
 * state and events, and onShown starts the view model. onStart and onStop attach and detach the
 * list's divider and scroll listener, so they are present only while the fragment is started.
 */
package ru.belnolor.constructor.ui

import android.view.View
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.plugins.ErrorScreenPlugin
import ru.belnolor.components.recycler.TopContentPaddingDividerDecorator
import ru.belnolor.components.sheets.single_sheet.SheetElevateExtraBottomScrollListener
import ru.belnolor.components.sheets.single_sheet.SingleSheetFragment
import ru.belnolor.components.view.extensions.bindToolbarData
import ru.belnolor.constructor.R
import ru.belnolor.constructor.presentation.ConstructorViewCommand
import ru.belnolor.constructor.presentation.ConstructorViewModel
import ru.belnolor.constructor.presentation.ConstructorViewState
import ru.belnolor.constructor.ui.adapter.ConstructorAdapter
import ru.belnolor.constructor.ui.view.ConstructorFooterView
import ru.belnolor.core.viewmodel.extensions.collectWithLifecycle
import ru.belnolor.core.viewmodel.extensions.observeNotNull
import ru.belnolor.deli_ui_kit.toolbar.ToolbarView
import ru.belnolor.util.android.extensions.doOnHeightChanged
import ru.belnolor.util.android.extensions.getFragmentDimenPixelSize
import ru.belnolor.util.android.extensions.handleBackPress
import ru.belnolor.util.android.extensions.setVisible
import ru.belnolor.util.android.extensions.setVisibleOrGone
import ru.belnolor.util.android.extensions.setupList

abstract class ConstructorFragment(
    @LayoutRes layoutId: Int,
    heightMode: SingleSheetFragment.HeightMode
) : SingleSheetFragment(
    sheetLayoutId = layoutId,
    heightMode = heightMode,
    statusBarIconsStrategy = SingleSheetFragment.StatusBarIconsStrategy.WhiteIfWasWhite
) {

    abstract val rootView: View
    abstract val recyclerView: RecyclerView
    abstract val viewModel: ConstructorViewModel
    abstract val toolbar: ToolbarView

    /**
     * Lazy, so the abstract viewModel is read on the first click rather than while the base class
     * is being built, before subclass properties exist; every item click goes to
     * viewModel.onClick.
     */
    private val adapter by lazy { ConstructorAdapter { viewModel.onClick(it) } }
    /**
     * The inset comes from a dimension resource, and sheetFrame is a lambda, so sheetContent is
     * read each time the listener needs it rather than once here.
     */
    private val scrollListener by lazy {
        SheetElevateExtraBottomScrollListener(
            inset = getFragmentDimenPixelSize(R.dimen.constructor_extra_bottom_offset),
            sheetFrame = { sheetContent }
        )
    }
    /**
     * The context lambda returns the fragment's current context, which can be null when the
     * fragment is detached.
     */
    private val errorScreenPlugin by lazy {
        ErrorScreenPlugin(
            style = DialogStyle.Sheet,
            contextProvider = { context }
        )
    }
    /**
     * Needs an attached fragment because requireContext is called on first access, which happens
     * in onStart.
     */
    private val divider by lazy {
        TopContentPaddingDividerDecorator(requireContext(), false)
    }
    private val footerView by lazy {
        ConstructorFooterView(requireContext())
    }

    /**
     * Reading errorScreenPlugin here creates it while the fragment is constructed; it only asks
     * for a context later, through its provider.
     */
    override val screenPlugins = listOf(errorScreenPlugin)

    /**
     * Each state is applied in full: the loader flag switches rootView and recyclerView, and the
     * footer and the list are rebound on every emission.
     */
    private fun bindState(state: ConstructorViewState) {
        toolbar.bindToolbarData(state.toolbar)
        rootView.setVisibleOrGone(state.loader)
        recyclerView.setVisible(!state.loader)
        footerView.bind(state.footer)
        adapter.setItems(state.uiData)
    }

    private fun handleCommand(command: ConstructorViewCommand) {
        when (command) {
            is ConstructorViewCommand.ShowError -> {
                // A null action from the error screen is dropped; only a non-null value is passed
                // to the command's own handler.
                errorScreenPlugin.showError(command.uiError, onActionClick = { it?.let(command.onActionClick) })
            }
            is ConstructorViewCommand.Exit -> hideSheet()
        }
    }

    override fun onShown() {
        super.onShown()

        // The view model is started from onShown rather than onStart, so it starts once the sheet
        // is shown.
        viewModel.onInit()
    }

    override fun onStart() {
        super.onStart()

        recyclerView.apply {
            // These calls are paired with the removals in onStop, so each onStart adds the divider
            // and listener exactly once.
            addItemDecoration(divider)
            addOnScrollListener(scrollListener)
        }
    }

    override fun onStop() {
        super.onStop()

        recyclerView.apply {
            removeItemDecoration(divider)
            removeOnScrollListener(scrollListener)
        }
    }

    override fun onViewRestored() {
        super.onViewRestored()

        // Both subscriptions use viewLifecycleOwner, so they end when the view is destroyed and
        // are set up again on restore.
        viewModel.liveData.observeNotNull(viewLifecycleOwner, ::bindState)
        viewModel.eventFlow.collectWithLifecycle(viewLifecycleOwner, ::handleCommand)
    }

    override fun onPreRestore() {
        super.onPreRestore()

        activity?.handleBackPress(viewLifecycleOwner) {
            hideSheet()
            // Returning true stops other back handlers from seeing the press.
            true // consume
        }

        // Each height change of footerView is reported so the view model can keep its footer
        // height current.
        footerView.doOnHeightChanged { viewModel.updateFooterHeight(it) }
        innerContainer.apply {
            // Clearing the container first makes footerView its only child and detaches it if it
            // was already there, since addView throws for a view that still has a parent.
            removeAllViews()
            addView(footerView)
        }
        footerView.setOnPrimaryClickListener {
            viewModel.publishResult()
        }
        footerView.setOnSecondaryClickListener {
            viewModel.onReset()
        }
        toolbar.setOnActionCloseClickListener { hideSheet() }
        recyclerView.apply {
            // Written with the qualified this because inside apply the bare name adapter means the
            // RecyclerView's own property.
            adapter = this@ConstructorFragment.adapter
            layoutManager = LinearLayoutManager(context)
            setupList()
        }
    }
}
