/*
 * Hosts a map view and forwards listener registration, commands and visibility checks to a
 * DeliMapViewModel obtained through Koin. The view model is created lazily on first access and
 * scoped to the fragment whose view holds this widget, or else to the activity, which then
 * observes it as a lifecycle observer. When the widget becomes ready, the view model is
 * initialised first and the map is then attached with the view tree lifecycle and the current
 * locale. Once the map reports ready, its helper goes to the view model and the optional ready
 * callback runs.
 */
package ru.belnolor.map_new.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.findViewTreeLifecycleOwner
import by.kirich1409.viewbindingdelegate.ViewBindingProperty
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import ru.belnolor.core.BaseWidget
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.deli_dgis.DGisMapHelper
import ru.belnolor.deli_dgis.DGisMapViewInitializer
import ru.belnolor.deli_dgis.data.DGisCoordinates
import ru.belnolor.language.domain.interactor.LanguageProvider
import ru.belnolor.map_new.R
import ru.belnolor.map_new.databinding.WidgetDelimapBinding
import ru.belnolor.map_new.di.DeliMapFeatureModule
import ru.belnolor.map_new.domain.commands.DeliMapCommand
import ru.belnolor.map_new.domain.entity.ClickableMapObject
import ru.belnolor.map_new.domain.entity.MapCamera
import ru.belnolor.map_new.navigation.DeliMapStartParams
import ru.belnolor.map_new.presentation.DeliMapViewModel
import ru.belnolor.util.android.extensions.getAllFragments
import ru.belnolor.util.android.extensions.inflateLayout
import timber.log.Timber

class DeliMapWidget(
    context: Context,
    attrs: AttributeSet? = null,
    params: DeliMapStartParams? = null
) : BaseWidget(context, attrs, listOf(DeliMapFeatureModule.createModule())) {

    private val viewBindingDelegate: ViewBindingProperty<ViewGroup, WidgetDelimapBinding> = viewBinding(WidgetDelimapBinding::bind)

    private val viewModelLazy: Lazy<DeliMapViewModel> = lazy {
        val parametersProducer = toParametersHolder(params)
        // The cast throws if the widget was built with any context other than a FragmentActivity.
        val activity = context as FragmentActivity
        // The view model is tied to the fragment that contains this widget, or to the activity if there is none
        val fragment = activity.supportFragmentManager.getAllFragments().lastOrNull {
            // Matches a fragment only if looking up this widget's id in its view returns this
            // exact instance; lastOrNull keeps the last match in getAllFragments order.
            it.view?.findViewById<View>(id) == this@DeliMapWidget
        }
        val value: BaseViewModel
        if (fragment != null) {
            value = fragment.viewModel<DeliMapViewModel>(parameters = parametersProducer).value
            // Registering the view model as an observer lets it receive that owner's lifecycle
            // events.
            fragment.lifecycle.addObserver(value)
        } else {
            value = activity.viewModel<DeliMapViewModel>(parameters = parametersProducer).value
            activity.lifecycle.addObserver(value)
        }
        value
    }
    private val mapInitializerLazy = inject<DGisMapViewInitializer>()
    private val languageProviderLazy = inject<LanguageProvider>()

    private val viewBinding by viewBindingDelegate
    private val viewModel by viewModelLazy
    private val mapInitializer by mapInitializerLazy
    private val languageProvider by languageProviderLazy
    /**
     * Holds only one callback, and it fires only on a later map-ready event, so it must be set
     * before the map finishes loading.
     */
    private var onMapReadyCallback: (() -> Unit)? = null

    init {
        // Inflating here ensures the binding delegate finds the mapView child when it is first
        // read.
        inflateLayout(R.layout.widget_delimap)
    }

    /**
     * Returns a producer lambda rather than a holder, so the start params are wrapped only when
     * Koin actually creates the view model.
     */
    private fun toParametersHolder(params: DeliMapStartParams?) = {
        parametersOf(params)
    }

    override fun onWidgetReady() {
        super.onWidgetReady()
        // onInit runs before initMap, so the view model is initialised before onMapReady can hand
        // it the map helper.
        viewModel.onInit()
        initMap()
    }

    private fun initMap() {
        val parentLifecycle = findViewTreeLifecycleOwner()?.lifecycle
        if (parentLifecycle != null) {
            mapInitializer.attach(
                mapView = viewBinding.mapView,
                lifecycle = parentLifecycle,
                locale = languageProvider.getLocale(),
                onMapReady = ::onMapReady
            )
        } else {
            // Without a lifecycle owner the map is never attached, so onMapReady and the ready
            // callback never run.
            Timber.w("Can't find lifecycle for $this")
        }
    }

    private fun onMapReady(dGisMapHelper: DGisMapHelper) {
        viewModel.attachMapHelper(dGisMapHelper)
        onMapReadyCallback?.invoke()
    }

    /**
     * Each setter reads viewModel, so calling one before onWidgetReady already creates and scopes
     * the view model.
     */
    fun setOnMapClickListener(listener: (DGisCoordinates) -> Unit): Unit = viewModel.setOnMapClickListener(listener)

    internal fun sendCommand(command: DeliMapCommand): Unit = viewModel.sendCommand(command)

    fun setOnMapObjectClickListener(listener: (ClickableMapObject) -> Unit): Unit =
        viewModel.setOnMapObjectClickListener(listener)

    fun setOnMapLongClickListener(listener: (DGisCoordinates) -> Unit): Unit =
        viewModel.setOnMapLongClickListener(listener)

    fun setOnCameraMoveStartedListener(listener: () -> Unit): Unit =
        viewModel.setOnCameraMoveStartedListener(listener)

    fun setOnCameraMoveListener(listener: (MapCamera) -> Unit): Unit =
        viewModel.setOnCameraMoveListener(listener)

    fun setOnCameraIdleListener(listener: (MapCamera) -> Unit): Unit =
        viewModel.setOnCameraIdleListener(listener)

    fun setOnMapPaddingChangedListener(listener: (MapCamera) -> Unit): Unit =
        viewModel.setOnMapPaddingChangedListener(listener)

    fun setOnMapReadyListener(onMapReadyListener: () -> Unit) {
        onMapReadyCallback = onMapReadyListener
    }

    fun isLocationInBounds(location: DGisCoordinates): Boolean = viewModel.isLocationVisible(location)
}
