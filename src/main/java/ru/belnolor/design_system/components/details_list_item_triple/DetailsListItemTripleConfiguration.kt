package ru.belnolor.design_system.components.details_list_item_triple

import android.view.Gravity

/**
 * How the middle text of a three-part details row is aligned.
 */
enum class DetailsListItemTripleConfiguration(val middleGravity: Int) {
    Center(Gravity.CENTER),
}
