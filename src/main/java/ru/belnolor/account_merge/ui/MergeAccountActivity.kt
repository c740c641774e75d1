/*
 * Hosts the account-merge screen. On creation it applies insets, subscribes to the view model's
 * state and commands, and mounts a list of action buttons into the content container. Only then
 * does it ask the view model to load. Each state is rendered into an icon, title, subtitle,
 * buttons and a blocking loader, and ShowError commands are passed to the error plugin. Button
 * clicks go back to the view model. Screen modules register the feature's DI module with this
 * activity, and navigation goes through a router plugin that resolves its dispatcher and router
 * from Koin.
 */
package ru.belnolor.account_merge.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.qualifier.named
import ru.belnolor.account_merge.R
import ru.belnolor.account_merge.databinding.ActivityMergeAccountBinding
import ru.belnolor.account_merge.di.MergeAccountFeatureModule
import ru.belnolor.account_merge.navigation.MergeAccountPath
import ru.belnolor.account_merge.navigation.MergeAccountRouter
import ru.belnolor.account_merge.presentation.MergeAccountViewCommand
import ru.belnolor.account_merge.presentation.MergeAccountViewModel
import ru.belnolor.account_merge.presentation.data.MergeAccountsUiData
import ru.belnolor.components.plugins.ErrorScreenPlugin
import ru.belnolor.components.plugins.RouterScreenPlugin
import ru.belnolor.components.utils.ContentInsetManager
import ru.belnolor.components.view.actions_group.ActionsView
import ru.belnolor.components.view.actions_group.ListActionsView
import ru.belnolor.core.navigation.PathDispatcher
import ru.belnolor.core.viewmodel.extensions.collectWithLifecycle
import ru.belnolor.core.viewmodel.extensions.observeNotNull
import ru.belnolor.belnolor_core.ui.DeliBaseActivity
import ru.belnolor.design_system.extensions.applyIcon
import ru.belnolor.design_system.extensions.applyText
import ru.belnolor.util.android.extensions.hide
import ru.belnolor.util.android.extensions.setVisible
import ru.belnolor.util.android.plugins.ScreenPlugin

internal class MergeAccountActivity : DeliBaseActivity(R.layout.activity_merge_account) {

    private val viewBinding by viewBinding(ActivityMergeAccountBinding::bind)
    /**
     * Created on first access. onCreate mounts this same instance, and render feeds items into it.
     */
    private val actionsView: ActionsView by lazy { createListActionsView() }

    /**
     * Resolved through Koin on first access, without thread synchronization. The shown code reads
     * it only from onCreate and the callbacks registered there.
     */
    private val viewModel: MergeAccountViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel()
    }

    /**
     * The container is supplied by a lambda, so the binding is read only when the manager asks for
     * the view.
     */
    private val contentInsetManager by lazy {
        ContentInsetManager { viewBinding.contentContainer }
    }

    private val routerScreenPlugin by lazy { createRouterScreenPlugin() }

    private val errorScreenPlugin by lazy { createErrorScreenPlugin() }

    /**
     * Building this list reads both lazy plugins, so both factory methods run while the activity
     * is being constructed. Their Koin lookups stay deferred inside lambdas.
     */
    private val plugins = listOf<ScreenPlugin>(errorScreenPlugin, routerScreenPlugin)

    private val modules = listOf(
        MergeAccountFeatureModule.createModule { this }
    )

    override val screenModules get() = modules

    override val screenPlugins: List<ScreenPlugin> get() = plugins

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        contentInsetManager.applyInsets(false, true)
        // Collection follows this activity's lifecycle, and every emitted state redraws the whole
        // screen.
        viewModel.viewState.collectWithLifecycle(this) { viewState ->
            with(viewState) {
                render(this.uiData, this.isEnabledLockLoader)
            }
        }

        viewModel.viewCommands.observeNotNull(this) {
            // ShowError is the only command handled here. Its action becomes the error screen's
            // action-click handler.
            when (it) {
                is MergeAccountViewCommand.ShowError -> errorScreenPlugin.showError(
                    it.error,
                    onActionClick = it.action
                )
            }
        }

        viewBinding.contentContainer.run {
            // Clearing the container first leaves the actions list as its only child.
            removeAllViews()
            addView(actionsView)
        }
        actionsView.setOnActionClickListener {
            viewModel.onActionClick(it)
        }
        // load() runs last, after the state and command observers and the click listener are in
        // place.
        viewModel.load()
    }

    private fun render(screenUiData: MergeAccountsUiData?, isEnabledLockLoader: Boolean) {
        with(viewBinding) {
            if (screenUiData != null) {
                icon.applyIcon(screenUiData.icon)
                title.applyText(screenUiData.title)
                subtitle.applyText(screenUiData.subtitle)
                actionsView.submitItems(screenUiData.actions)
            } else {
                icon.hide()
                title.hide()
                subtitle.hide()
                actionsView.submitItems(emptyList())
            }

            // The loader's visibility depends only on the flag, whether or not uiData is present.
            loader.setVisible(isEnabledLockLoader)
        }
    }

    private fun createListActionsView(): ListActionsView {
        return ListActionsView(this)
    }

    private fun createRouterScreenPlugin() = RouterScreenPlugin(
        { get<PathDispatcher<MergeAccountPath>>(named<MergeAccountPath>()) },
        { get<MergeAccountRouter>() }
    )

    private fun createErrorScreenPlugin(): ErrorScreenPlugin {
        // The context provider returns this activity.
        return ErrorScreenPlugin(contextProvider = { this })
    }

    companion object {
        fun createIntent(context: Context): Intent {
            // An explicit intent with no extras, since the screen takes no arguments.
            return Intent(context, MergeAccountActivity::class.java)
        }
    }
}
