package ru.belnolor.app

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.config.ConfigurationRegistry
import org.robolectric.shadows.ShadowLooper
import ru.belnolor.authorization_api.domain.repo.AuthRepo
import stub.server.StubServer
import stub.server.api.account
import stub.server.pointAppAt

/**
 * The start command (README): runs the program in its host as a phone would. DeliApp comes from
 * the manifest, the launcher intent opens MainActivity, the main looper runs, and every activity
 * the program starts is opened in turn. Prints the visible text of the last screen and saves its
 * screenshot under target/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProgramStart {

    @Test
    fun start() {
        val server = StubServer().start()
        val activity = launchProgram(server, seconds = System.getProperty("start.seconds", "10").toLong())
        println("== Screen: ${activity.javaClass.name}")
        visibleTexts(activity.window.decorView).forEach { println(it) }
        val file = screenshot(activity, "start.png")
        println("== Screenshot: ${file.absolutePath}")
    }
}

/**
 * A test of the program against its own stand-in [server]; after each test the process's exits are
 * no longer caught (see [recordExits]), the program's Koin stops and the server closes.
 */
abstract class ProgramTest {

    protected val server = StubServer().start()

    @After
    fun endProgram() {
        @Suppress("DEPRECATION")
        System.setSecurityManager(null)
        stopKoin()
        server.close()
    }
}

/**
 * [user] signed in earlier: the server knows the session [token], the app has stored it, and the
 * profile has the [status] (4 active, 0 needs registration, 3/33 agreement, 5 denied, 6 duplicate).
 */
fun StubServer.signIn(user: String = "user", status: Int = 4, token: String = "token") {
    state.sessions[token] = user
    state.account.profile(user).status = status
    GlobalContext.get().get<AuthRepo>().saveToken(token)
}

/**
 * Starts the program without running it (for tests that call its Koin graph themselves) and signs
 * [user] in with [token]; returns the first screen.
 */
fun StubServer.startSignedIn(user: String, token: String): Activity =
    launchProgram(this, seconds = 0).also { signIn(user, token = token) }

/**
 * Points the app at the stand-in [server], opens the launcher activity and follows the activities
 * it starts, running the main looper.
 */
fun launchProgram(server: StubServer, seconds: Long): Activity {
    val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    server.pointAppAt(app)
    val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
    @Suppress("UNCHECKED_CAST")
    val type = Class.forName(intent!!.component!!.className) as Class<Activity>
    return followProgram(Robolectric.buildActivity(type, intent).setup().get(), seconds)
}

/**
 * Runs the main looper for [seconds] from the [start] activity, opening every activity the
 * program starts in turn; returns the last one.
 */
fun followProgram(start: Activity, seconds: Long): Activity {
    var current = start
    var intent: Intent? = null
    var ticks = seconds * 10
    val frame = Bitmap.createBitmap(540, 960, Bitmap.Config.ARGB_8888)
    do {
        if (intent != null) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            current = Robolectric.buildActivity(type, intent).setup().get()
        }
        // 100 ms of the main looper's time, and some real time for the network threads.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        Thread.sleep(50)
        // A phone draws each frame; Compose lays its content out again only when drawn (with real graphics).
        if (ConfigurationRegistry.get(GraphicsMode.Mode::class.java) == GraphicsMode.Mode.NATIVE) {
            current.window.decorView.draw(Canvas(frame))
        }
        intent = shadowOf(current).nextStartedActivity
    } while (ticks-- > 0)
    return current
}

/** [this] view and every view under it. */
fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

/** The fragments [this] manager holds and every fragment nested in them. */
fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }

fun visibleTexts(view: View): List<String> = when {
    !view.isShown -> emptyList()
    view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
    view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
    else -> emptyList()
}

fun screenshot(activity: Activity, name: String): File {
    val root = activity.window.decorView
    val width = 540
    val height = 960
    root.measure(
        View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
    )
    root.layout(0, 0, width, height)
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    root.draw(Canvas(bitmap))
    val dir = File(System.getProperty("screenshots.dir", "target/screenshots")).apply { mkdirs() }
    val file = File(dir, name)
    FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    return file
}

/** The shown views under [view] whose text is [text]. */
fun findText(view: View, text: String): List<View> = when {
    !view.isShown -> emptyList()
    view is TextView && view.text?.toString() == text -> listOf(view)
    view is ViewGroup -> (0 until view.childCount).flatMap { findText(view.getChildAt(it), text) }
    else -> emptyList()
}

/** Clicks the first shown view with [text], or the nearest clickable view holding it. */
fun clickText(root: View, text: String) {
    var view: View? = findText(root, text).firstOrNull() ?: error("no \"$text\" in ${visibleTexts(root)}")
    while (view != null && !view.isClickable) view = view.parent as? View
    view!!.performClick()
}

/**
 * The exits of the process from now on (the app's restart calls exitProcess); here they are only
 * recorded. Undone by `System.setSecurityManager(null)`.
 */
fun recordExits(): List<Int> {
    val exits = mutableListOf<Int>()
    @Suppress("DEPRECATION")
    System.setSecurityManager(object : SecurityManager() {
        override fun checkPermission(perm: java.security.Permission) = Unit
        override fun checkExit(status: Int) {
            exits += status
            throw SecurityException("exit $status")
        }
    })
    return exits
}

/**
 * The colour that fills the nearest view under [label] with a background (its button, chip or bar):
 * the background's most frequent opaque pixel, drawn at the view's size (native graphics). Compare it with the
 * label's text colour to see that the label reads on it.
 */
fun fillBehind(label: View): Int {
    val holder = generateSequence(label.parent as? View) { it.parent as? View }.first { it.background != null }
    val bitmap = Bitmap.createBitmap(holder.width, holder.height, Bitmap.Config.ARGB_8888)
    holder.background.apply { setBounds(0, 0, holder.width, holder.height) }.draw(Canvas(bitmap))
    val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
    return pixels.filter { it ushr 24 == 0xFF }.groupingBy { it }.eachCount().maxBy { it.value }.key
}
