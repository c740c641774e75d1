/*
 * scan does the shared setup for both tests. It grants the camera permission, starts the program,
 * subscribes to the result observer, opens the scanner through the certificate screen's starter
 * and hands one frame to the camera widget. It returns the scanner and the results collected so
 * far. qrImage draws the frame, dark on light or inverted. camera finds the widget in the view
 * tree. Each test compares the results with one expected entry.
 */
package ru.belnolor.qr_scanner

import android.Manifest
import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.belnolor.app.ProgramTest
import ru.belnolor.app.followProgram
import ru.belnolor.app.launchProgram
import ru.belnolor.deli_camera_x.ui.DeliCameraXWidget
import ru.belnolor.qr_scanner.domain.entity.QrScannerResult
import ru.belnolor.qr_scanner.domain.interactor.QrScannerResultObserver
import ru.belnolor.qr_scanner.navigation.QrScannerStartParams
import ru.belnolor.qr_scanner.ui.QrScannerActivity
import ru.belnolor.vaccine_cert.navigation.starter.QrScannerFromVaccineCertStarter

/**
 * Scanning a QR code: the camera stand-in is shown a printed code (drawn with ZXing), its frame
 * goes through the scanner widget's analyzer and decoder, and the code's text goes back to the
 * screen that asked for it, under the id it asked with; the scanner then closes.
 */
@RunWith(RobolectricTestRunner::class)
class QrScannerTest : ProgramTest() {

    /**
     * With Unconfined, the collector runs at once on the thread that emits, so results fills
     * during followProgram with no other dispatcher to drive.
     */
    private val scope = CoroutineScope(Dispatchers.Unconfined)

    @After
    fun tearDown() {
        // Cancels the result subscription started in scan, so it does not carry into the next
        // test.
        scope.cancel()
    }

    @Test
    fun theScannedCodeGoesBackToTheScreenThatAskedForIt() {
        val (scanner, results) = scan(qrImage("VC1:4410-2231"))

        // Expects exactly one result, holding the id cert given to the starter and the encoded
        // text; a second emission would fail this.
        assertEquals(listOf(QrScannerResult("cert", "VC1:4410-2231")), results)
        assertTrue(scanner.isFinishing)
    }

    @Test
    fun aLightOnDarkCodeIsReadToo() {
        // inverted swaps the two colours of every module, so the same text is drawn light on dark.
        val (_, results) = scan(qrImage("VC1:4410-2231", inverted = true))

        assertEquals(listOf(QrScannerResult("cert", "VC1:4410-2231")), results)
    }

    /** Opens the scanner from the program, as the certificate screen does, and shows its camera [frame]. */
    private fun scan(frame: Bitmap): Pair<Activity, List<QrScannerResult>> {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Granted on the application before the program starts, so the scanner finds the
        // permission already held.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val main = launchProgram(server, seconds = 2)
        val results = mutableListOf<QrScannerResult>()
        // Subscribes before the scanner opens, so an early result is not missed; a null emission
        // fails on !!.
        GlobalContext.get().get<QrScannerResultObserver>().results().onEach { results += it!! }.launchIn(scope)

        // The id cert passed here is the one each test expects back in the result.
        GlobalContext.get().get<QrScannerFromVaccineCertStarter>().start(main, QrScannerStartParams("cert", "Сертификат"))
        val scanner = followProgram(main, seconds = 1)
        assertTrue(scanner.toString(), scanner is QrScannerActivity)
        // Throws if the screen holds no camera widget.
        camera(scanner.window.decorView)!!.deliverFrame(frame)
        followProgram(scanner, seconds = 1)
        return scanner to results
    }

    private fun qrImage(text: String, inverted: Boolean = false): Bitmap {
        // Asks ZXing for a 240 by 240 matrix, which matches the bitmap size below pixel for pixel.
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240)
        return Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888).apply {
            // A set module is black unless inverted is true; for example, a set module with
            // inverted = true compares true != true, which is false, so it becomes white.
            for (x in 0 until 240) for (y in 0 until 240) setPixel(x, y, if (matrix[x, y] != inverted) Color.BLACK else Color.WHITE)
        }
    }

    /**
     * Depth-first search for the first camera widget; returns null if the tree has none.
     */
    private fun camera(view: View): DeliCameraXWidget? = when (view) {
        is DeliCameraXWidget -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { camera(view.getChildAt(it)) }
        else -> null
    }
}
