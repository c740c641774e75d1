/*
 * Recycler adapter that handles space items and badge action widget items through its two
 * delegates.
 */
package ru.belnolor.components.view.adapter

import ru.belnolor.components.view.delegate.BadgeActionWidgetViewDelegate
import ru.belnolor.design_system.components.space.delegate.SpaceViewDelegate
import ru.belnolor.util.android.utils.recycler.RecyclerAdapterDelegated

class BadgesAdapter : RecyclerAdapterDelegated(
    SpaceViewDelegate(),
    BadgeActionWidgetViewDelegate(),
)
