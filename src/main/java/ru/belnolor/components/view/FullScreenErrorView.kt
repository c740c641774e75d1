/*
 * A full-screen error view with a title, a subtitle and a retry button. The init inflates the
 * layout into this view and fills all three from XML attributes, falling back to default string
 * resources. Callers then replace texts, colours or the retry action through overloaded setters.
 * The String setters show a view only for non-empty text. The String-resource and Spanned
 * overloads set text without calling show().
 */
package ru.belnolor.components.view

import android.content.Context
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.components.R
import ru.belnolor.components.databinding.ViewFullscreenErrorBinding
import ru.belnolor.util.android.extensions.show

class FullScreenErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * The binding is looked up by the root id of the inflated layout.
     */
    private val viewBinding by viewBinding(R.id.full_screen_error_root, ViewFullscreenErrorBinding::bind) {
    }

    init {
        inflate(context, R.layout.view_fullscreen_error, this)

        // Each attribute that is absent falls back to its default string, so the String setters
        // always get a non-null value.
        context.obtainStyledAttributes(attrs, R.styleable.FullScreenErrorView).run {
            setTitle(getString(R.styleable.FullScreenErrorView_title) ?: resources.getString(R.string.full_screen_error_title))
            setSubTitle(getString(R.styleable.FullScreenErrorView_subTitle) ?: resources.getString(R.string.full_screen_error_subtitle))
            setBtnMessage(getString(R.styleable.FullScreenErrorView_btnMessage) ?: resources.getString(R.string.full_screen_error_button))
            // Recycling returns the TypedArray. It must come after the last attribute read.
            recycle()
        }
    }

    /**
     * The colour resource is resolved through ContextCompat against this view's context.
     */
    fun setTextColorRes(textView: TextView, color: Int) {
        textView.setTextColor(ContextCompat.getColor(context, color))
    }

    /////////////// BtnMessage ///////////////

    fun setBtnMessage(text: String) {
        viewBinding.retryButton.text = text
    }

    fun setBtnMessage(@StringRes text: Int) {
        viewBinding.retryButton.setText(text)
    }

    /**
     * Each call replaces the previous click listener on the button.
     */
    fun setRetryClickListener(listener: (v: View) -> Unit) {
        viewBinding.retryButton.setOnClickListener {
            listener(it)
        }
    }

    /////////////// SubTitle ///////////////

    fun setSubTitle(text: String) {
        // Empty text is ignored: the old text and visibility stay as they were.
        if (text.isNotEmpty()) {
            viewBinding.subTitle.text = text
            viewBinding.subTitle.show()
        }
    }

    /**
     * Unlike the String overload, this neither checks for empty text nor calls show().
     */
    fun setSubTitle(@StringRes text: Int) {
        viewBinding.subTitle.setText(text)
    }

    fun setSubTitle(text: Spanned) {
        viewBinding.subTitle.text = text
        // LinkMovementMethod makes click spans inside the Spanned text respond to taps.
        viewBinding.subTitle.movementMethod = LinkMovementMethod.getInstance()
    }

    fun setSubTitleColor(@ColorRes color: Int) {
        setTextColorRes(viewBinding.subTitle, color)
    }

    /////////////// Title ///////////////

    fun setTitle(text: String) {
        // Empty text is ignored: the title keeps its earlier text and visibility.
        if (text.isNotEmpty()) {
            viewBinding.title.text = text
            viewBinding.title.show()
        }
    }

    /**
     * This sets text without calling show(), so the visibility does not change.
     */
    fun setTitle(@StringRes text: Int) {
        viewBinding.title.setText(text)
    }

    fun setTitle(text: Spanned) {
        viewBinding.title.text = text
        // The movement method is needed for link spans in the title to react to taps.
        viewBinding.title.movementMethod = LinkMovementMethod.getInstance()
    }

    fun setTitleColor(@ColorRes color: Int) {
        setTextColorRes(viewBinding.title, color)
    }
}
