/*
 * Draws a plain view that fills the status bar area and keeps its look in step with the window.
 * The view's height follows the top system inset, its background is a color resource, and the
 * light-icons flag is set on the hosting Activity. Styled attributes fill `appearance` at
 * construction. Attaching to a window registers the view with the injected `SystemBarsChanger` and
 * starts the inset listener, and detaching unregisters it. `setB2bStyle` keeps the earlier
 * appearance so it can restore it later.
 */
package ru.belnolor.components.view

import android.app.Activity
import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.core.graphics.Insets
import androidx.core.view.updateLayoutParams
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.belnolor.components.R
import ru.belnolor.components.data.SystemBarAppearance
import ru.belnolor.components.utils.system_bars.SystemBarsChanger
import ru.belnolor.design_system.Dimens
import ru.belnolor.design_system.statusBarHeight
import ru.belnolor.util.android.extensions.isLightStatusBars
import ru.belnolor.util.android.extensions.setLightStatusBars
import ru.belnolor.util.android.extensions.setStatusBarInsetsListener
import ru.belnolor.util.android.extensions.useStyledAttributes

class StatusBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs),
    KoinComponent {

    private val barsChanger: SystemBarsChanger by inject()
    /**
     * Read from styled attributes at init. `setColor` and `setLight` replace it through `copy`, so
     * while it is null it stays null.
     */
    var appearance: SystemBarAppearance? = null
    /**
     * Holds the appearance from before B2B styling. It is non-null only between
     * `setB2bStyle(true)` and the next `setB2bStyle(false)`.
     */
    private var savedAppearance: SystemBarAppearance? = null

    init {
        useStyledAttributes(
            attrs,
            R.styleable.o3
        ) {
            readAppearance(it)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isInEditMode) {
            // No real insets in the layout preview, use the default height
            updateLayoutParams<ViewGroup.LayoutParams> {
                height = Dimens.statusBarHeight()
            }
            return
        }
        setStatusBarInsetsListener { applyInsets(it) }
        // Registration is paired with removal in `onDetachedFromWindow`, so a detached view is not
        // left registered with the changer.
        barsChanger.addStatusBar(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Edit mode never registered in `onAttachedToWindow`, so there is nothing to remove.
        if (isInEditMode) return
        barsChanger.removeStatusBar(this)
    }

    fun setB2bStyle(value: Boolean) {
        if (value) {
            // Only the first `true` call saves the appearance. A second `true` call would
            // otherwise save the B2B look and restore that instead.
            if (savedAppearance == null) {
                savedAppearance = appearance
            }
            setLight(false)
            setColor(R.color.b)
        } else {
            // If nothing was saved, for example `false` without an earlier `true`, nothing is
            // restored.
            savedAppearance?.let {
                setLight(it.isLight)
                setColor(it.color)
            }
            savedAppearance = null
        }
    }

    fun setColor(@ColorRes value: Int) {
        setBackgroundResource(value)
        appearance = appearance?.copy(color = value)
    }

    fun setLight(value: Boolean) {
        (context as? Activity)?.let {
            if (it.isLightStatusBars() != value) {
                it.setLightStatusBars(value)
            }
        }
        appearance = appearance?.copy(isLight = value)
    }

    companion object {
        /**
         * Color resource defaults to 0 and the flag defaults to false when the attributes are
         * absent.
         */
        private fun StatusBarView.readAppearance(typedArray: TypedArray) {
            appearance = SystemBarAppearance(
                typedArray.getResourceId(R.styleable.p3, 0),
                0,
                typedArray.getBoolean(R.styleable.q3, false)
            )
        }

        /**
         * Sets the view height to the top inset. A top inset of 63 px gives a 63 px tall bar.
         */
        private fun StatusBarView.applyInsets(insets: Insets) {
            updateLayoutParams<ViewGroup.LayoutParams> {
                height = insets.top
            }
        }
    }
}
