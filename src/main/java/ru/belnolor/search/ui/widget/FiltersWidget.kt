/*
 * A horizontal row of an icon and a hint that resolves its view model on the first attach to a
 * window and then renders the states it publishes. On attach it loads the feature's Koin module,
 * finds the nearest ViewModelStoreOwner in the view tree and resolves the model in that store, so
 * the model lives as long as the owner. It also finds the nearest LifecycleOwner and observes the
 * model's state through it. Rendering shows or hides the widget and the hint, and tints the icon
 * by the active state.
 */
package ru.belnolor.search.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.viewmodel.resolveViewModel
import ru.belnolor.search.R
import ru.belnolor.search.di.FiltersWidgetFeatureModule
import ru.belnolor.search.presentation.widget.FiltersWidgetViewModel
import ru.belnolor.search.presentation.widget.FiltersWidgetViewState

/**
 * The filters button of the map: its icon tells whether filters or the radar are active, and the
 * hint next to it is shown until closed. The view model lives as long as the screen holding it.
 */
class FiltersWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), KoinComponent {

    private val iconView = ImageView(context)
    private val hintView = TextView(context)
    /**
     * Null until an attach resolves the model, so hint clicks before that do nothing.
     */
    private var viewModel: FiltersWidgetViewModel? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        iconView.setImageResource(R.drawable.ic_filters_widget)
        hintView.setText(R.string.filters_widget_hint)
        hintView.setOnClickListener { viewModel?.clearFilters() }
        addView(iconView)
        addView(hintView)
    }

    @OptIn(KoinInternalApi::class)
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Stops a detach and re-attach from resolving, initialising and observing a second time.
        if (viewModel != null) return
        // Loaded before resolution, since the model is resolved from the root scope; this runs on
        // every attach until a model is held.
        getKoin().loadModules(listOf(module))
        // Without a store owner the widget stays unbound, and the next attach tries again.
        val storeOwner: ViewModelStoreOwner = findViewTreeViewModelStoreOwner() ?: return
        val model = resolveViewModel(
            vmClass = FiltersWidgetViewModel::class,
            viewModelStore = storeOwner.viewModelStore,
            extras = androidx.lifecycle.viewmodel.CreationExtras.Empty,
            qualifier = null,
            scope = getKoin().scopeRegistry.rootScope,
            parameters = null
        )
        viewModel = model
        // Runs once per widget instance, before observation starts.
        model.onInit()
        // Without a lifecycle owner the model is resolved but nothing is rendered; with one,
        // updates stop when that owner is destroyed.
        findViewTreeLifecycleOwner()?.let { owner -> model.stateLiveData.observe(owner, ::render) }
    }

    private fun render(state: FiltersWidgetViewState) {
        isVisible = state.visible
        // Needs both flags: hint true with hasText false keeps the hint hidden.
        hintView.isVisible = state.hint && state.hasText
        // The when covers every ActiveState, so each state picks exactly one colour.
        iconView.setColorFilter(
            when (state.activeState) {
                FiltersWidgetViewState.ActiveState.RADAR -> COLOR_RADAR
                FiltersWidgetViewState.ActiveState.FILTER -> COLOR_FILTER
                FiltersWidgetViewState.ActiveState.NONE -> COLOR_NONE
            }
        )
    }

    private companion object {
        /**
         * Created once for the class and shared by all widget instances, so each attach loads the
         * same module object.
         */
        val module = FiltersWidgetFeatureModule.createModule()
        /**
         * Opaque ARGB colours; toInt keeps the bit pattern, so with an alpha of 0xFF the values
         * are negative ints.
         */
        const val COLOR_RADAR = 0xFF6A1B9A.toInt()
        const val COLOR_FILTER = 0xFF2E7D32.toInt()
        const val COLOR_NONE = 0xFF424242.toInt()
    }
}
