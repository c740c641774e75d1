/*
 * Hosts the quiz flow in a single container. Its Koin module is built from this activity and
 * R.id.quiz_container, and a RouterScreenPlugin joins the QuizPath dispatcher to the QuizRouter.
 * On first creation it reads QuizStartParams from the intent and sends the first path through the
 * QuizPath coordinator. Callers start it with the intent from createIntent, which stores those
 * params.
 */
package ru.belnolor.quiz.ui

import android.content.Context
import android.content.Intent
import org.koin.android.ext.android.get
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.belnolor_core.ui.DeliBaseActivity
import ru.belnolor.components.plugins.RouterScreenPlugin
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.navigation.PathDispatcher
import ru.belnolor.core.navigation.getParamsFromActivity
import ru.belnolor.core.navigation.putParams
import ru.belnolor.quiz.R
import ru.belnolor.quiz.di.QuizFeatureModule
import ru.belnolor.quiz.navigation.QuizPath
import ru.belnolor.quiz.navigation.QuizRouter
import ru.belnolor.quiz.navigation.param.QuizDescriptionStartParams
import ru.belnolor.quiz.navigation.param.QuizDialogStartParams
import ru.belnolor.quiz.navigation.param.QuizStartParams

/**
 * Hosts the quiz screens. It opens with the dialog of the error the quiz was started for, or,
 * without one, with the quiz's description; QuizPath.Finish closes it.
 */
class QuizActivity : DeliBaseActivity(R.layout.activity_quiz) {

    /**
     * The module receives providers rather than values, so the activity and the container id are
     * read only when the module calls them.
     */
    override val screenModules = listOf(
        QuizFeatureModule.createModule(
            hostActivityProvider = { this@QuizActivity },
            containerIdProvider = { R.id.quiz_container }
        )
    )

    /**
     * The lambdas defer the Koin lookups of the dispatcher and router until the plugin calls them.
     */
    private val routerPlugin by lazy {
        RouterScreenPlugin(
            { get<PathDispatcher<QuizPath>>(TypeQualifier(QuizPath::class)) },
            { get<QuizRouter>() }
        )
    }

    override val screenPlugins get() = listOf(routerPlugin)

    override fun onInitialCreate() {
        super.onInitialCreate()
        // Without params there is nothing to show, so the activity finishes at once.
        val params = getParamsFromActivity<QuizStartParams>() ?: return finish()
        val error = params.error
        // An error takes precedence over a description. With both present, the dialog is shown and
        // keeps the description for its next button; with neither, the activity finishes.
        val path = when {
            error != null -> QuizPath.QuizDialog(QuizDialogStartParams(error, params.description))
            params.description != null -> QuizPath.QuizDescription(QuizDescriptionStartParams(params.description))
            else -> return finish()
        }
        // The coordinator is looked up with the same QuizPath type qualifier as the dispatcher.
        get<Coordinator<QuizPath>>(TypeQualifier(QuizPath::class)).navigate(path)
    }

    companion object {
        /**
         * The params go into the intent so that onInitialCreate can read them back with
         * getParamsFromActivity.
         */
        fun createIntent(context: Context, params: QuizStartParams): Intent =
            Intent(context, QuizActivity::class.java).putParams(params)
    }
}
