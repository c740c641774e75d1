package ru.belnolor.rating.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.app.ActivityCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import ru.belnolor.belnolor_core.ui.DeliBaseActivity
import ru.belnolor.common.domain.entity.rating.Goal
import ru.belnolor.components.plugins.ErrorScreenPlugin
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.core.navigation.getParamsFromActivity
import ru.belnolor.core.navigation.putParams
import ru.belnolor.design_system.components.space.delegate.SpaceViewDelegate
import ru.belnolor.rating.R
import ru.belnolor.rating.databinding.ActivityRatingHostBinding
import ru.belnolor.rating.domain.entity.Achievement
import ru.belnolor.rating.domain.entity.Rating
import ru.belnolor.rating.domain.interactor.RatingInteractor
import ru.belnolor.rating.navigation.params.OldRatingStartParams
import ru.belnolor.rating.navigation.params.RatingInfoStartParams
import ru.belnolor.rating.navigation.starter.RatingInfoFromRatingStarter
import ru.belnolor.rating.presentation.details.data.ui.ChangeWithdrawnUiData
import ru.belnolor.rating.presentation.details.data.ui.DescriptionTopicUiData
import ru.belnolor.rating.presentation.details.data.ui.DetailStepUiData
import ru.belnolor.rating.presentation.details.data.ui.DetailTextUiData
import ru.belnolor.rating.presentation.details.data.ui.RatingAchievementsUiData
import ru.belnolor.rating.presentation.details.data.ui.RatingDemandUiData
import ru.belnolor.rating.presentation.details.data.ui.RatingStepProgressType
import ru.belnolor.rating.presentation.details.mapper.RatingAchievementUiMapper
import ru.belnolor.rating.ui.details.view.ChangeWithdrawnItemViewDelegate
import ru.belnolor.rating.ui.details.view.DescriptionTopicViewDelegate
import ru.belnolor.rating.ui.details.view.DetailStepViewDelegate
import ru.belnolor.rating.ui.details.view.DetailTextViewDelegate
import ru.belnolor.rating.ui.details.view.RatingAchievementsViewDelegate
import ru.belnolor.rating.ui.details.view.RatingDemandViewDelegate
import ru.belnolor.util.android.extensions.setVisible
import ru.belnolor.util.android.utils.recycler.RecyclerAdapterDelegated
import ru.belnolor.util.android.utils.recycler.UiData

/**
 * The older rating screen: the rating with its achievements, goals and topics, or, while it is
 * pending, what is still needed. An achievement or goal opens its info; the start params may
 * name one to open at once.
 */
class RatingHostActivity : DeliBaseActivity(R.layout.activity_rating_host) {

    private val ratingInteractor: RatingInteractor by inject()
    private val errorUiMapper: ErrorUiMapper by inject()
    private val ratingInfoStarter: RatingInfoFromRatingStarter by inject()
    private val errorPlugin by lazy { ErrorScreenPlugin(contextProvider = { this }) }

    override val screenPlugins get() = listOf(errorPlugin)

    private val adapter = RecyclerAdapterDelegated(
        SpaceViewDelegate(),
        DetailStepViewDelegate(),
        DetailTextViewDelegate(),
        DescriptionTopicViewDelegate(),
        RatingDemandViewDelegate(),
        RatingAchievementsViewDelegate(::openInfo),
        ChangeWithdrawnItemViewDelegate(::openInfo),
    )

    private lateinit var binding: ActivityRatingHostBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRatingHostBinding.bind(ActivityCompat.requireViewById(this, R.id.rating_root))
        binding.recycler.layoutManager = LinearLayoutManager(this)
        binding.recycler.adapter = adapter
        load(openOnStart = savedInstanceState == null)
    }

    private fun load(openOnStart: Boolean) {
        binding.progress.setVisible(true)
        lifecycleScope.launch {
            runCatching { ratingInteractor.getRating() }
                .onSuccess { rating ->
                    binding.progress.setVisible(false)
                    adapter.submitItems(toUiData(rating))
                    if (openOnStart) openRequested(rating)
                }
                .onFailure {
                    binding.progress.setVisible(false)
                    errorPlugin.showError(errorUiMapper.mapError(it), onActionClick = { load(openOnStart) })
                }
        }
    }

    private fun toUiData(rating: Rating): List<UiData> = when (rating) {
        is Rating.WithData -> buildList {
            add(
                DetailStepUiData(
                    title = rating.rate.position.toString(),
                    text = rating.rate.description,
                    type = RatingStepProgressType.ACHIEVEMENT,
                    fillPercent = rating.rate.progressPercent.toInt()
                )
            )
            add(RatingAchievementsUiData(rating.achievements.items.map(RatingAchievementUiMapper()::map)))
            rating.goals.items.forEach { add(ChangeWithdrawnUiData(title = it.title, payload = it)) }
            addTopics(rating.topics)
            addTopics(rating.extraTopics)
        }
        is Rating.WithDemand -> buildList {
            add(DetailTextUiData(rating.title))
            rating.demands.forEach {
                add(
                    RatingDemandUiData(
                        title = it.title,
                        currentValue = it.current.toString(),
                        requiredValue = it.maximum.toString(),
                        progressValue = if (it.maximum > 0) it.current * 100 / it.maximum else 0
                    )
                )
            }
            addTopics(rating.topics)
        }
    }

    private fun MutableList<UiData>.addTopics(topics: ru.belnolor.rating.domain.entity.RatingTopics) {
        if (topics.title.isNotEmpty()) add(DetailTextUiData(topics.title))
        topics.topics.forEach { add(DescriptionTopicUiData(title = it.title, text = it.description)) }
    }

    /** Opens the achievement or goal that the start params name, if the rating has it. */
    private fun openRequested(rating: Rating) {
        val data = rating as? Rating.WithData ?: return
        when (val openable = getParamsFromActivity<OldRatingStartParams>()?.openable) {
            is OldRatingStartParams.OpenableExtra.Achievement ->
                data.achievements.items.firstOrNull { it.id == openable.id }?.let(::openInfo)
            is OldRatingStartParams.OpenableExtra.Goal ->
                data.goals.items.firstOrNull { it.id == openable.id }?.let(::openInfo)
            null -> Unit
        }
    }

    private fun openInfo(payload: Any?) {
        val flow = when (payload) {
            is Achievement -> RatingInfoStartParams.Flow.AchievementInfo(payload.navigationPayload)
            is Goal -> RatingInfoStartParams.Flow.GoalInfo(payload.field)
            else -> return
        }
        ratingInfoStarter.start(this, RatingInfoStartParams(flow))
    }

    companion object {
        fun newIntent(context: Context, params: OldRatingStartParams): Intent =
            Intent(context, RatingHostActivity::class.java).putParams(params)
    }
}
