package ru.belnolor.deli_ui_kit.toolbar

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import ru.belnolor.deli_ui_kit.base.Icon
import ru.belnolor.deli_ui_kit.base.setIcon

/**
 * A sheet's header: icon, illustration or animation above a title and subtitle, a close action at
 * the end and a divider below. A stub shows a grey bar in place of a text that is still loading.
 */
class ToolbarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val icon = ImageView(context)
    private val illustration = ImageView(context)
    private val animation = LottieAnimationView(context)
    private val title = TextView(context)
    private val subTitle = TextView(context)
    private val close = ImageView(context).apply {
        setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
    }
    private val divider = View(context).apply { setBackgroundColor(Color.LTGRAY) }

    init {
        orientation = VERTICAL
        val texts = LinearLayout(context).apply {
            orientation = VERTICAL
            addView(title)
            addView(subTitle)
        }
        val row = LinearLayout(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            addView(texts, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            addView(close)
        }
        listOf(icon, illustration, animation).forEach {
            it.visibility = GONE
            addView(it)
        }
        addView(row)
        addView(divider, LayoutParams(LayoutParams.MATCH_PARENT, 1))
        divider.visibility = GONE
    }

    /** With hideIfEmpty, an empty title takes no space. */
    fun setTitle(text: CharSequence?, hideIfEmpty: Boolean = false) = title.show(text, hideIfEmpty)

    fun setSubTitle(text: CharSequence?, hideIfEmpty: Boolean = false) = subTitle.show(text, hideIfEmpty)

    fun setTitleStub(stub: Boolean) = title.setStub(stub)

    fun setSubTitleStub(stub: Boolean) = subTitle.setStub(stub)

    fun setDividerVisible(visible: Boolean) {
        divider.visibility = if (visible) VISIBLE else GONE
    }

    fun setActionCloseEnabled(enabled: Boolean) {
        close.visibility = if (enabled) VISIBLE else GONE
    }

    fun setOnActionCloseClickListener(listener: () -> Unit) {
        close.setOnClickListener { listener() }
    }

    fun setContentPadding(left: Int, top: Int, right: Int, bottom: Int) = setPadding(left, top, right, bottom)

    fun setIcon(value: Icon?) = icon.setIcon(value)

    fun setIllustration(value: Icon?) = illustration.setIcon(value)

    /** A null animation stops and hides the view. */
    fun setAnimation(value: Icon.Url?) {
        if (value == null || !value.hasSource()) {
            animation.cancelAnimation()
            animation.visibility = GONE
        } else {
            animation.setAnimationFromUrl(value.url)
            animation.playAnimation()
            animation.visibility = VISIBLE
        }
    }

    private fun TextView.show(text: CharSequence?, hideIfEmpty: Boolean) {
        this.text = text
        visibility = if (hideIfEmpty && text.isNullOrEmpty()) GONE else VISIBLE
    }

    private fun TextView.setStub(stub: Boolean) {
        if (stub) setBackgroundColor(Color.LTGRAY) else background = null
    }
}
