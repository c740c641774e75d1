package ru.belnolor.rating.ui.details

import android.content.Context
import android.content.Intent
import android.os.Bundle
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.belnolor_core.ui.DeliBaseActivity
import ru.belnolor.components.dialog.SheetDialog
import ru.belnolor.components.plugins.RouterScreenPlugin
import ru.belnolor.components.view.delegate.ArrowActionViewDelegate
import ru.belnolor.components.view.delegate.PassiveActionViewDelegate
import ru.belnolor.core.navigation.PathDispatcher
import ru.belnolor.core.navigation.getParamsFromActivity
import ru.belnolor.core.navigation.putParams
import ru.belnolor.design_system.components.space.delegate.SpaceViewDelegate
import ru.belnolor.rating.R
import ru.belnolor.rating.di.RatingInfoFeatureModule
import ru.belnolor.rating.domain.entity.Achievement
import ru.belnolor.rating.navigation.RatingInfoRouter
import ru.belnolor.rating.navigation.params.RatingInfoStartParams
import ru.belnolor.rating.navigation.path.RatingInfoPath
import ru.belnolor.rating.presentation.details.RatingInfoViewModel
import ru.belnolor.rating.presentation.details.data.RatingInfoViewCommand
import ru.belnolor.rating.ui.details.decorator.DetailStepDividerDecorator
import ru.belnolor.rating.ui.details.decorator.RatingInfoSpaceDecorator
import ru.belnolor.rating.ui.details.view.ChangeSectionNameViewDelegate
import ru.belnolor.rating.ui.details.view.ChangeWithdrawnItemViewDelegate
import ru.belnolor.rating.ui.details.view.DescriptionRangeViewDelegate
import ru.belnolor.rating.ui.details.view.DescriptionTopicViewDelegate
import ru.belnolor.rating.ui.details.view.DetailCarViewDelegate
import ru.belnolor.rating.ui.details.view.DetailCheckViewDelegate
import ru.belnolor.rating.ui.details.view.DetailDiscountViewDelegate
import ru.belnolor.rating.ui.details.view.DetailHeadViewDelegate
import ru.belnolor.rating.ui.details.view.DetailHintViewDelegate
import ru.belnolor.rating.ui.details.view.DetailStepViewDelegate
import ru.belnolor.rating.ui.details.view.DetailTextIconViewDelegate
import ru.belnolor.rating.ui.details.view.DetailTextViewDelegate
import ru.belnolor.rating.ui.details.view.DetailTopicViewDelegate
import ru.belnolor.rating.ui.details.view.DiscountInfoTitleViewDelegate
import ru.belnolor.rating.ui.details.view.RatingAchievementsViewDelegate
import ru.belnolor.rating.ui.details.view.RatingDemandViewDelegate
import ru.belnolor.common.domain.entity.rating.Goal
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.ClickData

/**
 * Shows a goal, an achievement, the rating changes or a discount from the start params as a
 * bottom sheet; closing the sheet closes the screen.
 */
class RatingInfoActivity : DeliBaseActivity(R.layout.activity_rating_info) {

    override val screenModules = listOf(RatingInfoFeatureModule.createModule(parent = { this }))

    private val routerPlugin by lazy {
        RouterScreenPlugin(
            pathDispatcher = { get<PathDispatcher<RatingInfoPath>>(TypeQualifier(RatingInfoPath::class)) },
            consumer = { get<RatingInfoRouter>() },
        )
    }

    override val screenPlugins get() = listOf(routerPlugin)

    private val viewModel: RatingInfoViewModel by viewModel {
        parametersOf(requireNotNull(getParamsFromActivity<RatingInfoStartParams>()))
    }

    private var dialog: SheetDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.commands.observe(this) { handleCommand(it) }
        if (savedInstanceState == null) viewModel.showFromPayload()
    }

    private fun handleCommand(command: RatingInfoViewCommand) {
        when (command) {
            is RatingInfoViewCommand.ShowBottomDialog -> showSheet(command.clickAction).setItemsAndShow(command.uiItems)
            is RatingInfoViewCommand.ShowAlert ->
                showSheet(command.onActionClickListener).setItemsAndShow(listOf(command.item))
            RatingInfoViewCommand.HideBottomDialog -> dialog?.dismiss()
        }
    }

    /** One sheet at a time: a new one replaces the shown one, whose dismissal then closes nothing. */
    private fun showSheet(clickAction: (ClickData) -> Unit): SheetDialog {
        dialog?.setOnDismissListener(null)
        dialog?.dismiss()
        val onPayloadClick = { payload: Any? ->
            when (payload) {
                is Achievement -> viewModel.showAchievement(payload)
                is Goal -> viewModel.showGoal(payload)
                else -> clickAction(ClickData(payload = payload))
            }
        }
        return SheetDialog(
            context = this,
            viewDelegates = listOf(
                SpaceViewDelegate(),
                PassiveActionViewDelegate { viewModel.hideDialog() },
                ArrowActionViewDelegate(clickAction),
                DetailHeadViewDelegate(viewModel::showAlert),
                DetailCarViewDelegate(),
                *detailRowDelegates(),
                DiscountInfoTitleViewDelegate(),
                ChangeSectionNameViewDelegate(),
                ChangeWithdrawnItemViewDelegate(onPayloadClick),
                RatingAchievementsViewDelegate(onPayloadClick),
                RatingDemandViewDelegate(),
            ),
            viewDecorators = listOf(RatingInfoSpaceDecorator(this), DetailStepDividerDecorator(this)),
            isCancelable = true,
        ).also {
            it.setOnDismissListener { viewModel.close() }
            dialog = it
        }
    }

    companion object {
        fun newIntent(context: Context, params: RatingInfoStartParams): Intent =
            Intent(context, RatingInfoActivity::class.java).putParams(params)
    }
}

/** The delegates of the rating details' own rows, in the rating sheets and on the ride minutes screen. */
internal fun detailRowDelegates(): Array<AdapterDelegate> = arrayOf(
    DetailCheckViewDelegate(),
    DetailDiscountViewDelegate(),
    DetailHintViewDelegate(),
    DetailStepViewDelegate(),
    DetailTextIconViewDelegate(),
    DetailTextViewDelegate(),
    DetailTopicViewDelegate(),
    DescriptionRangeViewDelegate(),
    DescriptionTopicViewDelegate(),
)
