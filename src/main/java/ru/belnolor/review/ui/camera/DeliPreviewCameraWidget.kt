/*
 * Hosts a camera preview inside a widget and keeps a frame analyzer supplied with a crop
 * rectangle. When attached, the widget registers itself as a lifecycle observer. On resume it
 * checks the camera permission and either starts e with a single ImageAnalyzerPlugin or shows the
 * stopped state, and pause tears that down. Whenever the shared ImageProxyHelper reports frame
 * parameters, logicDefault or logicNew (picked by the Release.v9_10_0 toggle) turns screen-space
 * bounds into image-space crop data. Analyzed bitmaps come back through showBitmap, and the torch
 * state is pushed to e on every change and after each start.
 */
package ru.belnolor.review.ui.camera

import android.Manifest
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.util.AttributeSet
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.core.component.inject
import ru.belnolor.core.BaseWidget
import ru.belnolor.deli_camera_x.domain.DeliCameraXFlash
import ru.belnolor.deli_camera_x.domain.image_analyzers.CropImageAnalysisData
import ru.belnolor.deli_camera_x.domain.image_analyzers.DeliCameraBitmapAnalyzer
import ru.belnolor.deli_camera_x.domain.image_analyzers.DeliCameraBitmapAnalyzerOld
import ru.belnolor.deli_camera_x.domain.image_analyzers.ImageAnalyzer
import ru.belnolor.deli_camera_x.domain.image_analyzers.ImageProxyHelper
import ru.belnolor.deli_camera_x.domain.image_analyzers.ImageProxyParams
import ru.belnolor.deli_camera_x.domain.plugins.CameraAnalyzerPlugin
import ru.belnolor.deli_camera_x.domain.plugins.ImageAnalyzerPlugin
import ru.belnolor.design_system.Corner
import ru.belnolor.design_system.data.text.ComponentText
import ru.belnolor.design_system.extensions.applyText
import ru.belnolor.feature_toggle.domain.entity.Release
import ru.belnolor.feature_toggle.selectByToggle
import ru.belnolor.review.R
import ru.belnolor.review.databinding.ViewPreviewCameraWidgetBinding
import ru.belnolor.util.android.domain.PermissionsChecker
import ru.belnolor.util.android.extensions.hide
import ru.belnolor.util.android.extensions.inflateLayout
import ru.belnolor.util.android.extensions.applyCornerRadius
import ru.belnolor.util.android.extensions.show
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.domain.DispatchersProvider

class DeliPreviewCameraWidget
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
    ) : BaseWidget(context, attrs),
        DefaultLifecycleObserver {

        // Kotlin runs initializers and init blocks in declaration order, so this inflation happens
        // before the second init block calls applyCorners, which needs the inflated layout.
        init {
            inflateLayout(R.layout.d)
        }

        private val viewBinding: ViewPreviewCameraWidgetBinding by viewBinding(ViewPreviewCameraWidgetBinding::bind)

        private val permissionsChecker by inject<PermissionsChecker>()
        private val coroutineRunner by inject<CoroutineRunner>()
        private val dispatchersProvider by inject<DispatchersProvider>()
        // Created once and handed to whichever analyzer getCameraBitmapAnalyzerPlugin builds; its
        // listener recomputes crop data each time the helper reports ImageProxyParams.
        private val imageProxyHelper by lazy {
            ImageProxyHelper().apply {
                setListener { imageProxyParams ->
                    Release.v9_10_0.selectByToggle(
                        { logicNew(imageProxyParams) },
                        { logicDefault(imageProxyParams) },
                    )
                }
            }
        }
        // Both sizes come from the system display metrics, so they are measured in whole-display
        // pixels, the same space as the getLocationOnScreen coordinates used in logicDefault.
        private val screenHeight by lazy { Resources.getSystem().displayMetrics.heightPixels }
        private val screenWidth by lazy {
            Release.v9_10_0.selectByToggle(
                { Resources.getSystem().displayMetrics.heightPixels },
                { Resources.getSystem().displayMetrics.widthPixels },
            )!!
        }
        // Holds the last inputs used to compute crop data, so both logic paths can return early
        // when nothing they compare has changed.
        private var cameraXState: Data? = null
        // The setter pushes the new state straight to e, so setIsTorchEnabled takes effect
        // immediately.
        private var isTorchEnabled = false
            set(value) {
                field = value
                updateFlash()
            }
        // Cached so repeated reads of screenPlugins return the same plugin; stopCamera clears it,
        // so the next start builds a fresh analyzer.
        private var cameraBitmapAnalyzerPlugin: ImageAnalyzerPlugin? = null
        override val screenPlugins: List<CameraAnalyzerPlugin>
            get() = listOf(getCameraBitmapAnalyzerPlugin())

        init {
            applyCorners()
        }

        private val flashState get() = if (isTorchEnabled) DeliCameraXFlash.Torch else DeliCameraXFlash.Off

        // This runs on every resume, so a permission granted while the screen was paused starts
        // the camera when the user returns.
        private fun checkPermissionAndStart() {
            if (permissionsChecker.hasAllPermissions(Manifest.permission.CAMERA)) {
                startCamera()
            } else {
                stopCamera()
            }
        }

        // Maps the on-screen rectangle of e into image pixels. Because the Data comparison
        // includes e's size, a resize triggers a recompute even when the frame parameters are
        // unchanged. Example: screenHeight 2400 and imageHeight 1200 give factorX 2; screenWidth
        // 1080 and imageWidth 540 give factorY 2. With e at left 100, width 400, top 600 and
        // height 300, the crop is left 50, right 250, top 300, bottom 450.
        private fun logicDefault(imageProxyParams: ImageProxyParams): Unit = with(viewBinding) {
            val vCameraWidgetWidth = e.width
            val vCameraWidgetHeight = e.height
            val data = Data(
                imageProxyParams = imageProxyParams,
                vCameraWidgetWidth = vCameraWidgetWidth,
                vCameraWidgetHeight = vCameraWidgetHeight,
            )
            if (cameraXState == data) return
            cameraXState = data

            val location = IntArray(2) { 0 }
            e.getLocationOnScreen(location)

            val left = location[0]
            val top = location[1]

            val imageHeight = imageProxyParams.imageHeight
            val imageWidth = imageProxyParams.imageWidth
            val factorX = screenHeight.toFloat() / imageHeight
            val factorY = screenWidth.toFloat() / imageWidth

            val cropData = CropImageAnalysisData(
                cropLeft = (left / factorY).toInt(),
                cropRight = ((left + vCameraWidgetWidth) / factorY).toInt(),
                cropTop = (top / factorX).toInt(),
                cropBottom = ((top + vCameraWidgetHeight) / factorX).toInt(),
            )
            imageProxyHelper.setCropData(cropData)
        }

        // Dedupes on frame parameters alone and stores zero sizes, so a change in e's size by
        // itself does not recompute. Width and height swap roles in the factors compared with
        // logicDefault. Example: screenHeight 2400 and imageWidth 1200 give factorX 2; e.bottom
        // 1000 gives left 1200 - 500 = 700 and top 1000, so cropLeft is 350 and cropRight is 500.
        private fun logicNew(imageProxyParams: ImageProxyParams): Unit = with(viewBinding) {
            if (cameraXState?.imageProxyParams == imageProxyParams) return
            cameraXState = Data(
                imageProxyParams = imageProxyParams,
                vCameraWidgetWidth = 0,
                vCameraWidgetHeight = 0,
            )

            val imageHeight = imageProxyParams.imageHeight
            val imageWidth = imageProxyParams.imageWidth
            val factorX = screenHeight.toFloat() / imageWidth
            val factorY = screenWidth.toFloat() / imageHeight

            val left = screenHeight / 2 - e.bottom / 2
            val top = e.bottom
            val bottom = e.left
            val right = e.right

            val cropData = CropImageAnalysisData(
                cropLeft = (left / factorX).toInt(),
                cropRight = (top / factorX).toInt(),
                cropTop = (bottom / factorY).toInt(),
                cropBottom = (right / factorY).toInt(),
            )
            imageProxyHelper.setCropData(cropData)
        }

        // The early-return checks in both logic paths rely on this class's structural equality.
        private data class Data(
            val imageProxyParams: ImageProxyParams,
            val vCameraWidgetWidth: Int,
            val vCameraWidgetHeight: Int,
        )

        private fun showBitmap(bitmap: Bitmap) {
            viewBinding.b.setImageBitmap(bitmap)
        }

        private fun applyCorners() = with(viewBinding) {
            b.applyCornerRadius(Corner.defaultRadius().toInt())
            e.applyCornerRadius(Corner.defaultRadius().toInt())
        }

        // screenPlugins must be read before setRunning. After stopCamera the cached plugin is null
        // and only the getter recreates it, so swapping these lines would skip setRunning on the
        // new plugin.
        private fun startCamera() = with(viewBinding) {
            e.setCameraAnalyzerPlugins(screenPlugins)
            cameraBitmapAnalyzerPlugin?.setRunning(true)
            // The completion callback hides g, shows e and b, and reapplies the current torch
            // state once start has finished.
            e.start(lifecycleOwner) {
                g.hide()
                e.show()
                b.show()
                updateFlash()
            }
        }

        // Clearing the plugin reference makes the next startCamera build a new analyzer instead of
        // reusing the stopped one.
        private fun stopCamera() = with(viewBinding) {
            g.show()
            e.hide()
            e.stop()
            b.hide()
            cameraBitmapAnalyzerPlugin = null
        }

        private fun updateFlash() = with(viewBinding) {
            e.setFlash(flashState)
        }

        // Both toggle branches receive the same helper, runner, dispatchers and showBitmap
        // callback. The !! turns a null result from selectByToggle into an exception.
        private fun getCameraBitmapAnalyzerPlugin(): ImageAnalyzerPlugin {
            cameraBitmapAnalyzerPlugin?.let { return it }
            val analyzer: ImageAnalyzer = Release.v9_10_0.selectByToggle(
                {
                    DeliCameraBitmapAnalyzerOld(
                        imageProxyHelper = imageProxyHelper,
                        coroutineRunner = coroutineRunner,
                        dispatchersProvider = dispatchersProvider,
                        onFrameChanged = { bitmap -> showBitmap(bitmap) },
                    )
                },
                {
                    DeliCameraBitmapAnalyzer(
                        imageProxyHelper = imageProxyHelper,
                        coroutineRunner = coroutineRunner,
                        dispatchersProvider = dispatchersProvider,
                        onFrameChanged = { bitmap -> showBitmap(bitmap) },
                    )
                },
            )!!
            return ImageAnalyzerPlugin(analyzer).also { cameraBitmapAnalyzerPlugin = it }
        }

        // region Widget interaction

        fun setTitle(title: ComponentText?) = with(viewBinding) {
            d.applyText(title)
        }

        fun setIsTorchEnabled(isEnabled: Boolean) {
            isTorchEnabled = isEnabled
        }

        fun setBlurEnabled(isEnabled: Boolean) = with(viewBinding) {
            b.isEnabled = isEnabled
        }

        // endregion

        // region Lifecycle

        override fun onAttachedToWindow() {
            super.onAttachedToWindow()
            // Observer registration follows window attachment, so onResume and onPause reach this
            // widget only while it is attached.
            lifecycleOwner.lifecycle.addObserver(this)
        }

        override fun onDetachedFromWindow() {
            super.onDetachedFromWindow()
            lifecycleOwner.lifecycle.removeObserver(this)
            // Stops e directly, without the visibility changes done by stopCamera, and leaves the
            // cached plugin in place.
            viewBinding.e.stop()
        }

        override fun onPause(owner: LifecycleOwner) {
            super.onPause(owner)
            stopCamera()
        }

        override fun onResume(owner: LifecycleOwner) {
            super.onResume(owner)
            checkPermissionAndStart()
        }

        // endregion
    }
