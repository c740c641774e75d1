package ru.belnolor.deli_camera_x.ui

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import android.media.Image
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.core.ImmutableImageInfo
import androidx.camera.core.impl.TagBundle
import androidx.lifecycle.LifecycleOwner
import java.io.File
import java.nio.ByteBuffer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import ru.belnolor.deli_camera_x.domain.DeliCameraXFeature
import ru.belnolor.deli_camera_x.domain.DeliCameraXFeatureAvailability
import ru.belnolor.deli_camera_x.domain.DeliCameraXFlash
import ru.belnolor.deli_camera_x.domain.DeliCameraXLens
import ru.belnolor.deli_camera_x.domain.DeliCameraXParams
import ru.belnolor.deli_camera_x.domain.DeliCameraXZoom
import ru.belnolor.deli_camera_x.domain.plugins.CameraAnalyzerPlugin
import ru.belnolor.deli_camera_x.domain.plugins.ImageAnalyzerPlugin

/**
 * Stands in for the CameraX preview: the camera is a device, so no camera is opened. The widget
 * shows a plain frame for the chosen lens and torch, and a photo is that frame written to a JPEG
 * file in the cache.
 */
class DeliCameraXWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val features = MutableSharedFlow<DeliCameraXFeature>(replay = 3)

    private var lens: DeliCameraXLens = DeliCameraXLens.Back
    private var flash: DeliCameraXFlash = DeliCameraXFlash.Off
    private var zoom: DeliCameraXZoom = DeliCameraXZoom.Default
    private var params: DeliCameraXParams? = null
    private var analyzerPlugins: List<CameraAnalyzerPlugin> = emptyList()

    fun cameraFeatures(): Flow<DeliCameraXFeature> = features

    /**
     * Reports which features the device has, as a started camera would.
     */
    fun startCamera(owner: LifecycleOwner, flash: DeliCameraXFlash, lens: DeliCameraXLens) {
        this.flash = flash
        this.lens = lens
        analyzerPlugins.forEach { it.setRunning(true) }
        val packageManager = context.packageManager
        features.tryEmit(
            DeliCameraXFeature(
                DeliCameraXFeatureAvailability.Torch,
                packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH),
            )
        )
        features.tryEmit(
            DeliCameraXFeature(
                DeliCameraXFeatureAvailability.Front,
                packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT),
            )
        )
        showFrame()
    }

    fun switchCamera(lens: DeliCameraXLens) {
        this.lens = lens
        showFrame()
    }

    fun switchTorch(flash: DeliCameraXFlash) {
        this.flash = flash
        showFrame()
    }

    fun takePhoto(onPhotoReady: (File) -> Unit, onError: (Throwable) -> Unit) =
        takePhoto(emptyList(), onPhotoReady, onError)

    /**
     * Starts with the config's photo size and reports the features; [onReadyCameraConfig] runs
     * once they are known. The stand-in has one lens, so no wide-angle zoom.
     */
    fun startCamera(
        owner: LifecycleOwner,
        cameraFlash: DeliCameraXFlash,
        cameraLens: DeliCameraXLens,
        cameraConfigParams: DeliCameraXParams,
        onReadyCameraConfig: () -> Unit,
    ) {
        params = cameraConfigParams
        startCamera(owner, cameraFlash, cameraLens)
        features.tryEmit(DeliCameraXFeature(DeliCameraXFeatureAvailability.WideAngle, false))
        onReadyCameraConfig()
    }

    /** The plugins run while the preview runs. */
    fun setCameraAnalyzerPlugins(plugins: List<CameraAnalyzerPlugin>) {
        analyzerPlugins = plugins
    }

    /** Starts the back camera with the current torch; [onStarted] runs once it shows. */
    fun start(owner: LifecycleOwner, onStarted: () -> Unit) {
        startCamera(owner, flash, DeliCameraXLens.Back)
        onStarted()
    }

    fun stop() {
        analyzerPlugins.forEach { it.setRunning(false) }
        release()
    }

    fun setFlash(flash: DeliCameraXFlash) = switchTorch(flash)

    fun featureUpdates(): Flow<DeliCameraXFeature> = cameraFeatures()

    fun checkFeatureAvailability(availability: DeliCameraXFeatureAvailability, result: (Boolean) -> Unit) =
        result(features.replayCache.lastOrNull { it.availability == availability }?.isEnabled ?: false)

    fun getSupportedCameraZooms(): List<DeliCameraXZoom> = listOf(DeliCameraXZoom.Default)

    fun toggleFlash(flash: DeliCameraXFlash) = switchTorch(flash)

    fun setCameraZoomLevel(zoom: DeliCameraXZoom) {
        this.zoom = zoom
    }

    fun release() {
        features.resetReplayCache()
        params = null
    }

    /**
     * What the lens sees: [scene] reaches the analyzer of each running plugin as a frame of the
     * analysis stream (its luminance as the Y plane).
     */
    fun deliverFrame(scene: Bitmap) {
        analyzerPlugins.filterIsInstance<ImageAnalyzerPlugin>().filter { it.isRunning }
            .forEach { it.analyzer.analyze(SceneFrame(scene)) }
    }

    /** The frame written as a photo, with the watermark [lines] drawn at its bottom. */
    fun takePhoto(lines: List<String>, onPhotoTaken: (File) -> Unit, onError: (Throwable) -> Unit) {
        runCatching {
            val width = params?.width ?: PHOTO_WIDTH
            val height = params?.height ?: PHOTO_HEIGHT
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            canvas.drawPaint(
                Paint().apply {
                    shader = LinearGradient(
                        0f, 0f, width.toFloat(), height.toFloat(),
                        frameColor(), Color.WHITE, Shader.TileMode.CLAMP
                    )
                }
            )
            val textPaint = Paint().apply { color = Color.BLACK; textSize = WATERMARK_TEXT_SIZE }
            lines.asReversed().forEachIndexed { index, line ->
                canvas.drawText(line, WATERMARK_TEXT_SIZE, height - WATERMARK_TEXT_SIZE * (index + 1), textPaint)
            }
            val dir = File(context.cacheDir, PHOTO_DIR).apply { mkdirs() }
            File(dir, "photo_${System.currentTimeMillis()}.jpg").also { file ->
                file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, params?.quality ?: JPEG_QUALITY, it) }
                bitmap.recycle()
            }
        }.fold(onPhotoTaken, onError)
    }

    private fun showFrame() = setBackgroundColor(frameColor())

    /**
     * The frame tells the lens apart, and a lit torch makes it brighter.
     */
    private fun frameColor(): Int {
        val base = if (lens is DeliCameraXLens.Front) Color.rgb(60, 90, 120) else Color.rgb(70, 70, 70)
        return if (flash is DeliCameraXFlash.Torch) base or Color.rgb(128, 128, 128) else base
    }

    private companion object {
        const val PHOTO_WIDTH = 1280
        const val PHOTO_HEIGHT = 960
        const val JPEG_QUALITY = 90
        const val PHOTO_DIR = "camera"
        const val WATERMARK_TEXT_SIZE = 32f
    }
}

/** The luminance of [scene], one byte a pixel, as a Y plane. */
private class LumaPlane(private val scene: Bitmap) : Image.Plane(), ImageProxy.PlaneProxy {
    private val bytes = ByteBuffer.wrap(ByteArray(scene.width * scene.height) { i ->
        val pixel = scene.getPixel(i % scene.width, i / scene.width)
        ((Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000).toByte()
    })

    override fun getRowStride() = scene.width
    override fun getPixelStride() = 1
    override fun getBuffer(): ByteBuffer = bytes
}

/** A Y8 camera image of [scene]. */
private class SceneImage(private val scene: Bitmap, val plane: LumaPlane) : Image() {
    private val time = System.nanoTime()
    override fun getFormat() = ImageFormat.Y8
    override fun getWidth() = scene.width
    override fun getHeight() = scene.height
    override fun getTimestamp() = time
    override fun getTransform() = 0
    override fun getScalingMode() = 0
    override fun getPlanes(): Array<Plane> = arrayOf(plane)
    override fun close() = Unit
}

/** One analysis frame of [scene], unrotated. */
private class SceneFrame(private val scene: Bitmap) : ImageProxy {
    private val image = SceneImage(scene, LumaPlane(scene))
    private var crop = Rect(0, 0, scene.width, scene.height)

    override fun close() = image.close()
    override fun getCropRect() = crop
    override fun setCropRect(rect: Rect?) {
        crop = rect ?: Rect(0, 0, scene.width, scene.height)
    }
    override fun getFormat() = image.format
    override fun getHeight() = scene.height
    override fun getWidth() = scene.width
    override fun getPlanes(): Array<ImageProxy.PlaneProxy> = arrayOf(image.plane)
    override fun getImageInfo(): ImageInfo =
        ImmutableImageInfo.create(TagBundle.emptyBundle(), image.timestamp, 0, Matrix(), 0)
    override fun getImage(): Image = image
    override fun toBitmap(): Bitmap = scene.copy(Bitmap.Config.ARGB_8888, false)
}
