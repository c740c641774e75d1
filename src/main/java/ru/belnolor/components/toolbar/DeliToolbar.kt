/*
 * Custom toolbar view that inflates its layout, applies its XML attributes through its own
 * setters, and switches between a title mode and a search mode. Text, icons and colors go straight
 * into the lazily bound child views, while the background is a ToolbarBackgroundDrawable that is
 * rebuilt on every background change. Setting a title or subtitle always clears and hides the
 * search field, so resetToDefaults and setSearchState reuse those setters to leave search.
 * expandSearch does the reverse: it hides the title area and shows the field with the keyboard.
 * The fields showTitle and backgroundColor keep XML values that later calls read.
 */
package ru.belnolor.components.toolbar

import android.content.Context
import android.graphics.PorterDuff
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import by.kirich1409.viewbindingdelegate.EagerViewBindingProperty
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import ru.belnolor.components.R
import ru.belnolor.components.databinding.DeliToolbarBinding
import ru.belnolor.components.view.extensions.onThrottledClick
import ru.belnolor.util.android.extensions.hide
import ru.belnolor.util.android.extensions.hideKeyboard
import ru.belnolor.util.android.extensions.inflateLayout
import ru.belnolor.util.android.extensions.setVisible
import ru.belnolor.util.android.extensions.showKeyboard

class DeliToolbar @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

  /**
   * Read from XML before the first setTitle call. When false, setTitle hides both the title and
   * the logo whatever the text is.
   */
  private var showTitle: Boolean = true
  /**
   * Holds a color resource id, not a color int, taken from XML with R.color.q as the default.
   * setB2bStyle(false) reapplies it to restore the non-b2b background.
   */
  private var backgroundColor: Int = 0

  // In edit mode the binding is created eagerly, otherwise it is bound lazily to the root view
  private val viewBinding: DeliToolbarBinding by if (isInEditMode) {
    EagerViewBindingProperty<ViewGroup, DeliToolbarBinding>(DeliToolbarBinding.bind(this))
  } else {
    // The lambda receives this view and binds from its child with id R.id.V. The first access must
    // therefore come after inflateLayout, or requireViewById throws.
    LazyViewBindingProperty<ViewGroup, DeliToolbarBinding>({}) { group ->
      DeliToolbarBinding.bind(ViewCompat.requireViewById<View>(group, R.id.V))
    }
  }

  private val binding get() = viewBinding

  init {
    // Must run before any setter below, because every setter touches the binding, and the binding
    // looks up the inflated children.
    inflateLayout(R.layout.a)

    context.theme.obtainStyledAttributes(
      attrs,
      R.styleable.C0,
      0,
      0
    ).apply {
      // Read first because setTitle, called next, checks it.
      showTitle = getBoolean(R.styleable.K0, true)
      val title = getString(R.styleable.J0) ?: ""
      setTitle(title)

      val subtitle = getString(R.styleable.I0) ?: ""
      setSubtitle(subtitle)

      val leftIconId = getResourceId(R.styleable.F0, 0)
      setLeftIcon(leftIconId)

      val rightIconId = getResourceId(R.styleable.H0, 0)
      setRightIcon(rightIconId)

      val rightAction = getString(R.styleable.G0) ?: ""
      setRightAction(rightAction)

      backgroundColor = getResourceId(R.styleable.E0, R.color.q)
      setDeliBackground(backgroundColor)

      // The back icon replaces any left icon set just above. Clicks go to the activity's back
      // dispatcher, and do nothing when the context is not a ComponentActivity, such as a wrapped
      // context.
      val enableBackIcon = getBoolean(R.styleable.D0, false)
      if (enableBackIcon) {
        setLeftIcon(R.drawable.m)
        setOnLeftIconClickListener {
          (context as? ComponentActivity)
            ?.onBackPressedDispatcher
            ?.onBackPressed()
        }
      }

      // Returns the TypedArray; no attribute is read after this point.
      recycle()
    }
    // The largest possible elevation makes this view draw above siblings with lower elevation in
    // the same parent.
    ViewCompat.setElevation(this, Float.MAX_VALUE)
  }

  /**
   * Blank text swaps the title for the logo. With showTitle true, "" shows the logo and "Cart"
   * shows the title; with showTitle false both stay hidden. The call always ends by leaving search
   * mode.
   */
  fun setTitle(title: String) {
    binding.apply {
      deliToolbarTitle.text = title
      if (showTitle) {
        deliToolbarTitle.isVisible = title.isNotBlank()
        deliToolbarLogo.isVisible = title.isBlank()
      } else {
        deliToolbarTitle.hide()
        deliToolbarLogo.hide()
      }
    }
    // Clearing a non-empty search field fires any watcher from setOnSearchTextChangesListener with
    // an empty string.
    resetSearch()
  }

  fun hideRightAction() {
    binding.deliToolbarRightAction.isVisible = false
  }

  /**
   * Re-applies the current title and subtitle text so their visibility rules run again, which
   * undoes what expandSearch hid and leaves search through those setters. The right action is
   * hidden and the right icon is set back to R.drawable.y.
   */
  fun resetToDefaults() {
    hideRightAction()
    setTitle(binding.deliToolbarTitle.text.toString())
    setSubtitle(binding.deliToolbarSubtitle.text.toString())
    setRightIcon(R.drawable.y)
  }

  fun setSubtitle(subtitle: String) {
    binding.apply {
      deliToolbarSubtitle.text = subtitle
      deliToolbarSubtitle.isVisible = subtitle.isNotBlank()
    }
    resetSearch()
  }

  /**
   * Returns null and does nothing when the background is not a ToolbarBackgroundDrawable.
   * setDeliBackground installs a new drawable with the shadow off, so call this after any color
   * change.
   */
  fun setShadowVisible(show: Boolean): Unit? =
    (background as? ToolbarBackgroundDrawable)?.setShadowEnabled(show)

  /**
   * The false branch restores the background resource stored from XML rather than one passed in.
   */
  fun setB2bStyle(b2b: Boolean) {
    if (b2b) {
      val b2bBackgroundColor = R.color.b
      val b2bTextColor = R.color.v
      setColors(
        backgroundColorRes = b2bBackgroundColor,
        tintLeftIconColorRes = b2bTextColor,
        titleColorRes = b2bTextColor,
        subTitleColorRes = b2bTextColor
      )
    } else {
      val standardTextColor = R.color.b
      setColors(
        backgroundColorRes = backgroundColor,
        tintLeftIconColorRes = standardTextColor,
        titleColorRes = standardTextColor,
        subTitleColorRes = standardTextColor
      )
    }
  }

  /**
   * Resource 0 clears the image and hides the view; setRightIcon follows the same rule.
   */
  fun setLeftIcon(@DrawableRes iconRes: Int) {
    binding.apply {
      deliToolbarLeftIcon.setImageResource(iconRes)
      deliToolbarLeftIcon.isVisible = iconRes != 0
    }
  }

  fun setOnLeftIconClickListener(listener: (View) -> Unit) {
    binding.deliToolbarLeftIcon.setOnClickListener { listener(it) }
  }

  fun setOnRightActionClickListener(listener: (View) -> Unit) {
    binding.deliToolbarRightAction.setOnClickListener { listener(it) }
  }

  /**
   * Unlike the other click setters, this one goes through onThrottledClick.
   */
  fun setOnRightIconClickListener(listener: (View) -> Unit) {
    binding.deliToolbarRightIcon.onThrottledClick { listener(it) }
  }

  /**
   * Reports the full field text after every edit, with a null Editable mapped to an empty string.
   */
  fun setOnSearchTextChangesListener(textChanges: (String) -> Unit) {
    binding.deliToolbarTextSearch.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

      override fun afterTextChanged(s: Editable?) {
        textChanges(s?.toString().orEmpty())
      }
    })
  }

  fun setRightAction(rightAction: String) {
    binding.apply {
      deliToolbarRightAction.text = rightAction
      deliToolbarRightAction.isVisible = rightAction.isNotBlank()
    }
  }

  fun setRightActionColor(@ColorRes colorRes: Int) {
    binding.apply {
      deliToolbarRightAction.setTextColor(ContextCompat.getColor(context, colorRes))
    }
  }

  fun setRightIcon(@DrawableRes iconRes: Int) {
    binding.apply {
      deliToolbarRightIcon.setImageResource(iconRes)
      deliToolbarRightIcon.isVisible = iconRes != 0
    }
  }

  fun setRightIconVisible(visible: Boolean) {
    binding.deliToolbarRightIcon.setVisible(visible)
  }

  /**
   * The left-icon tint is also applied to the right icon. The title color is also applied to the
   * right action and to the search text, hint and close icon. Because setDeliBackground runs
   * first, any shadow enabled earlier is dropped.
   */
  fun setColors(
    @ColorRes backgroundColorRes: Int,
    @ColorRes tintLeftIconColorRes: Int,
    @ColorRes titleColorRes: Int,
    @ColorRes subTitleColorRes: Int
  ) {
    setDeliBackground(backgroundColorRes)
    setTintLeftIcon(tintLeftIconColorRes)
    setTintRightIcon(tintLeftIconColorRes)
    setTitleColor(titleColorRes)
    setRightActionColor(titleColorRes)
    setSearchColor(titleColorRes)
    setSubTitleColor(subTitleColorRes)
  }

  /**
   * Gone and Collapsed both go through resetToDefaults. Gone then hides the right icon that was
   * just restored, and Collapsed hides the keyboard for the search field. Expanded opens search
   * with the text of R.string.d as the right action.
   */
  fun setSearchState(searchState: DeliToolbarSearchState) {
    when (searchState) {
      is DeliToolbarSearchState.Gone -> {
        resetToDefaults()
        setRightIconVisible(false)
      }
      is DeliToolbarSearchState.Collapsed -> {
        resetToDefaults()
        setRightIcon(R.drawable.y)
        context.hideKeyboard(binding.deliToolbarTextSearch)
      }
      is DeliToolbarSearchState.Expanded -> {
        val cancel = context.getString(R.string.d)
        expandSearch(rightAction = cancel)
      }
    }
  }

  /**
   * Only hides the field and its close button; the title area is restored by the caller, setTitle
   * or setSubtitle.
   */
  private fun resetSearch() {
    binding.apply {
      deliToolbarTextSearch.editableText.clear()
      deliToolbarTextSearch.isVisible = false
      deliToolbarSearchClose.isVisible = false
    }
  }

  /**
   * Hides the title, logo, subtitle and right icon, then shows the given right action, the close
   * button and the field. The close button clears the text but keeps search open; leaving search
   * takes setSearchState or a title or subtitle call.
   */
  fun expandSearch(rightAction: String) {
    binding.apply {
      deliToolbarTitle.isVisible = false
      deliToolbarLogo.isVisible = false
      deliToolbarSubtitle.isVisible = false
      deliToolbarRightIcon.isVisible = false
      setRightAction(rightAction)
      deliToolbarSearchClose.isVisible = true
      deliToolbarSearchClose.onThrottledClick {
        deliToolbarTextSearch.editableText.clear()
      }
      deliToolbarTextSearch.isVisible = true
    }
    showSearchKeyboard()
  }

  /**
   * Focus goes to the field first so that it is the view the keyboard opens for.
   */
  private fun showSearchKeyboard() {
    binding.deliToolbarTextSearch.requestFocus()
    context.showKeyboard(binding.deliToolbarTextSearch)
  }

  /**
   * Builds a new drawable on each call, so earlier shadow state is not carried over. The resource
   * id is resolved to a color int here.
   */
  fun setDeliBackground(@ColorRes colorRes: Int) {
    val background = ToolbarBackgroundDrawable(context).apply {
      setFillColor(ContextCompat.getColor(context, colorRes))
    }
    setBackground(background)
  }

  /**
   * SRC_IN keeps the icon's alpha shape and replaces its colors with the tint.
   */
  fun setTintLeftIcon(@ColorRes colorRes: Int) {
    binding.apply {
      val tintColor = ContextCompat.getColor(context, colorRes)
      deliToolbarLeftIcon.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN)
    }
  }

  fun setTintRightIcon(@ColorRes colorRes: Int) {
    binding.apply {
      val tintColor = ContextCompat.getColor(context, colorRes)
      deliToolbarRightIcon.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN)
    }
  }

  fun setSearchColor(@ColorRes colorRes: Int) {
    binding.apply {
      deliToolbarTextSearch.setTextColor(ContextCompat.getColor(context, colorRes))
      deliToolbarTextSearch.setHintTextColor(ContextCompat.getColor(context, colorRes))
      deliToolbarSearchClose.setColorFilter(
        ContextCompat.getColor(context, colorRes),
        PorterDuff.Mode.SRC_IN
      )
    }
  }

  fun setTitleColor(@ColorRes colorRes: Int) {
    binding.apply {
      deliToolbarTitle.setTextColor(ContextCompat.getColor(context, colorRes))
    }
  }

  fun setSubTitleColor(@ColorRes colorRes: Int) {
    binding.apply {
      deliToolbarSubtitle.setTextColor(ContextCompat.getColor(context, colorRes))
    }
  }
}
