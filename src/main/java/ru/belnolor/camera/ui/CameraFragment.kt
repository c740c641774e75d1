/*
 * Runs the camera screen, drawing each state the view model emits and carrying out its commands on
 * the camera widget. Set-up hooks attach click listeners, the back handler and a local volume-key
 * receiver. The first restore starts the view model. The restore hook then observes the state and
 * command streams and collects the widget's feature updates. Camera callbacks such as photo
 * results, torch and zoom support, and permission results all report back to the view model. The
 * widget is released and the receiver unregistered when the view is destroyed.
 */
package ru.belnolor.camera.ui

import android.animation.Animator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.camera.R
import ru.belnolor.camera.databinding.FragmentCameraBinding
import ru.belnolor.camera.di.CameraFeatureModule
import ru.belnolor.camera.navigation.CameraPath
import ru.belnolor.camera.navigation.CameraRouter
import ru.belnolor.camera.presentation.BaseCameraViewCommand
import ru.belnolor.camera.presentation.BaseCameraViewModel
import ru.belnolor.camera.presentation.data.CameraActionsState
import ru.belnolor.camera.presentation.data.CameraAllowState
import ru.belnolor.camera.presentation.data.CameraFlashState
import ru.belnolor.camera.presentation.data.CameraOnboardingAnimationUiData
import ru.belnolor.camera.presentation.data.CameraPhotoUiData
import ru.belnolor.camera.ui.transition.DefaultTransition
import ru.belnolor.camera.ui.view.CameraPhotoView
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.plugins.DialogScreenPlugin
import ru.belnolor.components.plugins.RouterScreenPlugin
import ru.belnolor.components.utils.SimpleAnimatorListener
import ru.belnolor.components.view.extensions.onThrottledClick
import ru.belnolor.core.BaseFragment
import ru.belnolor.core.navigation.PathDispatcher
import ru.belnolor.core.viewmodel.extensions.observeNotNull
import ru.belnolor.deli_camera_x.domain.DeliCameraXFeature
import ru.belnolor.deli_camera_x.domain.DeliCameraXFeatureAvailability
import ru.belnolor.design_system.extensions.applyText
import ru.belnolor.util.android.domain.PermissionsChecker
import ru.belnolor.util.android.extensions.getParams
import ru.belnolor.util.android.extensions.gone
import ru.belnolor.util.android.extensions.handleBackPress
import ru.belnolor.util.android.extensions.visible
import ru.belnolor.util.android.extensions.visibleOrGone
import ru.belnolor.util.android.plugins.PermissionsScreenPlugin
import ru.belnolor.util.android.plugins.ScreenPlugin
import ru.belnolor.util.android.utils.adapter.ViewGroupAdapter
import ru.belnolor.util.android.utils.recycler.UiData

/**
 * Koin modules and screen plugins reach BaseFragment through the overridden screenModules and
 * screenPlugins properties.
 */
class CameraFragment : BaseFragment(R.layout.fragment_camera) {
    private val viewBinding: FragmentCameraBinding by viewBinding(FragmentCameraBinding::bind)

    // the view model also observes the fragment lifecycle
    private val viewModel: BaseCameraViewModel by lazy {
        // The Koin delegate is declared inside the outer lazy, so reading model below creates the
        // view model and adds it as an observer exactly once, on first access. Its parameters come
        // from getParams().
        val model: BaseCameraViewModel by viewModel { parametersOf(getParams()) }
        lifecycle.addObserver(model)
        model
    }

    /**
     * Built lazily because its container provider reads viewBinding.tagsLayout, which only exists
     * once a view is bound.
     */
    private val photosAdapter: ViewGroupAdapter<View, UiData> by lazy {
        createAdapter()
    }

    private val transition: TransitionSet by lazy {
        // Every state render below animates its layout changes over 150 ms.
        DefaultTransition().setDuration(150L)
    }

    private val cameraRouter: CameraRouter by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    private val routerPlugin by lazy {
        // The dispatcher is looked up in Koin under the CameraPath type qualifier each time the
        // plugin calls the lambda, not once at construction.
        RouterScreenPlugin(
            pathDispatcher = { get<PathDispatcher<CameraPath>>(TypeQualifier(CameraPath::class)) },
            consumer = { cameraRouter },
        )
    }

    private val dialogPlugin by lazy {
        // context can be null while the fragment is detached, so the plugin gets a provider rather
        // than a fixed context.
        DialogScreenPlugin(contextProvider = { context }, style = DialogStyle.Sheet)
    }

    private val permissionsPlugin by lazy {
        // Grant or denial results go straight to viewModel.onPermissionResult.
        PermissionsScreenPlugin(
            { requireActivity() },
            this@CameraFragment,
            get<PermissionsChecker>(),
        ) { viewModel.onPermissionResult(it) }
    }

    private val localBroadcastManager: LocalBroadcastManager by lazy {
        // Needs an attached context, so it is first touched in registerVolumeReceiver rather than
        // at construction.
        LocalBroadcastManager.getInstance(requireContext())
    }

    private val volumeReceiver: BroadcastReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Volume up acts as the action button and volume down as the shutter. Any other
                // action is ignored.
                when (intent.action) {
                    ACTION_VOLUME_UP -> viewModel.onActionClicked()
                    ACTION_VOLUME_DOWN -> viewModel.onShutterClicked()
                }
            }
        }
    }

    /**
     * Created with the fragment, but requireActivity is deferred in a lambda, so it only runs when
     * the module resolves the activity.
     */
    private val modules = listOf(
        CameraFeatureModule.createModule(
            activity = { requireActivity() },
        ),
    )

    override fun onDestroyView() {
        // The widget is released and the receiver removed before super.
        // LocalBroadcastManager.unregisterReceiver drops both filters registered in
        // registerVolumeReceiver.
        viewBinding.cameraWidget.release()
        localBroadcastManager.unregisterReceiver(volumeReceiver)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first, so permission state is re-checked whenever
        // the screen comes back to the foreground.
        viewModel.onCameraPermissionGranted()
    }

    override val screenModules get() = modules

    /**
     * A new list is built on each read, but it always holds the same lazily created plugin
     * instances.
     */
    override val screenPlugins: List<ScreenPlugin> get() = listOf(
        dialogPlugin,
        routerPlugin,
        permissionsPlugin,
    )

    override fun onViewRestored() {
        super.onViewRestored()

        viewModel.stateLiveData.observeNotNull(viewLifecycleOwner) { screenState ->
            with(viewBinding) {
                // Must start before any view changes below, so the visibility and content changes
                // in this render are animated together.
                TransitionManager.beginDelayedTransition(contentLayout, transition)

                // title & description
                secondDescription.setData(screenState.descriptionUiData)
                // Both description views get the same data. Which one is shown is decided by
                // cameraAllowState and actionsState.
                firstDescription.setData(screenState.descriptionUiData)

                // carousel
                photosAdapter.submitList(screenState.photosUiData)

                // zoom
                zoomSwitcher.setData(screenState.supportedZoomLevelsUiData)

                // The overlay's click listener calls onMakePhoto, so this flag gates taking a
                // photo by tap.
                overlayView.setClickable(screenState.makePhotoEnabled)

                // Denied shows only the placeholder. Limited shows the divider and second
                // description. Allowed shows the overlay and leaves the divider, title and tags to
                // renderOnboarding.
                when (val cameraAllowState = screenState.cameraAllowState) {
                    is CameraAllowState.Denied -> {
                        overlayView.gone()
                        dividerView.gone()
                        secondDescription.gone()
                        placeholderView.visible()
                    }

                    is CameraAllowState.Limited -> {
                        overlayView.gone()
                        dividerView.visible()
                        secondDescription.visible()
                        placeholderView.gone()
                    }

                    is CameraAllowState.Allowed -> {
                        overlayView.visible()
                        secondDescription.gone()
                        placeholderView.gone()
                        renderOnboarding(screenState.cameraOnboardingAnimationUiData)
                    }
                }

                // flash icon
                when (val flashState = screenState.flashState) {
                    is CameraFlashState.Gone -> iconView.gone()
                    is CameraFlashState.Off, is CameraFlashState.On -> {
                        iconView.visible()
                        // Off and On share this branch and differ only in the iconId the state
                        // carries.
                        iconView.setImageResource(flashState.iconId)
                    }
                }

                actionButton.apply {
                    setTitle(screenState.doneAction.title.text)
                    setSubTitle(screenState.doneAction.subTitle.text)
                    setLeftIcon(screenState.doneAction.icon)
                    // The style is set only when non-null. A null style keeps whatever style the
                    // button already has.
                    screenState.doneAction.style?.let(actionButton::setStyle)
                }

                // footer actions
                when (val actionsState = screenState.actionsState) {
                    is CameraActionsState.Description -> {
                        firstDescription.visible()
                        secondaryButton.gone()
                        actionButton.gone()
                    }

                    is CameraActionsState.DoneOnly -> {
                        firstDescription.gone()
                        secondaryButton.gone()
                        actionButton.visible()
                    }

                    is CameraActionsState.DoneAndOther -> {
                        firstDescription.gone()
                        secondaryButton.apply {
                            visible()
                            setTitle(actionsState.othersTitle)
                        }
                        actionButton.visible()
                    }
                }
            }
        }

        viewModel.commands.observeNotNull(viewLifecycleOwner) { command ->
            when (command) {
                is BaseCameraViewCommand.StartCamera -> with(viewBinding.cameraWidget) {
                    // Once the camera config is ready, torch support is passed to
                    // setCameraAvailable. Wide-angle support, together with the widget's supported
                    // zooms, is passed to updateZoomLevels.
                    startCamera(
                        owner = this@CameraFragment,
                        cameraFlash = command.flash,
                        cameraLens = command.lens,
                        cameraConfigParams = command.params,
                        onReadyCameraConfig = {
                            checkFeatureAvailability(DeliCameraXFeatureAvailability.Torch) { isTorchEnabled ->
                                viewModel.setCameraAvailable(isTorchEnabled)
                            }
                            checkFeatureAvailability(DeliCameraXFeatureAvailability.WideAngle) { isWideAngles ->
                                viewModel.updateZoomLevels(isWideAngles, getSupportedCameraZooms())
                            }
                        },
                    )
                }

                is BaseCameraViewCommand.ToggleFlash -> viewBinding.cameraWidget.toggleFlash(command.flash)
                is BaseCameraViewCommand.MakePhoto -> viewBinding.cameraWidget.takePhoto(
                    lines = command.watermarkLines,
                    onPhotoTaken = viewModel::onPhotoReady,
                    onError = viewModel::onPhotoMakeFailed,
                )

                is BaseCameraViewCommand.ShowDialog -> dialogPlugin.showItems(
                    command.uiData,
                    command.clickAction,
                )

                is BaseCameraViewCommand.RequestPermission -> {
                    permissionsPlugin.requestPermission(command.permission)
                }

                is BaseCameraViewCommand.ToggleZoom -> {
                    viewBinding.cameraWidget.setCameraZoomLevel(command.levelZoom)
                }
            }
        }

        // Collected in the view lifecycle scope, so collection stops with the view. This is a
        // second route into updateZoomLevels besides the ready-config callback.
        viewBinding.cameraWidget.featureUpdates()
            .onEach(::applyFeatureZooms)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    override fun onFirstRestore() {
        super.onFirstRestore()
        // Only the first restore starts the view model; later restores reuse its state.
        viewModel.onInit()
    }

    override fun onPreRestore() {
        super.onPreRestore()

        registerVolumeReceiver()
        // Returning true consumes the back press, so system back and closeView lead to the same
        // onBackPressed.
        activity?.handleBackPress(this) { viewModel.onBackPressed(); true }
        with(viewBinding) {
            closeView.onThrottledClick { viewModel.onBackPressed() }
            overlayView.setOnClickListener { viewModel.onMakePhoto() }
            secondaryButton.onThrottledClick { viewModel.onCameraReady() }
            actionButton.onThrottledClick { viewModel.onAcceptClicked() }
            iconView.setOnClickListener { viewModel.onTorchClicked() }
            dividerView.setOnClickListener { viewModel.onRefresh() }
            placeholderView.setOnActionClickListener { viewModel.onPermissionStatusClicked() }
            zoomSwitcher.setOnClickListener(viewModel::onZoomClicked)
            animationView.addAnimatorListener(object : SimpleAnimatorListener() {
                override fun onAnimationEnd(animation: Animator) {
                    // When the animation ends, the view model refreshes. Because renderOnboarding
                    // skips updates while the animation runs, this is how a finished onboarding
                    // gets redrawn.
                    viewModel.refreshAnimationAndState()
                }
            })
        }
    }

    private fun registerVolumeReceiver() {
        // The same receiver is registered under two filters, one per action. A single unregister
        // call removes both.
        localBroadcastManager.registerReceiver(volumeReceiver, IntentFilter(ACTION_VOLUME_UP))
        localBroadcastManager.registerReceiver(volumeReceiver, IntentFilter(ACTION_VOLUME_DOWN))
    }

    private fun applyFeatureZooms(feature: DeliCameraXFeature) {
        // Only WideAngle updates change zoom levels. Torch and any other features are ignored
        // here.
        when (feature.availability) {
            is DeliCameraXFeatureAvailability.WideAngle -> viewModel.updateZoomLevels(
                isWideAngles = feature.isEnabled,
                cameraZooms = viewBinding.cameraWidget.getSupportedCameraZooms(),
            )

            else -> Unit
        }
    }

    /**
     * With null data, the onboarding is hidden and cancelled and the photo tags are shown. While
     * an animation is running, the state is left alone so repeated renders do not restart it.
     * Otherwise the title, clip and repeat count are set, playback starts, and the tags stay
     * visible only for the car animation.
     */
    private fun renderOnboarding(cameraOnboardingAnimationUiData: CameraOnboardingAnimationUiData?) {
        with(viewBinding) {
            if (cameraOnboardingAnimationUiData == null) {
                dividerView.gone()
                titleView.gone()
                tagsLayout.visible()
                animationView.cancelAnimation()
                animationView.gone()
                return@with
            }

            // leave the onboarding untouched while its animation is still running
            if (animationView.isAnimating) {
                return@with
            }

            animationView.apply {
                // Taken as given: maxCycles 2 yields repeatCount 2.
                repeatCount = cameraOnboardingAnimationUiData.maxCycles
                titleView.applyText(cameraOnboardingAnimationUiData.title)
                setAnimation(cameraOnboardingAnimationUiData.rawAnimationId)
                playAnimation()
                visible()
            }
            dividerView.visible()
            tagsLayout.visibleOrGone(cameraOnboardingAnimationUiData.isCarAnimation)
        }
    }

    /**
     * Each CameraPhotoUiData item gets a CameraPhotoView wired to the preview and delete
     * callbacks. Updates rebind data only when both the view and the item are photo types.
     */
    private fun createAdapter(): ViewGroupAdapter<View, UiData> = ViewGroupAdapter(
        containerProvider = { viewBinding.tagsLayout },
        viewCreateProvider = { parent, item ->
            if (item is CameraPhotoUiData) {
                CameraPhotoView(parent.context).apply {
                    setData(item)
                    setOnPreviewClickListener(viewModel::onPreviewPhotoClicked)
                    setOnDeleteClickListener(viewModel::onDeletePhotoClicked)
                }
            } else {
                // plain view for any other item type
                View(parent.context)
            }
        },
        viewChangeProvider = { view, item ->
            if (view is CameraPhotoView && item is CameraPhotoUiData) {
                view.setData(item)
            }
        },
    )

    companion object {

        // Matched against intent.action in volumeReceiver. Only broadcasts sent through
        // LocalBroadcastManager in this process reach it.
        private const val ACTION_VOLUME_UP = "com.carsharing.ACTION_VOLUME_UP"
        private const val ACTION_VOLUME_DOWN = "com.carsharing.ACTION_VOLUME_DOWN"
    }
}
