package ru.belnolor.deli_ui_kit.list_item

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import ru.belnolor.deli_ui_kit.R

/** The constraint layout of view_list_item that places the row's views. */
internal val ListItem.root: ConstraintLayout
    get() = ViewCompat.requireViewById(this, R.id.list_item_root)

/** Shows [badgesView] at the end of the row, in place of the badges shown there before. */
internal fun ListItem.setExternalBadgesView(badgesView: View) {
    externalBadges.run {
        removeAllViews()
        addView(badgesView)
    }
}

internal fun ListItem.clearExternalBadges() {
    externalBadges.removeAllViews()
}

private val ListItem.externalBadges: ViewGroup
    get() = ViewCompat.requireViewById(this, R.id.external_badges)
