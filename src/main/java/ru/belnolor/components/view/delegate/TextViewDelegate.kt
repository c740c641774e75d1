/*
 * Binds a TextUiData item to one TextView, applying padding, text appearance, optional color,
 * gravity and text on every bind. The text is plain, or converted with buildSpanned when allowHtml
 * is set. Link handling is switched on only if the resulting text contains URL spans. Padding is
 * written twice, so the final values combine the item's base padding with the style's extra side
 * padding.
 */
package ru.belnolor.components.view.delegate

import android.text.method.LinkMovementMethod
import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.components.R
import ru.belnolor.components.data.ui.TextUiData
import ru.belnolor.components.databinding.ViewTextDelegateBinding
import ru.belnolor.util.android.extensions.applyTextStyle
import ru.belnolor.util.android.extensions.buildSpanned
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

class TextViewDelegate : AdapterDelegate {

    override fun isForViewType(uiData: UiData) = uiData is TextUiData

    override fun createViewHolder(parent: ViewGroup) = ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(
        parent,
        R.layout.view_text_delegate
    ) {

        private val viewBinding by viewBinding(ViewTextDelegateBinding::bind)

        override fun bind(data: UiData) {
            val uiData = data as TextUiData
            viewBinding.textView.apply {
                // Setting padding from the item first keeps the later side addition from piling up
                // across rebinds of a recycled view.
                setPadding(
                    uiData.paddingHorizontal,
                    uiData.paddingVertical,
                    uiData.paddingHorizontal,
                    uiData.paddingVertical
                )
                applyTextStyle(uiData.style.appearance)
                // When color is null, setTextColor is not called here.
                uiData.style.color?.let {
                    setTextColor(it)
                }
                gravity = uiData.style.gravity
                text = if (uiData.allowHtml) {
                    uiData.text.value.buildSpanned()
                } else {
                    uiData.text.value
                }
                // getUrls lists the URLSpans in the text just set. LinkMovementMethod makes those
                // spans respond to taps, and null removes link handling from a view reused for
                // text without links.
                movementMethod = if (urls.isNotEmpty()) LinkMovementMethod.getInstance() else null
                // For example, paddingHorizontal 16 and extraSidePadding 8 give left and right
                // padding of 24, while top and bottom keep paddingVertical.
                setPadding(
                    paddingLeft + uiData.style.extraSidePadding,
                    paddingTop,
                    paddingRight + uiData.style.extraSidePadding,
                    paddingBottom
                )
            }
        }
    }
}
