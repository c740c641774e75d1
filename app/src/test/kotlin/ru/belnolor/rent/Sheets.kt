package ru.belnolor.rent

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.shadows.ShadowDialog

/** The latest dialog's views, laid out on a phone-sized screen so that its lists hold their rows. */
fun dialogRoot(): View {
    val root = ShadowDialog.getLatestDialog().window!!.decorView
    root.measure(View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.AT_MOST))
    root.layout(0, 0, 540, root.measuredHeight)
    return root
}

/** Clicks the nearest clickable view holding [text] in [root] (dialog views need not be shown). */
fun tap(root: View, text: String) {
    fun find(view: View): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
        else -> null
    }
    val view = find(root) ?: error("No \"$text\" in ${texts(root)}")
    generateSequence(view) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
}

/** Every text under [view], shown or not. */
fun texts(view: View): List<String> = when (view) {
    is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

fun dump(view: View, indent: String = ""): String =
    "$indent${view.javaClass.simpleName} ${view.visibility} ${view.width}x${view.height} ${(view as? TextView)?.text ?: ""}\n" +
        ((view as? ViewGroup)?.let { g -> (0 until g.childCount).joinToString("") { dump(g.getChildAt(it), "$indent  ") } } ?: "")
