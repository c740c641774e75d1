/*
 * Assembles the delegate list for dialog recyclers: the full shared set from the adapter package,
 * followed by dialog-specific delegates such as the legacy mint and smoky actions, arrow actions,
 * Lottie, toolbar and legacy image items. One click callback is given to every interactive
 * delegate in both parts.
 */
package ru.belnolor.components.view.base

import ru.belnolor.components.view.delegate.ActionButtonWidgetDelegate
import ru.belnolor.components.view.delegate.ArrowActionViewDelegate
import ru.belnolor.components.view.delegate.DelikitActionBlackViewDelegate
import ru.belnolor.components.view.delegate.DelikitActionBorderlessViewDelegate
import ru.belnolor.components.view.delegate.DelikitActionMintLegacyViewDelegate
import ru.belnolor.components.view.delegate.DelikitActionMintViewDelegate
import ru.belnolor.components.view.delegate.DelikitActionSmokyLegacyViewDelegate
import ru.belnolor.components.view.delegate.DelikitActionSmokyViewDelegate
import ru.belnolor.components.view.delegate.DelikitActionWhiteViewDelegate
import ru.belnolor.components.view.delegate.DividerViewDelegate
import ru.belnolor.components.view.delegate.ImageViewDelegateLegacy
import ru.belnolor.components.view.delegate.InfoTopicViewDelegate
import ru.belnolor.components.view.delegate.LottieViewDelegate
import ru.belnolor.components.view.delegate.SheetCenteredTitleViewDelegate
import ru.belnolor.components.view.delegate.SwitchItemViewDelegate
import ru.belnolor.components.view.delegate.SwitchItemWidgetDelegate
import ru.belnolor.components.view.delegate.TextViewDelegate
import ru.belnolor.components.view.delegate.ToolbarViewDelegate
import ru.belnolor.components.view.delegate.action_button.ActionButtonViewDelegate
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.ClickData

object DialogDelegates {

    /**
     * The shared function is called by its full name because, inside this object, the plain name
     * createDelegates would resolve to this member and call itself without end. The appended
     * DividerViewDelegate is the components one, not the design-system divider in the shared set.
     * A new list of new delegates is built on every call.
     */
    fun createDelegates(clickAction: (ClickData) -> Unit): List<AdapterDelegate> = ru.belnolor.components.view.adapter.createDelegates(clickAction) + listOf(
        TextViewDelegate(),
        ImageViewDelegateLegacy(),
        DelikitActionMintLegacyViewDelegate(clickAction),
        DelikitActionSmokyLegacyViewDelegate(clickAction),
        ArrowActionViewDelegate(clickAction),
        LottieViewDelegate(),
        DividerViewDelegate(),
        ToolbarViewDelegate(clickAction),
        SwitchItemViewDelegate(clickAction),
        SwitchItemWidgetDelegate(clickAction),
        ActionButtonViewDelegate(clickAction),
        SheetCenteredTitleViewDelegate(),
        InfoTopicViewDelegate(),
        DelikitActionSmokyViewDelegate(clickAction),
        DelikitActionMintViewDelegate(clickAction),
        DelikitActionBlackViewDelegate(clickAction),
        DelikitActionWhiteViewDelegate(clickAction),
        DelikitActionBorderlessViewDelegate(clickAction),
        ActionButtonWidgetDelegate(clickAction),
    )
}
