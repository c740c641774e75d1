/*
 * Opens the debug screen from the map's drawer, or by shaking the device, and checks what its
 * items change: the API URL, a stored feature toggle, the pinned SSL certificate and the copied
 * push token. A second server is started per test instance and closed after each test along with
 * the push token. Toggle and certificate changes end in an app exit, so those tests record exits
 * first, then wait until one is recorded before checking preferences, the selected certificate and
 * the trust the API client builds.
 */
package ru.belnolor.debug

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import cloud.mindbox.mobile_sdk.Mindbox
import ru.belnolor.notification.FirebaseTokens
import android.net.Uri
import java.math.BigInteger
import java.security.KeyPairGenerator
import java.security.cert.X509Certificate
import java.util.Date
import javax.security.auth.x500.X500Principal
import org.bouncycastle.x509.X509V1CertificateGenerator
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import ru.belnolor.network.providers.OkHttpProvider
import ru.belnolor.picker.ui.PickerActivity
import ru.belnolor.ssl.domain.entity.SslCertificateSource
import ru.belnolor.ssl.domain.interactor.SslCertificatesInteractor
import android.content.SharedPreferences
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.SystemClock
import android.widget.EditText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowSensorManager
import org.robolectric.annotation.GraphicsMode
import ru.belnolor.app.ProgramTest
import ru.belnolor.app.followProgram
import ru.belnolor.app.recordExits
import ru.belnolor.debug.ui.DebugHostActivity
import ru.belnolor.drawer.onTheMap
import ru.belnolor.drawer.openDrawer
import ru.belnolor.drawer.settle
import ru.belnolor.feature_toggle.domain.entity.Feature
import ru.belnolor.feature_toggle.domain.entity.localKey
import ru.belnolor.belnolor_core.domain.PrefsQualifiers
import ru.belnolor.network.ApiUrlChanger
import ru.belnolor.rent.dialogRoot
import ru.belnolor.wallet.tap
import ru.belnolor.wallet.texts
import stub.server.StubServer
import stub.server.api.account

/** The debug screen from the drawer: the API endpoint entered in its input sheet, a feature toggle overridden. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DebugJobsTest : ProgramTest() {

    /**
     * A second server, so the endpoint test can switch the API URL to a different address.
     */
    private val other = StubServer().start()

    @After
    fun tearDown() {
        other.close()
        // Resets the shared token so a value set by one test does not reach the next.
        FirebaseTokens.token = null
    }

    private fun openDebug(): Activity {
        val main = onTheMap(server)
        openDrawer(main)
        // The debug item is the drawer's last one.
        main.findViewById<androidx.recyclerview.widget.RecyclerView>(ru.belnolor.drawer.R.id.items_list)!!.scrollBy(0, 10_000)
        settle(main, frames = 2)
        val debug = tap(main, "Debug", seconds = 1)
        // Fails with the actual class name if the tap opened another screen.
        assertTrue(debug.javaClass.name, debug is DebugHostActivity)
        settle(debug)
        return debug
    }

    @Test
    fun theEndpointEnteredInTheInputSheetBecomesTheApiUrl() {
        // The other server knows the signed-in user too, and is reached under another host name.
        other.state.sessions["token"] = "user"
        // The other server must know the session and user profile, or requests sent after the
        // switch would not be served as the signed-in user.
        other.state.account.profile("user").status = 4
        // The host is rewritten so the debug screen's second text reads localhost and can be
        // checked below.
        val endpoint = other.url.replace("127.0.0.1", "localhost")
        val debug = openDebug()
        tap(debug, "API endpoint", seconds = 1)
        settle(debug)

        // Collects every EditText in the tree depth-first; the sheet must hold exactly one, or
        // single() fails.
        fun edits(view: android.view.View): List<EditText> = (view as? EditText)?.let(::listOf)
            ?: (view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { edits(g.getChildAt(it)) } }.orEmpty()
        edits(debug.window.decorView).single().setText(endpoint)
        // The action button is looked up by resource name at run time.
        debug.window.decorView.findViewById<android.view.View>(debug.resources.getIdentifier("action", "id", debug.packageName))!!.performClick()
        val urls = GlobalContext.get().get<ApiUrlChanger>()
        // The URL changes asynchronously, so program time is stepped up to ten seconds until it
        // matches.
        repeat(10) { if (urls.apiUrl != endpoint) followProgram(debug, seconds = 1) }
        settle(debug)

        assertEquals(endpoint, urls.apiUrl)
        // The sheet is gone and the debug screen shows the new host.
        assertEquals(texts(debug).toString(), listOf("API endpoint", "localhost"), texts(debug).take(2))
    }

    @Test
    fun aFeatureToggleSetToTrueInItsDialogIsStoredAndTheAppRestarts() {
        // Exits must be recorded before any action, or an exit during the flow would be missed.
        val exits = recordExits()
        val debug = openDebug()
        tap(debug, "Feature toggles", seconds = 1)
        settle(debug)
        assertTrue(texts(debug).toString(), "isMenuEnabled" in texts(debug))

        tap(debug, "isMenuEnabled", seconds = 1)
        // runCatching lets the test go on if this tap throws; the assertions below decide the
        // outcome.
        runCatching { ru.belnolor.rent.tap(dialogRoot(), "true") }
        // Waits up to ten seconds for the app to exit after the toggle is stored.
        repeat(10) { if (exits.isEmpty()) followProgram(debug, seconds = 1) }

        // The build reads toggles as a release build does (DependenciesLoader), so the override waits in the toggle preferences.
        val toggles = GlobalContext.get().get<SharedPreferences>(PrefsQualifiers.featureToggle())
        assertEquals(true, toggles.all[Feature.RemoteMenu.localKey])
        // Exactly one exit is expected, with code 0.
        assertEquals(listOf(0), exits)
    }

    @Test
    fun shakingThePhoneOpensTheDebugScreen() {
        val sensors = shadowOf(RuntimeEnvironment.getApplication().getSystemService(SensorManager::class.java))
        // Registers an accelerometer with the shadowed sensor manager so the app's shake listener
        // has a sensor to listen to.
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER).also(sensors::addSensor)
        val main = onTheMap(server)

        var screen = main
        // Shakes and steps one second at a time, for up to ten rounds, until the debug screen is
        // on top; once it opens, the loop does nothing more.
        repeat(10) {
            if (screen !is DebugHostActivity) {
                shake(sensors, accelerometer)
                screen = followProgram(main, seconds = 1)
            }
        }

        assertTrue(screen.javaClass.name, screen is DebugHostActivity)
    }

    @Test
    fun aCertificateFilePickedFromTheSslDialogPinsTheApiClientToItAfterTheRestart() {
        val exits = recordExits()
        val cert = certificate()
        // The certificate is written in its encoded form to the app's files directory, which is
        // where the picked file will point.
        val file = java.io.File(RuntimeEnvironment.getApplication().filesDir, "dev.crt").apply { writeBytes(cert.encoded) }
        // Without this permission the picker might not ask the system for a file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES")
        val debug = openDebug()
        tap(debug, "SSL certificate", seconds = 1)
        ru.belnolor.rent.tap(dialogRoot(), "Choose certificate file")
        // Runs the main looper so the dialog's tap starts the picker before it is built below.
        ShadowLooper.idleMainLooper()

        // The picker asks the system for the file; the system answers with the one chosen.
        val picker = Robolectric.buildActivity(PickerActivity::class.java, shadowOf(debug).nextStartedActivity).setup().get()
        val pick = shadowOf(picker).nextStartedActivityForResult
        shadowOf(picker).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        repeat(10) { if (exits.isEmpty()) followProgram(debug, seconds = 1) }

        assertEquals(listOf(0), exits)
        // The selection must be a file source whose certUrl is the file name.
        assertEquals("dev.crt", (GlobalContext.get().get<SslCertificatesInteractor>().selectedCertificate as SslCertificateSource.File).certUrl)
        // The rebuilt client must trust this one certificate and nothing else.
        assertEquals(listOf(cert), apiTrust().toList())
    }

    @Test
    fun choosingDefaultInTheSslDialogDropsThePinnedCertificate() {
        val exits = recordExits()
        val cert = certificate()
        val path = java.io.File(RuntimeEnvironment.getApplication().filesDir, "dev.crt").apply { writeBytes(cert.encoded) }.path
        // Pins the certificate before the debug screen opens, so the screen starts from a file
        // selection and shows its path.
        GlobalContext.get().get<SslCertificatesInteractor>().selectCertificate(SslCertificateSource.File(path, "dev.crt", path))
        val debug = openDebug()
        assertEquals(listOf(cert), apiTrust().toList())
        assertTrue(texts(debug).toString(), path in texts(debug))

        tap(debug, "SSL certificate", seconds = 1)
        runCatching { ru.belnolor.rent.tap(dialogRoot(), "Default") }
        repeat(10) { if (exits.isEmpty()) followProgram(debug, seconds = 1) }

        assertEquals(listOf(0), exits)
        assertEquals(SslCertificateSource.Default, GlobalContext.get().get<SslCertificatesInteractor>().selectedCertificate)
        // Only absence is checked: after Default the client trusts some other set of issuers, but
        // not this certificate.
        assertTrue(cert !in apiTrust())
    }

    @Test
    fun thePushesItemCopiesThePushTokenTheProviderGave() {
        FirebaseTokens.token = "push-token-9"
        val debug = openDebug()
        val list = debug.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view)!!
        // Scrolls 100 pixels at a time, up to 20 times, until the Pushes item is found.
        repeat(20) {
            if (ru.belnolor.app.findText(debug.window.decorView, "Pushes").isEmpty()) {
                list.scrollBy(0, 100)
                settle(debug, frames = 2)
            }
        }
        tap(debug, "Pushes", seconds = 1)
        val clipboard = debug.getSystemService(ClipboardManager::class.java)!!
        // Copying completes asynchronously, so the test waits up to ten seconds for a clip to
        // appear.
        repeat(10) { if (!clipboard.hasPrimaryClip()) followProgram(debug, seconds = 1) }

        // The clip holds the SDK's device UUID and the token set at the start, on two lines.
        assertEquals("UUID: ${Mindbox.deviceUuid}\nPush token: push-token-9", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    /** The certificates the API client built now trusts. */
    private fun apiTrust() = GlobalContext.get().get<OkHttpProvider>().createClient(false).x509TrustManager!!.acceptedIssuers

    /** A self-signed certificate, as a test server's own. */
    @Suppress("DEPRECATION")
    private fun certificate(): X509Certificate {
        // A fresh 2048-bit RSA key pair signs the certificate with its own private key, so issuer
        // and subject share the same name.
        val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
        val name = X500Principal("CN=dev.localhost")
        return X509V1CertificateGenerator().apply {
            setSerialNumber(BigInteger.ONE)
            setIssuerDN(name)
            setSubjectDN(name)
            setNotBefore(Date())
            // 86,400,000 ms is 24 hours, so the certificate is valid from now until a day later.
            setNotAfter(Date(System.currentTimeMillis() + 86_400_000L))
            setPublicKey(keys.public)
            setSignatureAlgorithm("SHA256WithRSA")
        }.generate(keys.private)
    }

    /** Half a second of strong acceleration, a reading every 20 ms. */
    private fun shake(sensors: ShadowSensorManager, accelerometer: Sensor) {
        val start = SystemClock.elapsedRealtimeNanos()
        // Twenty-five events spaced 20 ms apart span 480 ms from the first timestamp, each with 30
        // along x and nothing along the other axes.
        repeat(25) { i ->
            sensors.sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(floatArrayOf(30f, 0f, 0f))
                    .setTimestamp(start + i * 20_000_000L).build()
            )
        }
    }
}
