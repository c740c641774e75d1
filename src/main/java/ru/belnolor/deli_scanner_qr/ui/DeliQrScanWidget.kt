/*
 * Hosts the camera widget and turns its analysis frames into QR results for a listener. Frames
 * flow from the plugin's analyzer to the presenter, which throttles and decodes them, and decoded
 * text is posted to the main thread before it reaches the listener. Pending results are dropped
 * when the view detaches.
 */
package ru.belnolor.deli_scanner_qr.ui

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.deli_camera_x.domain.plugins.ImageAnalyzerPlugin
import ru.belnolor.deli_camera_x.ui.DeliCameraXWidget
import ru.belnolor.deli_scanner_qr.R
import ru.belnolor.deli_scanner_qr.databinding.ViewDeliQrScanBinding
import ru.belnolor.deli_scanner_qr.domain.DeliCameraXFrame
import ru.belnolor.deli_scanner_qr.domain.DeliQrImageAnalyzer
import ru.belnolor.deli_scanner_qr.presentation.DeliQrScanPresenter

class DeliQrScanWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : CoordinatorLayout(context, attrs) {

    private var resultListener: ((String) -> Unit)? = null

    private val resultHandler = Handler(Looper.getMainLooper())

    private val viewBinding: ViewDeliQrScanBinding by viewBinding(ViewDeliQrScanBinding::bind)

    /**
     * These lazy holders must stay declared above init, because property initializers run in order
     * and init touches the plugin and the presenter.
     */
    private val presenterLazy = lazy { createPresenter() }
    private val presenter by presenterLazy

    private val analyzerLazy = lazy { createAnalyzer() }
    private val deliQqImageAnalyzer by analyzerLazy

    private val pluginLazy = lazy { createPlugin() }
    private val imageAnalyzerPlugin by pluginLazy

    init {
        View.inflate(context, R.layout.view_deli_qr_scan, this)
        // The layout must be inflated first, since the camera comes from it; reading
        // imageAnalyzerPlugin here builds the analyzer and the plugin through their lazy chain.
        getCamera().setCameraAnalyzerPlugins(listOf(imageAnalyzerPlugin))
        // Results go through a main-thread handler, so the listener runs on the main thread
        // rather than on the thread calling processFrame.
        presenter.setResultCallback { result ->
            postResult(result)
        }
    }

    /**
     * The listener is read when a posted result runs, so results that arrive while none is set are
     * dropped.
     */
    fun setOnResult(result: (String) -> Unit) {
        resultListener = result
    }

    fun getCamera(): DeliCameraXWidget {
        return viewBinding.camera
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops results posted but not yet delivered, so none reach the listener after detach.
        resultHandler.removeCallbacksAndMessages(null)
    }

    private fun postResult(result: String) {
        resultHandler.post {
            deliverResult(result)
        }
    }

    private fun createAnalyzer(): DeliQrImageAnalyzer {
        return DeliQrImageAnalyzer {
            forwardFrame(it)
        }
    }

    private fun forwardFrame(frame: DeliCameraXFrame) {
        presenter.processFrame(frame)
    }

    private fun createPlugin(): ImageAnalyzerPlugin {
        return ImageAnalyzerPlugin(deliQqImageAnalyzer)
    }

    private fun deliverResult(s: String) {
        resultListener?.invoke(s)
    }

    private fun createPresenter(): DeliQrScanPresenter {
        return DeliQrScanPresenter()
    }
}
