/*
 * Hosts a map widget above a content sheet that holds a result view, an actions list and a
 * location button, and serves as a base for concrete address-picking screens. The view model is
 * created with the start parameters. It pushes view state, which shows or hides the sheet with
 * animation, and one-off commands, which are routed to the map, child fragments or the error,
 * dialog and permission plugins. Camera and click events flow back to the view model. The map
 * widget lives in a fragment field, so each new view hierarchy re-attaches it and re-registers its
 * listeners. Map padding is posted to the main handler so it is measured after layout, and pending
 * posts are dropped when the view is destroyed.
 */
package ru.belnolor.address.ui.select

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.view.animation.AccelerateDecelerateInterpolator

import androidx.activity.result.ActivityResultCaller
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView

import by.kirich1409.viewbindingdelegate.viewBinding

import org.koin.android.ext.android.inject
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

import ru.belnolor.address.R
import ru.belnolor.address.databinding.FragmentAddressSelectBinding
import ru.belnolor.address.navigation.AddressSelectStartParams
import ru.belnolor.address.presentation.select.AddressSelectViewCommand
import ru.belnolor.address.presentation.select.AddressSelectViewState
import ru.belnolor.address.presentation.select.BaseAddressSelectViewModel
import ru.belnolor.address.presentation.select.data.AddressSelectResultUiData
import ru.belnolor.address.ui.search.AddressSearchFragment
import ru.belnolor.address.ui.select.data.AddressSelectUiPayload
import ru.belnolor.components.data.ui.ToolbarUiData
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.plugins.DialogScreenPlugin
import ru.belnolor.components.plugins.ErrorScreenPlugin
import ru.belnolor.components.view.extensions.bindToolbarData
import ru.belnolor.components.view.extensions.onThrottledClick
import ru.belnolor.components.view.extensions.showPrimaryDialog
import ru.belnolor.core.BaseFragment
import ru.belnolor.core.extensions.removeFromParent
import ru.belnolor.core.viewmodel.extensions.collectWithLifecycle
import ru.belnolor.core.viewmodel.extensions.lifecycleViewModel
import ru.belnolor.core.viewmodel.extensions.observeNotNull
import ru.belnolor.deli_dgis.extensions.toDGisCoordinates
import ru.belnolor.deli_dgis.extensions.toLatLon
import ru.belnolor.deli_location_provider.UserLocationInteractor
import ru.belnolor.design_system.Dimens
import ru.belnolor.design_system.components.chip_32.Chip32Data
import ru.belnolor.design_system.components.chip_32.Chip32Style
import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.design_system.data.text.ComponentText
import ru.belnolor.map_new.domain.commands.MoveMapCommand
import ru.belnolor.map_new.domain.commands.SetLocationEnabledCommand
import ru.belnolor.map_new.domain.commands.SetPaddingCommand
import ru.belnolor.map_new.domain.commands.ShowPolygonsCommand
import ru.belnolor.map_new.domain.entity.MapCamera
import ru.belnolor.map_new.navigation.DeliMapStartParams
import ru.belnolor.map_new.ui.DeliMapWidget
import ru.belnolor.util.android.extensions.animateViewsVisibility
import ru.belnolor.util.android.extensions.clearAnimations
import ru.belnolor.util.android.extensions.getCenterX
import ru.belnolor.util.android.extensions.getParams
import ru.belnolor.util.android.extensions.hide
import ru.belnolor.util.android.extensions.replaceFragment
import ru.belnolor.util.android.extensions.setHeight
import ru.belnolor.util.android.extensions.setViewEnabled
import ru.belnolor.util.android.extensions.setVisible
import ru.belnolor.util.android.extensions.show
import ru.belnolor.util.android.extensions.view.updateConstraints
import ru.belnolor.util.android.plugins.PermissionsScreenPlugin
import ru.belnolor.util.android.plugins.ScreenPlugin
import ru.belnolor.util.android.plugins.SinglePermissionResult
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.extensions.orFalse

/**
 * Базовый класс для экранов с картой и нижней панелью с информацией и списком действий.
 * Параметры внешнего вида панели задаются в конструкторе.
 */
abstract class AddressSelectFragment(
    private val isCurrentLocationMarkerVisible: Boolean = true,
    private val isLocationButtonVisible: Boolean = true,
    private val isContentSheetToolbarVisible: Boolean = true,
    private val isContentSheetTransparent: Boolean = false,
    @StringRes private val toolbarTitle: Int? = null
) : BaseFragment(R.layout.b) {

    private val viewBinding by viewBinding(FragmentAddressSelectBinding::bind)

    /**
     * The view model is built from parametersOf(startParams), so the start parameters are read
     * from the arguments the first time the view model is accessed.
     */
    protected val viewModel: BaseAddressSelectViewModel by lifecycleViewModel(parameters = ::createParametersHolder)
    private val userLocationInteractor: UserLocationInteractor by inject()
    private val locationChipData by lazy { createLocationChipData() }
    /**
     * Built lazily with requireContext(), so the first access must happen while the fragment is
     * attached; the same instance outlives view recreation, which is why onViewCreated moves it
     * into the new container.
     */
    protected val mapWidget by lazy { createMapWidget() }
    /**
     * Runs posted work on the main looper; everything still queued is removed in onDestroyView.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private val startParams by lazy { readStartParams() }
    /**
     * Both lists stay empty until onPreRestore fills them, so a visibility change before then
     * animates no sheet views.
     */
    private var uiPayload = AddressSelectUiPayload(emptyList(), emptyList())
    private val interpolator by lazy { createInterpolator() }
    private val errorPlugin by lazy { createErrorPlugin() }
    private val dialogPlugin: DialogScreenPlugin by lazy { createDialogPlugin() }
    private val permissionsPlugin: PermissionsScreenPlugin by lazy { createPermissionsPlugin() }
    /**
     * Stays null until setToolbarActionListener is called, and the action chip does nothing until
     * then.
     */
    private var toolbarActionListener: (() -> Unit)? = null

    /**
     * Subclasses override this and guidelinePercent; the default 0.5 puts the content guideline at
     * half the root height.
     */
    open val topPadding: Int get() = 0
    open val guidelinePercent: Float get() = .5f
    /**
     * The horizontal centre and bottom edge of the pin view in its parent, read on each access, so
     * the values are meaningful only after layout.
     */
    private val locationButtonAnchor: Point get() = Point(viewBinding.pinView.getCenterX(), viewBinding.pinView.bottom)
    protected val searchContainerId: Int get() = R.id.t
    protected val recyclerView: RecyclerView get() = viewBinding.recyclerView
    protected val contentContainer: ViewGroup get() = viewBinding.contentContainer

    /**
     * A new list is built on each access, but the lazy plugins inside it are the same instances
     * every time.
     */
    override val screenPlugins: List<ScreenPlugin> get() = listOf(
        errorPlugin,
        permissionsPlugin,
        dialogPlugin
    )

    override fun onViewRestored() {
        // Both subscriptions are bound to viewLifecycleOwner, so they stop with the current view
        // and are made again for the next one.
        viewModel.selectViewState.observeNotNull(viewLifecycleOwner, ::renderState)
        viewModel.commands.collectWithLifecycle(
            viewLifecycleOwner,
            collector = ::dispatchCommand
        )
    }

    override fun onFirstRestore() {
        super.onFirstRestore()
        viewModel.onInit()
    }

    override fun onPreRestore() {
        super.onPreRestore()
        // The guideline is placed before the views are bound, so later layout uses the subclass's
        // percentage.
        viewBinding.rootLayout.updateConstraints { applyContentGuideline() }
        bindMapListeners()
        viewBinding.bindViews()

        viewBinding.toolbar.run {
            isVisible = isContentSheetToolbarVisible
            setOnActionCloseClickListener { exitFragment() }
        }

        viewBinding.actionsView.run {
            setTopPadding(topPadding)
            setOnActionClickListener(::onItemClick)
        }

        viewBinding.locationAction.run {
            // Stops any translation animation still running on the button before it is configured
            // again.
            clearAnimations()
            onThrottledClick {
                onMyLocationClick()
            }
            isVisible = isLocationButtonVisible
        }

        viewBinding.contentSheet.run {
            clearAnimations()
            // A fixed sheet height; setContentVisible later uses this height as the distance by
            // which it moves the location button and the title views.
            setHeight(resources.getDimensionPixelSize(R.dimen.a))
            // A transparent sheet also loses its elevation, so it casts no shadow over the map.
            if (isContentSheetTransparent) {
                setBackgroundColor(ContextCompat.getColor(context, R.color.c))
                elevation = 0f
            }
        }

        viewBinding.resultView.run {
            clearAnimations()

            onThrottledClick {
                onNextClick()
            }

            // When a title is shown, the result view gets a top margin so it sits below the title
            // instead of under it.
            if (toolbarTitle != null) {
                updateLayoutParams<MarginLayoutParams> {
                    setMargins(0, Dimens.titleTopOffset(), 0, 0)
                }
            }
        }

        // Records which views slide in from the top and which from the bottom when
        // setContentVisible runs.
        uiPayload = uiPayload.copy(
            topContentViews = listOf(viewBinding.resultView),
            bottomContentViews = listOf(viewBinding.contentSheet)
        )

        // Posted rather than called directly so the pin view has been laid out and
        // locationButtonAnchor returns real coordinates.
        mainHandler.post(::updateMapPadding)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops posted padding updates and camera moves so none of them touch the binding after
        // the view is gone.
        mainHandler.removeCallbacksAndMessages(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The map widget is attached whenever it is not already in this container. removeAllViews
        // keeps it as the container's single child.
        if (mapWidget.parent !== viewBinding.mapContainer) {
            viewBinding.mapContainer.run {
                removeAllViews()
                (mapWidget.parent as? ViewGroup)?.removeView(mapWidget)
                addView(mapWidget)
            }
        }
    }

    fun setActions(data: List<UiData>) {
        viewBinding.actionsView.submitItems(data)
    }

    fun setLocationAllowed(allowed: Boolean) {
        viewBinding.pinIcon.setViewEnabled(allowed)
        // Blocking clicks on the result view also blocks onNextClick, so the view model's
        // openSearch cannot be reached while location is not allowed.
        viewBinding.resultView.isClickable = allowed
    }

    fun setToolbarActionListener(listener: () -> Unit) {
        this.toolbarActionListener = listener
    }

    fun showResult(data: AddressSelectResultUiData) {
        viewBinding.resultView.bind(data)
        // The lock loader's visibility follows the flag carried in each result.
        viewBinding.lockLoader.setVisible(data.isEnabledLockLoader)
    }

    fun setToolbar(data: ToolbarUiData?) = viewBinding.toolbar.run {
        // A null value hides the toolbar; any other value shows it and binds the data.
        if (data == null) hide()
        else {
            show()
            bindToolbarData(data)
        }
    }

    protected fun updateMapPadding() = viewBinding.run {
        // Derives top and bottom map padding from the pin anchor and the root layout's bounds, so
        // it must run after layout, which is why every caller posts it.
        val point = locationButtonAnchor
        val bottom = point.y
        val top = point.x
        val padding = rootLayout.top + (bottom - top)
        val bottomPadding = rootLayout.bottom - (bottom + top)
        mapWidget.sendCommand(
            SetPaddingCommand(
                top = padding,
                bottom = bottomPadding
            )
        )
    }

    private fun exitFragment() {
        // Same removal as the Exit command, triggered by the toolbar's close action.
        removeFromParent()
    }

    private fun onItemClick(data: ClickData) {
        viewModel.onItemClicked(data)
    }

    private fun onMyLocationClick() {
        viewModel.onLocationActionClicked()
    }

    private fun onNextClick() {
        viewModel.openSearch()
    }

    private fun FragmentAddressSelectBinding.bindViews() {
        actionChip.run {
            setData(locationChipData)
            // The action chip, the title background and the title all appear only when a title
            // resource was passed to the constructor.
            setVisible(toolbarTitle != null)
            onThrottledClick { invokeToolbarListener() }
        }

        titleBackground.setVisible(toolbarTitle != null)

        titleView.run {
            text = toolbarTitle?.let { resources.getString(it) }
            setVisible(toolbarTitle != null)
        }
    }

    private fun invokeToolbarListener() {
        toolbarActionListener?.invoke()
    }

    private fun createLocationChipData() = Chip32Data(
        style = Chip32Style.createDefault(),
        title = ComponentText(),
        iconStart = ComponentIcon.Image.Drawable(
            R.drawable.b
        ),
        enabled = true
    )

    private fun onMapMoveStarted() {
        viewModel.onMapMoveStarted()
    }

    private fun onCameraIdle(map: DeliMapWidget, camera: MapCamera) {
        // The third argument is true only when a cached user location exists and falls inside the
        // map's current bounds; with no cached location orFalse yields false.
        viewModel.onMapTargetChanged(
            camera.position.toLatLon(),
            camera.zoom,
            userLocationInteractor.cachedLocation
                ?.latLon?.toDGisCoordinates()
                ?.let(map::isLocationInBounds)
                .orFalse()
        )
    }

    private fun createMapWidget() = DeliMapWidget(
        context = requireContext(),
        params = DeliMapStartParams(
            initialLocation = when (val position = startParams?.initialMapPosition) {
                is AddressSelectStartParams.MapPosition.Region -> DeliMapStartParams.InitialLocation.CurrentRegion
                is AddressSelectStartParams.MapPosition.Location -> DeliMapStartParams.InitialLocation.CustomArea(
                    listOf(position.location.toDGisCoordinates())
                )
                else -> DeliMapStartParams.InitialLocation.CurrentUser
            }
        )
    )

    private fun createInterpolator(): AccelerateDecelerateInterpolator =
        AccelerateDecelerateInterpolator()

    private fun bindMapListeners() {
        mapWidget.setOnCameraMoveStartedListener(::onMapMoveStarted)
        // The lambda passes the widget itself so onCameraIdle can check the cached location
        // against its bounds.
        mapWidget.setOnCameraIdleListener { camera -> onCameraIdle(mapWidget, camera) }
    }

    private fun renderState(state: AddressSelectViewState) {
        setContentVisible(state.contentVisible)
    }

    private fun setContentVisible(contentVisible: Boolean) {
        // With a 400 px sheet and hidden content, the location button moves down 400 px while the
        // chip and title move up 400 px; when content is visible all three return to 0.
        val locationActionTranslationY = when {
            !contentVisible -> viewBinding.contentSheet.height.toFloat()
            else -> 0f
        }

        viewBinding.locationAction.animateTranslationY(locationActionTranslationY)
        viewBinding.actionChip.animateTranslationY(-locationActionTranslationY)
        viewBinding.titleView.animateTranslationY(-locationActionTranslationY)

        viewBinding.apply {
            // Top views use the result view's top as their offset and bottom views animate from
            // the opposite edge, all sharing the duration and interpolator of the translations
            // above.
            uiPayload.topContentViews.animateViewsVisibility(
                duration = SHEET_ANIMATION_DURATION_MS,
                interpolator = interpolator,
                fromTop = false,
                topOffset = resultView.top,
                visible = contentVisible
            )

            uiPayload.bottomContentViews.animateViewsVisibility(
                duration = SHEET_ANIMATION_DURATION_MS,
                interpolator = interpolator,
                fromTop = true,
                visible = contentVisible
            )
        }
    }

    private fun View.animateTranslationY(translationY: Float) {
        // ViewPropertyAnimator cancels an earlier translationY animation on the same view, so
        // quick state flips do not stack movements.
        animate()
            .translationY(translationY)
            .setDuration(SHEET_ANIMATION_DURATION_MS)
            .setInterpolator(interpolator)
            .start()
    }

    private fun dispatchCommand(command: AddressSelectViewCommand) {
        when (command) {
            is AddressSelectViewCommand.ShowError -> {
                errorPlugin.showError(command.uiError, command.onActionClick)
            }

            is AddressSelectViewCommand.MoveToLocation -> {
                // Posted so the padding is measured after layout and refreshed before the camera
                // moves, keeping the target inside the padded area.
                mainHandler.post {
                    updateMapPadding()
                    mapWidget.sendCommand(
                        MoveMapCommand(
                            coordinates = listOf(command.location),
                            zoom = command.zoom,
                            animate = true
                        )
                    )
                }
            }

            is AddressSelectViewCommand.OpenSearch -> {
                // The search screen replaces whatever child is in the search container, so
                // repeated commands do not stack search fragments.
                childFragmentManager.replaceFragment(
                    containerId = searchContainerId,
                    fragment = AddressSearchFragment.newInstance(command.params)
                )
            }

            is AddressSelectViewCommand.Exit -> {
                removeFromParent()
            }

            is AddressSelectViewCommand.ShowZones -> {
                // One polygon command per zone, keyed by the zone's id.
                command.data.forEach {
                    mapWidget.sendCommand(
                        ShowPolygonsCommand(
                            polygonId = it.id,
                            data = it.polygonsData
                        )
                    )
                }
            }

            is AddressSelectViewCommand.ToggleLocation -> when {
                // When the constructor disabled the location marker, toggle commands are ignored
                // and the map's location layer is left unchanged.
                !isCurrentLocationMarkerVisible -> return
                else -> mapWidget.sendCommand(
                    SetLocationEnabledCommand(command.allow)
                )
            }

            AddressSelectViewCommand.RequestLocationPermission -> {
                // The answer is delivered through the SinglePermissionResult built in
                // createPermissionsPlugin to viewModel.onPermissionResult.
                permissionsPlugin.requestPermission(ACCESS_FINE_LOCATION)
            }

            AddressSelectViewCommand.ShowGeoPermissionsDeniedAlert -> {
                dialogPlugin.showPrimaryDialog(
                    contextProvider = ::getGeoPermissionContext
                )
            }
        }
    }

    /**
     * Unlike getErrorContext and getDialogContext, which may return null, this throws if the
     * fragment is detached when the dialog asks for a context.
     */
    private fun getGeoPermissionContext(): Context = requireContext()

    private fun getErrorContext(): Context? = context

    private fun readStartParams() = getParams<AddressSelectStartParams>()

    private fun createErrorPlugin() = ErrorScreenPlugin(
        contextProvider = ::getErrorContext,
        style = DialogStyle.Sheet
    )

    private fun createDialogPlugin() = DialogScreenPlugin(
        contextProvider = ::getDialogContext,
        style = DialogStyle.Modal,
        cancelable = true
    )

    /**
     * Creating this plugin touches viewModel, so it also triggers reading the start parameters and
     * creating the view model.
     */
    private fun createPermissionsPlugin() = PermissionsScreenPlugin(
        resultCallerProvider = ::asResultCaller,
        permissionResult = SinglePermissionResult(viewModel::onPermissionResult)
    )

    private fun getDialogContext(): Context? = context

    private fun asResultCaller(): ActivityResultCaller = this

    /**
     * startParams may be null, because createMapWidget handles a null value; the holder then
     * carries that null to the view model's factory.
     */
    private fun createParametersHolder(): ParametersHolder = parametersOf(startParams)

    private fun ConstraintSet.applyContentGuideline() {
        // Guideline w gets the fraction from guidelinePercent, so subclasses move the boundary by
        // overriding that property.
        setGuidelinePercent(R.id.w, guidelinePercent)
    }

    private companion object {
        /**
         * 275 ms is shared by every sheet, chip, title and button animation, so they start and
         * finish together.
         */
        const val SHEET_ANIMATION_DURATION_MS = 275L
    }
}
