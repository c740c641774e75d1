/*
 * Hosts the review-comment screen: it reads ReviewCommentStartParams from its launching intent,
 * passes them to a Koin-built ReviewCommentViewModel, and turns the view model's commands into
 * fragments. newIntent writes the params with putParams and extractStartParams reads them back
 * with getParamsFromActivity, so both sides must use the same params type. The params and the view
 * model are both resolved lazily, on first use from the lifecycle hooks, and the feature's Koin
 * module is supplied through screenModules.
 */
package ru.belnolor.review_comment.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import ru.belnolor.core.navigation.finishIfNoParams
import ru.belnolor.core.navigation.getParamsFromActivity
import ru.belnolor.core.navigation.putParams
import ru.belnolor.core.viewmodel.extensions.observeNotNull
import ru.belnolor.belnolor_core.ui.DeliHostActivity
import ru.belnolor.review_comment.R
import ru.belnolor.review_comment.di.ReviewCommentFeatureModule
import ru.belnolor.review_comment.navigation.builder.InputSheetFromReviewCommentBuilder
import ru.belnolor.review_comment.navigation.params.ReviewCommentStartParams
import ru.belnolor.review_comment.presentation.ReviewCommentViewCommand
import ru.belnolor.review_comment.presentation.ReviewCommentViewModel
import ru.belnolor.util.android.extensions.replaceFragment

class ReviewCommentActivity : DeliHostActivity() {

    private val inputSheetBuilder: InputSheetFromReviewCommentBuilder by inject()
    /**
     * Lazy and nullable, so the intent is read once, on first access; the same value feeds both
     * finishIfNoParams and the view model's parameters.
     */
    private val startParams: ReviewCommentStartParams? by lazy { extractStartParams() }
    /**
     * Koin hands startParams to the view model's definition through parametersOf, so resolving the
     * view model also triggers the lazy read of the params.
     */
    private val viewModel: ReviewCommentViewModel by viewModel { buildParametersHolder() }

    override val screenModules: List<Module> = listOf(ReviewCommentFeatureModule.createModule())

    override fun onInitialCreate() {
        super.onInitialCreate()
        viewModel.onInit()
    }

    override fun onBeforeCreate() {
        super.onBeforeCreate()
        finishIfNoParams(startParams)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.commandEvent.observeNotNull(this) { handleCommand(it) }
    }

    private fun handleCommand(command: ReviewCommentViewCommand) {
        when (command) {
            is ReviewCommentViewCommand.ShowInput -> {
                val fragment = inputSheetBuilder.createFragment(command.params)
                // Each ShowInput builds a new input sheet from the command's params and puts it
                // into fragment_container.
                supportFragmentManager.replaceFragment(R.id.fragment_container, fragment)
            }
        }
    }

    private fun extractStartParams() = getParamsFromActivity<ReviewCommentStartParams>()

    private fun buildParametersHolder() = parametersOf(startParams)

    companion object {

        fun newIntent(context: Context, startParams: ReviewCommentStartParams): Intent =
            Intent(context, ReviewCommentActivity::class.java)
                .putParams(startParams)
    }
}
