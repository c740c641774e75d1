/*
 * Sizes itself to the navigation bar and registers itself with an injected SystemBarsChanger.
 * Styled attributes fill the colour-resource fields on construction, with -1 meaning unset. On
 * attach, an insets listener calls applyInsets, which sets the view's height to the bottom
 * navigation inset, builds a SystemBarAppearance from those fields and registers the view through
 * applyBars. On detach, restoreBars unregisters it, and in the layout editor both steps are
 * skipped.
 */
package ru.belnolor.components.view

import android.app.Activity
import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.view.WindowInsetsCompat
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.belnolor.components.R
import ru.belnolor.components.data.SystemBarAppearance
import ru.belnolor.components.utils.system_bars.SystemBarsChanger
import ru.belnolor.util.android.extensions.getNavigationBarsInsets
import ru.belnolor.util.android.extensions.getSystemBarsInsets
import ru.belnolor.util.android.extensions.setLightNavigationBars
import ru.belnolor.util.android.extensions.setNavigationBarInsetsListener
import ru.belnolor.util.android.extensions.useStyledAttributes

class NavBarView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
) : View(context, attr), KoinComponent {

    private companion object

    /**
     * Koin resolves this lazily on first use, so nothing is looked up while applyBars and
     * restoreBars return early in edit mode.
     */
    private val barsChanger: SystemBarsChanger by inject()

    private var lightBars = false

    @ColorRes
    private var defaultColorRes = -1

    @ColorRes
    private var topColorRes = -1

    @ColorRes
    private var bottomColorRes = -1

    @ColorRes
    private var highlightColorRes = -1

    var appearance: SystemBarAppearance? = null

    var currentHighlight: Boolean = false

    init {
        useStyledAttributes(attr, R.styleable.u2) { applyAttributes() }
    }

    private fun TypedArray.applyAttributes() {
        lightBars = getBoolean(R.styleable.A2, false)
        currentHighlight = getBoolean(R.styleable.y2, false)
        // Unlike the other colours, this one falls back to 0, not -1, when the attribute is
        // absent. It is the last fallback for both the main and the highlight colour below.
        defaultColorRes = getResourceId(R.styleable.w2, 0)
        highlightColorRes = getResourceId(R.styleable.z2, -1)
        topColorRes = getResourceId(R.styleable.v2, -1)
        bottomColorRes = getResourceId(R.styleable.x2, -1)
    }

    private fun applyInsets(insetsCompat: WindowInsetsCompat) {
        val navInsets = insetsCompat.getNavigationBarsInsets()
        // Reassigning the params, rather than only mutating them, makes the view request a new
        // layout at the new height.
        layoutParams = layoutParams.apply {
            height = navInsets.bottom
        }
        // With neither a top nor a bottom colour set, the main colour is always the default one
        // and side insets are not consulted.
        if (topColorRes == -1 && bottomColorRes == -1) {
            val mainAppearance = defaultColorRes
            val highlightAppearance = highlightColorRes.takeIf { it != -1 } ?: defaultColorRes
            appearance = SystemBarAppearance(
                mainAppearance,
                highlightAppearance,
                lightBars,
            )
            applyBars()
        } else {
            val systemInsets = insetsCompat.getSystemBarsInsets()
            val mainAppearance: Int
            // Side insets pick the bottom colour, otherwise the top one, and each falls back to
            // the default. Example: with top set, bottom at -1 and a left inset of 48 px, the
            // result is the default colour; with zero left and right insets, it is the top colour.
            if (systemInsets.left != 0 || systemInsets.right != 0) {
                mainAppearance = bottomColorRes.takeIf { it != -1 } ?: defaultColorRes
            } else {
                mainAppearance = topColorRes.takeIf { it != -1 } ?: defaultColorRes
            }
            val highlightAppearance = highlightColorRes.takeIf { it != -1 } ?: defaultColorRes
            appearance = SystemBarAppearance(
                mainAppearance,
                highlightAppearance,
                lightBars,
            )
            applyBars()
        }
    }

    fun setColor(@ColorRes colorRes: Int) {
        setBackgroundResource(colorRes)
    }

    fun setHighlighted(navBarHighlight: Boolean) {
        barsChanger.highlightNavBar(this, navBarHighlight)
    }

    fun setLight(isLight: Boolean) {
        (context as? Activity)?.setLightNavigationBars(isLight)
    }

    private fun applyBars() {
        if (isInEditMode) {
            return
        }
        barsChanger.addNavBar(this)
    }

    private fun restoreBars() {
        if (isInEditMode) {
            return
        }
        barsChanger.removeNavBar(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setNavigationBarInsetsListener(::applyInsets)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        restoreBars()
    }
}
