/*
 * Single stateless divider list item, where every use shares the same object.
 */
package ru.belnolor.components.data.ui

import ru.belnolor.util.android.utils.recycler.UiData

object DividerUiData : UiData
