package ru.belnolor.util.android.extensions

import android.graphics.Color
import android.graphics.Outline
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A dimension resource as whole pixels. */
fun View.dimenPx(@DimenRes id: Int): Int = dimen(id)

/** Draws the theme's pressed ripple (selectableItemBackground) over the view. */
fun View.enableRipple() {
    val value = TypedValue()
    context.theme.resolveAttribute(android.R.attr.selectableItemBackground, value, true)
    foreground = AppCompatResources.getDrawable(context, value.resourceId)
}

/** Makes the view a clickable row with the theme's pressed ripple as its background. */
fun View.setupSelectable() {
    isClickable = true
    isFocusable = true
    val value = TypedValue()
    context.theme.resolveAttribute(android.R.attr.selectableItemBackground, value, true)
    background = AppCompatResources.getDrawable(context, value.resourceId)
}

/** No add, remove, move or change animations: items appear in place at once. */
fun RecyclerView.disableItemAnimations() {
    itemAnimator = null
}

/** The look of a floating map button: a white circle, its outline casting the elevation shadow. */
fun View.applyDefaultStyle() {
    background = GradientDrawable().apply {
        shape = GradientDrawable.OVAL
        setColor(Color.WHITE)
    }
    outlineProvider = ViewOutlineProvider.BACKGROUND
}

/** A Boolean property that shows the view when true and hides it (gone) when false. */
fun View.visibilityProperty(
    change: (view: View, visible: Boolean) -> Unit = { _, _ -> }
): ReadWriteProperty<Any?, Boolean> = object : ReadWriteProperty<Any?, Boolean> {

    override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean = visibility == View.VISIBLE

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
        setVisible(value)
        change(this@visibilityProperty, value)
    }
}

/** Shows [text] as one link in [colorRes]; a tap on it calls [clickListener]. */
fun TextView.setClickableText(text: String, @ColorRes colorRes: Int, clickListener: () -> Unit) {
    val linkColor = ContextCompat.getColor(context, colorRes)
    val spannable = SpannableString(text)
    spannable.setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) = clickListener()

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = linkColor
        }
    }, 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    this.text = spannable
    movementMethod = LinkMovementMethod.getInstance()
}

/**
 * Clips the view and its background to a rectangle with corners of [radius] px; a view group that lets its children
 * draw outside it (a sheet's header lifted over its top edge) keeps them, and its colour fill is rounded instead.
 */
fun View.applyCornerRadius(radius: Int) {
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) =
            outline.setRoundRect(0, 0, view.width, view.height, radius.toFloat())
    }
    val fill = (background as? ColorDrawable)?.takeIf { this is ViewGroup && !clipChildren }
    if (fill == null) clipToOutline = true
    else background = GradientDrawable().apply { setColor(fill.color); cornerRadius = radius.toFloat() }
}

/** [setClickableText] with the listener before the colour, as some callers write it. */
fun TextView.setLinkText(text: String, onClickListener: () -> Unit, @ColorRes colorRes: Int) =
    setClickableText(text, colorRes, onClickListener)

/** Shows [text] with each link's words in [colorRes]; a tap on them calls the link's action. */
fun TextView.setTextWithLinks(text: String, links: List<Pair<String, (() -> Unit)?>>, @ColorRes colorRes: Int) {
    val linkColor = ContextCompat.getColor(context, colorRes)
    val spannable = SpannableString(text)
    links.forEach { (word, action) ->
        val start = text.indexOf(word)
        if (start < 0) return@forEach
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                action?.invoke()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = linkColor
            }
        }, start, start + word.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    this.text = spannable
    movementMethod = LinkMovementMethod.getInstance()
}

/** Shows [text] as a link in [textColorRes] that calls [action], followed by plain [suffix]. */
fun TextView.setActionButton(text: String, suffix: String, action: () -> Unit, @ColorRes textColorRes: Int) {
    setClickableText(text, textColorRes, action)
    append(suffix)
}

/** A list that neither animates its items nor glows at its ends. */
fun RecyclerView.setupRecycler() {
    disableItemAnimations()
    disableOverScroll()
}

/** Shows a text view only while it has text. */
fun android.widget.TextView.applyVisibility() = setVisible(!text.isNullOrEmpty())
