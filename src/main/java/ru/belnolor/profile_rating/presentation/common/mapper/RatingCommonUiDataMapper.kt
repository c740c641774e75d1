/*
 * Turns rating widgets and checklist items into recycler items that several rating lists place
 * among their own blocks. The widget title and the widget group always get the same fixed ids, and
 * checklist rows get ids from their position, so a list should hold one title and one group at
 * most to keep its ids unique. The widget count picks one size for the whole group, and that size
 * then sets every widget's line limits and whether the group scrolls.
 */
package ru.belnolor.profile_rating.presentation.common.mapper

import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.design_system.extensions.toComponentText
import ru.belnolor.profile_rating.domain.entity.ProfileRatingCheckListItem
import ru.belnolor.profile_rating.domain.entity.ProfileRatingWidget
import ru.belnolor.profile_rating.presentation.common.data.checked.RatingInfoWidgetChecklistData
import ru.belnolor.profile_rating.presentation.common.data.checked.RatingInfoWidgetChecklistStyle
import ru.belnolor.profile_rating.presentation.common.data.checked.RatingInfoWidgetChecklistUIData
import ru.belnolor.profile_rating.presentation.common.data.rating_title.RatingTitleData
import ru.belnolor.profile_rating.presentation.common.data.rating_title.RatingTitleUiData
import ru.belnolor.profile_rating.presentation.common.data.rating_widget.RatingWidgetInfoData
import ru.belnolor.profile_rating.presentation.common.data.rating_widget.RatingWidgetInfoSize
import ru.belnolor.profile_rating.presentation.common.data.rating_widget.RatingWidgetInfoUiData
import ru.belnolor.profile_rating.presentation.common.data.rating_widget_group.RatingWidgetInfoGroupData
import ru.belnolor.profile_rating.presentation.common.data.rating_widget_group.RatingWidgetInfoGroupMode
import ru.belnolor.profile_rating.presentation.common.data.rating_widget_group.RatingWidgetInfoGroupUiData
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

/**
 * The blocks the rating details and the rating changes share: the widgets' title and group and
 * the checklist. A widget's click carries [mapperKey] as id and the widget id as payload.
 */
class RatingCommonUiDataMapper {

    /**
     * A click handler can tell a widget click from other clicks by this id, then read the widget
     * id from the payload.
     */
    val mapperKey: String = "id_rating_widget"

    /**
     * Returns the title item's id, not a title text, so a caller can find or compare the title
     * item in a list.
     */
    fun commonTitle(): String = ID_WIDGETS_TITLE

    /**
     * The fixed id lets the recycler treat a rebuilt title as the same item and update it in
     * place.
     */
    fun createWidgetsTitle(title: String): UiData =
        RatingTitleUiData(itemId = ID_WIDGETS_TITLE, data = RatingTitleData(title.toComponentText()))

    /**
     * The widget count picks the size (one large, two medium, more small); small widgets scroll in
     * a row, the others stack.
     */
    fun createWidgetsList(widgets: List<ProfileRatingWidget>): UiData {
        // Worked out once from the list length and given to every widget, so all widgets in one
        // group share a single size.
        val size = RatingWidgetInfoSize.fromCount(widgets.size)
        // Each item is keyed by its widget id. A blank badge URL or a blank percent becomes null,
        // so that part is left out rather than shown empty: a percent of "" gives no steps.
        val items = widgets.map { widget ->
            RatingWidgetInfoUiData(
                itemId = widget.id,
                widgetRatingInfoData = RatingWidgetInfoData(
                    icon = ComponentIcon.Image.Url(widget.iconUrl),
                    title = widget.coloredText.toComponentText(),
                    subtitle = widget.text.toComponentText(),
                    titleMaxLines = if (size == RatingWidgetInfoSize.Small) 1 else 2,
                    subtitleMaxLines = if (size == RatingWidgetInfoSize.Small) 2 else 3,
                    backgroundColor = widget.color,
                    size = size,
                    badgeIcon = widget.changesBadgeUrl.takeIf { it.isNotBlank() }?.let { ComponentIcon.Image.Url(it) },
                    steps = widget.percent.takeIf { it.isNotBlank() }?.toComponentText(),
                ),
                clickData = ClickData(id = mapperKey, payload = widget.id),
            )
        }
        // Only small widgets scroll sideways in a row; a group of large or medium widgets stacks
        // them one under another.
        val mode = if (size == RatingWidgetInfoSize.Small) RatingWidgetInfoGroupMode.SCROLLABLE else RatingWidgetInfoGroupMode.FIXED
        return RatingWidgetInfoGroupUiData(
            itemId = ID_WIDGETS_GROUP,
            widgetRatingInfoGroupData = RatingWidgetInfoGroupData(uiItems = items, mode = mode),
        )
    }

    /**
     * The ids come from list position, as in "id_checklist_0", "id_checklist_1", so the same item
     * gets a new id if the order changes.
     */
    fun mapChecklist(items: List<ProfileRatingCheckListItem>): List<UiData> =
        items.mapIndexed { index, item ->
            RatingInfoWidgetChecklistUIData(
                itemId = "id_checklist_$index",
                data = RatingInfoWidgetChecklistData(
                    text = item.title.toComponentText(),
                    style = if (item.isChecked) RatingInfoWidgetChecklistStyle.Checked else RatingInfoWidgetChecklistStyle.Unchecked,
                ),
            )
        }

    private companion object {
        /**
         * The same ids are used on every call, so two titles or two groups in one list would
         * clash.
         */
        const val ID_WIDGETS_TITLE = "id_widgets_title"
        const val ID_WIDGETS_GROUP = "id_widgets_group"
    }
}
