/*
 * Builds the insurance screen in code and binds it to InsuranceViewModel, which is created with
 * the start params read from the intent. Clicks on list rows and on the bottom buttons both go to
 * the view model's onItemClick, and the toolbar close goes to onClose. Each state emission rebinds
 * the toolbar, the list and the buttons. Each command either finishes the activity or shows an
 * error sheet. Both the view model and the error plugin observe the activity lifecycle.
 */
package ru.belnolor.insurance.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.plugins.ErrorScreenPlugin
import ru.belnolor.components.view.actions_group.ListActionsView
import ru.belnolor.components.view.extensions.bindToolbarData
import ru.belnolor.core.navigation.getParamsFromActivity
import ru.belnolor.core.navigation.putParams
import ru.belnolor.deli_ui_kit.toolbar.ToolbarView
import ru.belnolor.insurance.navigation.InsuranceStartParams
import ru.belnolor.insurance.presentation.InsuranceViewCommand
import ru.belnolor.insurance.presentation.InsuranceViewModel
import ru.belnolor.insurance.ui.adapter.InsuranceAdapter

/**
 * The insurance options: toolbar, the selectable items and the one bottom button.
 */
class InsuranceActivity : AppCompatActivity() {

    private val errorPlugin by lazy { ErrorScreenPlugin(style = DialogStyle.Sheet, contextProvider = { this }) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without start params the view model cannot be built, so the activity finishes at once
        // and the rest of onCreate is skipped.
        val params = getParamsFromActivity<InsuranceStartParams>() ?: return finish()
        // Koin hands params to the view model's definition through parametersOf.
        val viewModel = getViewModel<InsuranceViewModel> { parametersOf(params) }
        lifecycle.addObserver(viewModel)
        lifecycle.addObserver(errorPlugin)

        val toolbar = ToolbarView(this)
        val adapter = InsuranceAdapter(viewModel::onItemClick)
        val list = RecyclerView(this).also {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        }
        val actions = ListActionsView(this)
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(toolbar)
            // A height of 0 with weight 1 lets the list take all the space between the toolbar and
            // the buttons, which keeps the buttons at the bottom.
            addView(list, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(actions)
        })
        toolbar.setOnActionCloseClickListener(viewModel::onClose)
        // Bottom buttons report through the same handler as list rows, so the view model tells
        // them apart by the clicked item.
        actions.setOnActionClickListener(viewModel::onItemClick)

        viewModel.state.observe(this) { state ->
            toolbar.bindToolbarData(state.toolbar)
            adapter.submitItems(state.uiData)
            actions.submitItems(state.buttons)
        }
        viewModel.events.observe(this) { command ->
            when (command) {
                // Hide and Exit are handled alike, and both close the activity.
                InsuranceViewCommand.Hide, InsuranceViewCommand.Exit -> finish()
                is InsuranceViewCommand.ShowError -> errorPlugin.showError(command.error, command.onClick)
            }
        }
        // onInit runs only on the first creation, not when the activity is recreated from saved
        // state.
        if (savedInstanceState == null) viewModel.onInit()
    }

    companion object {
        /**
         * The params travel in the intent through putParams, and onCreate reads them back with
         * getParamsFromActivity.
         */
        fun start(context: Context, params: InsuranceStartParams) {
            context.startActivity(Intent(context, InsuranceActivity::class.java).putParams(params))
        }
    }
}
