/*
 * Hosts the problem report screen. It wires two lists, the search field, the action button and the
 * close button to the view model, renders each view state and runs one-shot commands. Back press
 * and the close button both go through the view model, which may show a dialog instead of leaving.
 * The Koin module for the view model comes with the screen through screenModules, and a
 * sheet-styled plugin draws the dialogs.
 */
package ru.belnolor.review_problems.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.belnolor.belnolor_core.ui.DeliBaseActivity
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.plugins.DialogScreenPlugin
import ru.belnolor.components.view.adapter.ModulesAdapter
import ru.belnolor.core.viewmodel.extensions.observeNotNull
import ru.belnolor.review_problems.R
import ru.belnolor.review_problems.di.ReviewProblemsFeatureModule
import ru.belnolor.review_problems.presentation.ReviewProblemsViewCommand
import ru.belnolor.review_problems.presentation.ReviewProblemsViewModel
import ru.belnolor.review_problems.presentation.ReviewProblemsViewState
import ru.belnolor.review_problems.presentation.data.ReviewProblemsActionState
import ru.belnolor.review_problems.presentation.data.ReviewProblemsHeadState
import ru.belnolor.review_problems.presentation.data.ReviewProblemsInputState
import ru.belnolor.review_problems.presentation.data.ReviewProblemsLoadUiData
import ru.belnolor.review_problems.presentation.data.ReviewSelectedProblemUiData
import ru.belnolor.util.android.extensions.handleBackPress
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.TypedViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

/** The problem report: suggested problems to search and add, the chosen ones, and sending them. */
class ReviewProblemsActivity : DeliBaseActivity(R.layout.activity_review_problems) {

    private val viewModel: ReviewProblemsViewModel by viewModel()

    /**
     * Created on first use and handed to the base activity through screenPlugins; it gets the
     * activity through a provider lambda.
     */
    private val dialogPlugin by lazy { DialogScreenPlugin(contextProvider = { this }, style = DialogStyle.Sheet) }

    /**
     * Holds the view model's definition that the viewModel delegate above resolves.
     */
    override val screenModules = listOf(ReviewProblemsFeatureModule.createModule())

    /**
     * A getter, so each read builds a new list around the same lazy plugin.
     */
    override val screenPlugins get() = listOf(dialogPlugin)

    /**
     * Two adapters with the same delegates; each list gets its own so submitted items stay apart.
     */
    private val problemsAdapter by lazy { createAdapter() }
    private val selectedAdapter by lazy { createAdapter() }

    /**
     * Selected rows click through their own delegate and other items through clickAction. Both
     * land in onItemClicked, where the click id picks adding, opening or removing.
     */
    private fun createAdapter() = ModulesAdapter(
        delegates = listOf(SelectedProblemDelegate(viewModel::onItemClicked), LoadDelegate()),
        clickAction = viewModel::onItemClicked,
    )

    /**
     * Looks the view up on every call and throws if the layout lacks the id.
     */
    private fun <T : View> view(id: Int): T = ActivityCompat.requireViewById(this, id)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        view<RecyclerView>(R.id.problems_recycler).apply { layoutManager = LinearLayoutManager(context); adapter = problemsAdapter }
        view<RecyclerView>(R.id.selected_recycler).apply { layoutManager = LinearLayoutManager(context); adapter = selectedAdapter }
        // Reports the whole text after every edit, including the clear done by ClearInput; a null
        // Editable becomes an empty string.
        view<EditText>(R.id.input_view).doAfterTextChanged { viewModel.onInputChanged(it?.toString().orEmpty()) }
        view<View>(R.id.action_button).setOnClickListener { viewModel.onActionClicked() }
        view<View>(R.id.close_view).setOnClickListener { viewModel.onBackPressed() }
        // Returns true to mark the press consumed; the screen closes only on the Exit command.
        handleBackPress(this) { viewModel.onBackPressed(); true }
        viewModel.stateLiveData.observeNotNull(this, ::render)
        viewModel.commandEvent.observeNotNull(this, ::handleCommand)
        // Runs only on first creation; after a configuration change the retained view model
        // already holds its state and subscriptions.
        if (savedInstanceState == null) viewModel.onInit()
    }

    /**
     * Applies every field of each state and looks the views up again, so rendering the same state
     * twice changes nothing.
     */
    private fun render(state: ReviewProblemsViewState) {
        view<TextView>(R.id.title_view).text = state.title
        problemsAdapter.submitItems(state.problemsUiItems)
        selectedAdapter.submitItems(state.selectedUiItems)
        // The chosen list shows only when problems were picked in this report.
        view<View>(R.id.selected_recycler).isVisible = state.headState is ReviewProblemsHeadState.Visible
        view<ProgressBar>(R.id.progress_view).isVisible = state.loading
        view<View>(R.id.placeholder_view).isVisible = state.dataPlaceholder
        val input = view<EditText>(R.id.input_view)
        val inputState = state.inputState
        input.isVisible = inputState is ReviewProblemsInputState.Visible
        // The field stays visible but is disabled while the report is sent.
        input.isEnabled = !state.sheetLocked
        // The hint is set only when the field is visible; a hidden field keeps its last hint.
        if (inputState is ReviewProblemsInputState.Visible) input.hint = inputState.hint
        val button = view<Button>(R.id.action_button)
        when (val action = state.actionState) {
            is ReviewProblemsActionState.Retry -> button.text = action.text
            is ReviewProblemsActionState.Done -> button.text = action.text
            is ReviewProblemsActionState.Gone -> Unit
        }
        // Gone leaves the old text in place and only hides the button.
        button.isVisible = state.actionState !is ReviewProblemsActionState.Gone
    }

    private fun handleCommand(command: ReviewProblemsViewCommand) {
        val input = view<EditText>(R.id.input_view)
        // ClearInput makes the text watcher send an empty string back to the view model.
        // CollapseSheet has no effect on this screen.
        when (command) {
            is ReviewProblemsViewCommand.Exit -> finish()
            is ReviewProblemsViewCommand.CollapseSheet -> Unit
            is ReviewProblemsViewCommand.ScrollToTop -> view<RecyclerView>(R.id.problems_recycler).scrollToPosition(0)
            is ReviewProblemsViewCommand.ClearFocus -> input.clearFocus()
            is ReviewProblemsViewCommand.ClearInput -> input.text.clear()
            is ReviewProblemsViewCommand.ShowDialog -> dialogPlugin.showItems(command.uiData, command.clickAction)
        }
    }

    /** A chosen problem: its title and a cross; a tap takes it back. */
    private class SelectedProblemDelegate(private val onClick: (ClickData) -> Unit) : AdapterDelegate {

        override fun isForViewType(uiData: UiData) = uiData is ReviewSelectedProblemUiData

        /**
         * The row is a bare TextView built in code, with the title put into a string resource
         * format.
         */
        override fun createViewHolder(parent: ViewGroup) = object : TypedViewHolder<ReviewSelectedProblemUiData>(TextView(parent.context)) {
            override fun bind(data: ReviewSelectedProblemUiData) {
                (itemView as TextView).text = itemView.context.getString(R.string.review_problems_selected, data.title)
                // Passes the item's stored ClickData rather than building one, so the id and
                // payload are the mapper's.
                itemView.setOnClickListener { onClick(data.onClick) }
            }
        }
    }

    /**
     * Progress row for load items; it has nothing to bind.
     */
    private class LoadDelegate : AdapterDelegate {

        override fun isForViewType(uiData: UiData) = uiData is ReviewProblemsLoadUiData

        override fun createViewHolder(parent: ViewGroup) = object : TypedViewHolder<UiData>(ProgressBar(parent.context)) {
            override fun bind(data: UiData) = Unit
        }
    }

    companion object {

        /**
         * Takes no extras; the screen gets its data through the view model.
         */
        fun newIntent(context: Context): Intent = Intent(context, ReviewProblemsActivity::class.java)
    }
}
