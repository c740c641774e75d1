/*
 * Shows a marketing hint card whose content and click actions come from a Koin-resolved view
 * model. Once attached, the widget observes the view model's state LiveData and command events,
 * and it removes both observers on detach. State with hint info fills in the icon, title and
 * subtitle and shows the card, while null hint info hides it. A click on the card goes to the view
 * model, which may answer with a HandleAction command that the widget passes to the base widget's
 * performAction. All collaborators are lazy delegates, so nothing is resolved until first use.
 */
package ru.belnolor.marketing_hint.ui

import android.animation.LayoutTransition
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import by.kirich1409.viewbindingdelegate.EagerViewBindingProperty
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import by.kirich1409.viewbindingdelegate.ViewBindingProperty
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.mp.KoinPlatformTools
import org.koin.viewmodel.resolveViewModel
import ru.belnolor.components.view.extensions.onThrottledClick
import ru.belnolor.components.view.extensions.setTextOrHide
import ru.belnolor.components.view.widget.base.ActionWidget
import ru.belnolor.marketing_hint.R
import ru.belnolor.marketing_hint.databinding.WidgetMarketingHintBinding
import ru.belnolor.marketing_hint.di.MarketingHintWidgetFeatureModule
import ru.belnolor.marketing_hint.presentation.widget.MarketingHintWidgetViewCommand
import ru.belnolor.marketing_hint.presentation.widget.MarketingHintWidgetViewModel
import ru.belnolor.marketing_hint.presentation.widget.MarketingHintWidgetViewState
import ru.belnolor.util.android.extensions.applyRootLayoutParams
import ru.belnolor.util.android.extensions.getAllFragments
import ru.belnolor.util.android.extensions.hide
import ru.belnolor.util.android.extensions.htmlToSpanned
import ru.belnolor.util.android.extensions.inflateLayout
import ru.belnolor.util.android.extensions.setVisible
import ru.belnolor.util.android.extensions.show
import ru.belnolor.util.android.utils.image_loader.ImageLoader

class MarketingHintWidget constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ActionWidget(context, attrs, listOf(MarketingHintWidgetFeatureModule.createModule())) {

    /**
     * In the layout editor the binding is made at once from this view. Otherwise it binds on first
     * access, which is only valid after init has inflated the layout.
     */
    private val viewBindingDelegate: ViewBindingProperty<MarketingHintWidget, WidgetMarketingHintBinding> =
        if (isInEditMode) {
            EagerViewBindingProperty(WidgetMarketingHintBinding.bind(this))
        } else {
            LazyViewBindingProperty(viewBinder = WidgetMarketingHintBinding::bind, onViewDestroyed = {})
        }

    // The view model lives in the fragment that hosts this widget, or in the activity if none does
    @OptIn(KoinInternalApi::class)
    private val viewModelDelegate =
        lazy<MarketingHintWidgetViewModel> {
            // The cast throws ClassCastException unless the context is a FragmentActivity. If
            // several fragments find this widget by its id, the last one wins. The model is also
            // added as an observer of the chosen owner's lifecycle.
            when (val activity = context as FragmentActivity) {
                else -> activity.supportFragmentManager.getAllFragments()
                    .findLast { it.view?.findViewById<View>(id) == this }
                    ?.let { fragment ->
                        resolveViewModel(
                            MarketingHintWidgetViewModel::class,
                            fragment.viewModelStore,
                            extras = fragment.defaultViewModelCreationExtras,
                            qualifier = null,
                            scope = fragment.getKoinScope(),
                            parameters = null,
                        ).also { fragment.lifecycle.addObserver(it) }
                    }
                    ?: resolveViewModel(
                        MarketingHintWidgetViewModel::class,
                        activity.viewModelStore,
                        extras = activity.defaultViewModelCreationExtras,
                        qualifier = null,
                        scope = activity.getKoinScope(),
                        parameters = null,
                    ).also { activity.lifecycle.addObserver(it) }
            }
        }

    /**
     * Resolves from this widget's own Koin scope if it has one, and from the root scope otherwise.
     */
    private val imageLoaderDelegate = lazy<ImageLoader>(KoinPlatformTools.defaultLazyMode()) {
        val component: KoinComponent = this@MarketingHintWidget
        val scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        scope.get(ImageLoader::class, null, null)
    }

    private val viewStateObserverDelegate = lazy<Observer<in MarketingHintWidgetViewState>> {
        Observer { viewState ->
            viewBinding.run {
                // Null hint info hides the whole card rather than emptying it.
                val hintInfo = viewState.hintInfo
                if (hintInfo != null) {
                    imageLoader.load(ivIcon, hintInfo.iconUrl)
                    // A blank URL, which includes the empty string the mapper uses for a missing
                    // icon, hides the icon even though the load is still requested.
                    ivIcon.setVisible(hintInfo.iconUrl.isNotBlank())
                    tvTitle.setTextOrHide(hintInfo.title.htmlToSpanned())
                    tvInfo.setTextOrHide(hintInfo.subTitle.htmlToSpanned())
                    clContainer.show()
                } else {
                    clContainer.hide()
                }
            }
        }
    }

    /**
     * The only command, HandleAction, is passed to the base widget's performAction.
     */
    private val viewCommandObserverDelegate = lazy<Observer<MarketingHintWidgetViewCommand>> {
        Observer<MarketingHintWidgetViewCommand> { viewCommand ->
            when (viewCommand) {
                is MarketingHintWidgetViewCommand.HandleAction -> performAction(viewCommand.action)
            }
        }
    }


    private val viewBinding by viewBindingDelegate
    private val viewModel by viewModelDelegate
    private val viewStateObserver by viewStateObserverDelegate
    private val viewCommandObserver by viewCommandObserverDelegate
    private val imageLoader by imageLoaderDelegate

    init {
        // The layout transition animates the container's show and hide calls made by the state
        // observer.
        clipChildren = false
        clipToPadding = false
        layoutTransition = LayoutTransition()
        // Must come before the viewBinding access below, because the lazy binding binds to the
        // children this adds.
        inflateLayout(R.layout.widget_marketing_hint)
        viewBinding.clContainer.run {
            applyRootLayoutParams()
            // The view model is only resolved when the first click arrives, or earlier if the
            // widget is attached first.
            onThrottledClick { viewModel.onInfoClicked() }
        }
    }

    override fun onWidgetDetached() {
        super.onWidgetDetached()
        // These are the same observer instances that onWidgetAttached registered, because each
        // lazy delegate creates its observer once, so the removal matches.
        viewModel.stateLiveData.removeObserver(viewStateObserver)
        viewModel.commandEvent.removeObserver(viewCommandObserver)
    }

    override fun onWidgetAttached() {
        super.onWidgetAttached()
        // Both streams are tied to the base widget's lifecycleOwner, so LiveData also stops
        // delivering when that owner is inactive.
        viewModel.stateLiveData.observe(lifecycleOwner, viewStateObserver)
        viewModel.commandEvent.observe(lifecycleOwner, viewCommandObserver)
    }

    override fun onWidgetReady() {
        super.onWidgetReady()
        // Asks the view model to start its work; the results reach the card through the state
        // observer.
        viewModel.onInit()
    }
}
