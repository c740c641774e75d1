/*
 * Builds the whole header in code: a frame row holding the icon, the illustration, the animation
 * and the close button, then the title, the subtitle and the divider under it. Property
 * initializers add each child as it is created, so their declaration order is the order on screen.
 * The init block then stacks them vertically and starts with the animation and the divider hidden.
 * Title and subtitle share the applyText and applyStub helpers.
 */
package ru.belnolor.deli_ui_kit.toolbar

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import ru.belnolor.deli_resources.R
import ru.belnolor.deli_ui_kit.base.Icon
import ru.belnolor.deli_ui_kit.base.setIcon
import ru.belnolor.util.android.extensions.intDpToPx

/**
 * The header of a titled dialog or sheet: an icon, an illustration or an animation above the
 * title and subtitle, a close button at the top end and an optional divider under it all. A stub
 * shows a grey bar in place of a text that is still loading.
 */
class ToolbarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /**
     * Added first, so the row sits above the title, subtitle and divider.
     */
    private val top = FrameLayout(context).also { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)) }
    /**
     * A 48 dp square with no gravity, so it sits at the top start of the row.
     */
    private val icon = AppCompatImageView(context).also { top.addView(it, FrameLayout.LayoutParams(48.intDpToPx(), 48.intDpToPx())) }
    /**
     * Centred horizontally in the same frame, so it overlaps the icon and the animation.
     */
    private val illustration = AppCompatImageView(context).also {
        top.addView(it, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL))
    }
    private val animation = LottieAnimationView(context).also {
        top.addView(it, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL))
    }
    /**
     * A 24 dp button pinned to the end of the row, drawn over the centred views.
     */
    private val close = AppCompatImageView(context).also {
        it.setImageResource(R.drawable.ic_page_header_left_button)
        top.addView(it, FrameLayout.LayoutParams(24.intDpToPx(), 24.intDpToPx(), Gravity.END))
    }
    /**
     * Added without params while the layout's orientation is still the horizontal default, because
     * init runs after every property initializer.
     */
    private val title = AppCompatTextView(context).also { addView(it) }
    private val subTitle = AppCompatTextView(context).also { addView(it) }
    private val divider = View(context).also {
        it.setBackgroundColor(ContextCompat.getColor(context, R.color.divider))
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, 1.intDpToPx()))
    }

    /**
     * Runs after all children exist, so the setters here can reach every child.
     */
    init {
        orientation = VERTICAL
        setIcon(null)
        setIllustration(null)
        // The cast picks the Icon.Url overload; null cancels playback and hides the animation.
        setAnimation(null as Icon.Url?)
        setDividerVisible(false)
    }

    /** [hideIfEmpty] hides the line when there is no text. */
    fun setTitle(text: CharSequence?, hideIfEmpty: Boolean) = title.applyText(text, hideIfEmpty)

    fun setSubTitle(text: CharSequence?, hideIfEmpty: Boolean) = subTitle.applyText(text, hideIfEmpty)

    fun setTitleStub(stub: Boolean) = title.applyStub(stub)

    fun setSubTitleStub(stub: Boolean) = subTitle.applyStub(stub)

    fun setDividerVisible(visible: Boolean) {
        divider.visibility = if (visible) VISIBLE else GONE
    }

    fun setActionCloseEnabled(enabled: Boolean) {
        close.visibility = if (enabled) VISIBLE else GONE
    }

    /**
     * Replaces any earlier listener on the button.
     */
    fun setOnActionCloseClickListener(listener: () -> Unit) = close.setOnClickListener { listener() }

    /**
     * The parameter top hides the row field here; the padding applies to the whole header.
     */
    fun setContentPadding(left: Int, top: Int, right: Int, bottom: Int) = setPadding(left, top, right, bottom)

    fun setIcon(icon: Icon?) = this.icon.setIcon(icon)

    fun setIllustration(illustration: Icon?) = this.illustration.setIcon(illustration)

    /** Plays the animation at [animation]'s URL; null hides it. */
    fun setAnimation(animation: Icon.Url?) {
        // Cancelling before hiding stops a hidden animation from playing on.
        if (animation == null) {
            this.animation.cancelAnimation()
            this.animation.visibility = GONE
        } else {
            this.animation.setAnimationFromUrl(animation.url)
            this.animation.playAnimation()
            this.animation.visibility = VISIBLE
        }
    }

    private fun AppCompatTextView.applyText(text: CharSequence?, hideIfEmpty: Boolean) {
        this.text = text
        // Example: hideIfEmpty true with "" gives GONE; hideIfEmpty false with null leaves an
        // empty line visible.
        visibility = if (hideIfEmpty && text.isNullOrEmpty()) GONE else VISIBLE
    }

    private fun AppCompatTextView.applyStub(stub: Boolean) {
        // Turning the stub off sets the background to null, which drops any background the view
        // had before.
        if (stub) setBackgroundColor(ContextCompat.getColor(context, R.color.skeleton)) else background = null
    }
}
