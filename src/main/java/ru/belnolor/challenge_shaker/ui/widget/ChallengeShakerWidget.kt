/*
 * A custom widget that shows an icon, a bubble and an optional animated hint, all rebuilt from the
 * view state its view model emits, and that turns shake detection on or off from a second state
 * stream. Both observers are attached when the widget attaches and removed when it detaches, and
 * shake detection is also stopped then. The view model's onInit runs once the widget reports it is
 * ready. Clicks on either icon view go to the view model's action handler. The host receives start
 * params through a listener kept by the view model.
 */
package ru.belnolor.challenge_shaker.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.animation.AnimationUtils

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import by.kirich1409.viewbindingdelegate.viewBinding

import ru.belnolor.challenge_shaker.R
import ru.belnolor.challenge_shaker.databinding.ViewChallengeShakerBinding
import ru.belnolor.challenge_shaker.di.ChallengeShakerFeatureModule
import ru.belnolor.challenge_shaker.navigation.ChallengeShakerStartParams
import ru.belnolor.challenge_shaker.presentation.widget.ChallengeShakerState
import ru.belnolor.challenge_shaker.presentation.widget.ChallengeShakerViewModel
import ru.belnolor.challenge_shaker.presentation.widget.ChallengeShakerViewState
import ru.belnolor.common.utils.isUiTest
import ru.belnolor.components.view.extensions.onThrottledClick
import ru.belnolor.components.view.extensions.startAnimationUnlessTest
import ru.belnolor.core.BaseWidget
import ru.belnolor.core.viewmodel.extensions.lifecycleViewModel
import ru.belnolor.deli_shaker.DeliShaker
import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.design_system.extensions.applyAnimation
import ru.belnolor.design_system.extensions.applyIcon
import ru.belnolor.util.android.extensions.gone
import ru.belnolor.util.android.extensions.inflate
import ru.belnolor.util.android.extensions.initAnimationLoader
import ru.belnolor.util.android.extensions.initImageLoader
import ru.belnolor.util.android.extensions.isVisible
import ru.belnolor.util.android.extensions.setMargins
import ru.belnolor.util.android.extensions.showAsCircle
import ru.belnolor.util.android.extensions.visible

internal class ChallengeShakerWidget(
    context: Context,
    attrs: AttributeSet? = null,
) : BaseWidget(
    context,
    attrs,
    screenModules = listOf(ChallengeShakerFeatureModule.get())
) {

    private val viewBinding by viewBinding(ViewChallengeShakerBinding::bind)
    private val viewModel by lifecycleViewModel<ChallengeShakerViewModel>()
    private val shaker by lazy { DeliShaker() }
    private val hintAnimation by lazy { AnimationUtils.loadAnimation(context, R.anim.challenge_shaker_hint) }

    /**
     * Held lazily as one instance, because removeObserver matches by instance and must get the
     * same object that observe registered.
     */
    private val viewStateObserver by lazy {
        Observer<ChallengeShakerViewState> { viewState ->
            isVisible = viewState.visible
            with(viewBinding) {
                val icon = viewState.icon
                // Exactly one icon view is shown per type: Image.Url uses ivIcon and Animation.Url
                // uses fivIcon with a margin. Any other icon type, or a null icon, hides both
                // views.
                when {
                    icon is ComponentIcon.Image.Url -> {
                        ivIcon.visible()
                        fivIcon.gone()
                        ivIcon.applyIcon(icon)
                    }
                    icon is ComponentIcon.Animation.Url -> {
                        ivIcon.gone()
                        fivIcon.visible()
                        fivIcon.setMargins(resources.getDimensionPixelSize(R.dimen.challenge_shaker_animation_margin))
                        fivIcon.applyAnimation(icon)
                    }
                    else -> {
                        ivIcon.gone()
                        fivIcon.gone()
                    }
                }
                vBubble.bind(viewState.bubble) {
                    ContextCompat.getColor(context, R.color.challenge_shaker_hint)
                }
                // A null tip and an empty tip both count as no hint. For example, a tip whose
                // value is "" gives a null hint, so llTip is hidden.
                val hint = viewState.tip?.value?.takeIf(CharSequence::isNotEmpty)
                with(llTip) {
                    if (hint != null) {
                        tvBubble.text = hint
                        startAnimationUnlessTest(hintAnimation, isUiTest)
                        visible()
                    } else {
                        // Clears any hint animation still running before the tip is hidden.
                        clearAnimation()
                        gone()
                    }
                }
            }
        }
    }
    private val shakerStateObserver by lazy {
        Observer<ChallengeShakerState> { state ->
            if (state.active) {
                // While the state is active, shake events are reported to the view model, which
                // can then change the state it emits. An inactive state stops detection.
                shaker.observe(context, 600L, onShakeState = viewModel::onShakeStateChanged)
            } else {
                shaker.stop()
            }
        }
    }


    init {
        // Turning off clipping lets child views draw outside the widget's bounds.
        clipChildren = false
        clipToPadding = false
        // The layout must be inflated before viewBinding is first read, because binding looks up
        // views in that layout.
        inflate(R.layout.view_challenge_shaker)

        // The image and animation loaders are set up before any observer can apply an icon, since
        // observers are only attached later in onWidgetAttached.
        initImageLoader()
        initAnimationLoader()
        with(viewBinding.ivIcon) {
            showAsCircle()
            onThrottledClick { viewModel.onActionClick() }
        }
        viewBinding.fivIcon.onThrottledClick { viewModel.onActionClick() }
    }

    override fun onWidgetDetached() {
        super.onWidgetDetached()
        with(viewModel) {
            viewStateData.removeObserver(viewStateObserver)
            shakerStateData.removeObserver(shakerStateObserver)
        }
        // Removing the observer does not end detection that is already running, so the shaker is
        // stopped here directly.
        shaker.stop()
    }

    override fun onWidgetAttached() {
        super.onWidgetAttached()
        with(viewModel) {
            // The same observers are removed in onWidgetDetached, so attaching again after a
            // detach does not leave duplicates.
            viewStateData.observe(lifecycleOwner, viewStateObserver)
            shakerStateData.observe(lifecycleOwner, shakerStateObserver)
        }
    }

    /**
     * The listener is stored in the view model, which calls it with the start params.
     */
    fun setOnReadyForChallengeListener(listener: (ChallengeShakerStartParams) -> Unit) {
        viewModel.setResultListener(listener)
    }

    override fun onWidgetReady() {
        super.onWidgetReady()
        // Runs after the widget is ready, so initial state may be emitted before or after the
        // observers are attached, depending on when attach happens.
        viewModel.onInit()
    }
}
