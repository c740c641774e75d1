/*
 * Immutable toolbar description for a recycler-based UI. It holds title and subtitle text with
 * stub flags, optional icon, illustration and animation, close and back click payloads, and
 * optional padding, and it exposes an item id through UiData.
 */
package ru.belnolor.components.data.ui

import ru.belnolor.components.view.base.Spaces
import ru.belnolor.deli_ui_kit.base.Icon
import ru.belnolor.util.android.data.CharSequenceString
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

data class ToolbarUiData(
    val title: CharSequenceString = CharSequenceString(),
    val titleStub: Boolean = false,
    val subTitle: CharSequenceString = CharSequenceString(),
    val subTitleStub: Boolean = false,
    val icon: Icon? = null,
    val illustration: Icon? = null,
    val animation: Icon.Url? = null,
    val closeClickData: ClickData = ClickData("cancel"),
    val backClickData: ClickData? = null,
    val divider: Boolean = false,
    val closeAction: Boolean = true,
    val padding: Padding? = null,
) : UiData {

    /**
     * Item identity is taken from the title, so two toolbars with equal titles report the same id.
     */
    override val itemId: CharSequenceString
        get() = title

    /**
     * Every side defaults to Spaces.space20, so Padding() gives equal spacing on all four sides.
     */
    data class Padding(
        val left: Int = Spaces.space20,
        val top: Int = Spaces.space20,
        val right: Int = Spaces.space20,
        val bottom: Int = Spaces.space20,
    )

}
