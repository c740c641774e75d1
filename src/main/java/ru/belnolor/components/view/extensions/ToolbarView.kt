/*
 * Copies a ToolbarUiData onto a ToolbarView: texts, stubs, divider, close action, optional
 * padding, and at most one of animation, illustration or icon.
 */
package ru.belnolor.components.view.extensions

import ru.belnolor.components.data.ui.ToolbarUiData
import ru.belnolor.deli_ui_kit.base.Icon
import ru.belnolor.deli_ui_kit.toolbar.ToolbarView

fun ToolbarView.bindToolbarData(data: ToolbarUiData) {
    setTitle(data.title.get(), true)
    setTitleStub(data.titleStub)
    setSubTitle(data.subTitle.get(), true)
    setSubTitleStub(data.subTitleStub)
    setDividerVisible(data.divider)
    setActionCloseEnabled(data.closeAction)

    val padding = data.padding
    // A null padding leaves the view's existing padding in place.
    if (padding != null) {
        setContentPadding(padding.left, padding.top, padding.right, padding.bottom)
    }

    when {
        data.animation != null -> {
            setIcon(null)
            setIllustration(null)
            setAnimation(data.animation)
        }
        data.illustration != null -> {
            setIcon(null)
            // The cast gives null a type so the call resolves to the setAnimation taking
            // Icon.Url?.
            setAnimation(null as Icon.Url?)
            setIllustration(data.illustration)
        }
        data.icon != null -> {
            setAnimation(null as Icon.Url?)
            setIllustration(null)
            setIcon(data.icon)
        }
        else -> {
            setIcon(null)
            setIllustration(null)
            setAnimation(null as Icon.Url?)
        }
    }
}
