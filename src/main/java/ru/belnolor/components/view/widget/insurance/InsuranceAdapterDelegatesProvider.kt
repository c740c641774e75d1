/*
 * Builds the adapter delegates for the insurance list: a spacer delegate plus three list-item and
 * switch row delegates, all sharing one click callback.
 */
package ru.belnolor.components.view.widget.insurance

import ru.belnolor.components.view.delegate.ListItemViewDelegate
import ru.belnolor.components.view.delegate.ListItemWidgetDelegate
import ru.belnolor.components.view.delegate.SwitchItemWidgetDelegate
import ru.belnolor.design_system.components.space.delegate.SpaceViewDelegate
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.ClickData

internal object InsuranceAdapterDelegatesProvider {

    /**
     * Each call creates new delegate instances; only the spacer delegate takes no click callback.
     */
    fun createDelegates(clickAction: (ClickData) -> Unit): Array<AdapterDelegate> = arrayOf(
        SpaceViewDelegate(),
        ListItemViewDelegate(clickAction),
        SwitchItemWidgetDelegate(clickAction),
        ListItemWidgetDelegate(clickAction),
    )
}
