/*
 * Supplies the map screen's incident UI pieces: an optional action button, the coordinate
 * conversion used by both marker builders, and a fixed incident toast. buildWidgets chooses from
 * the loading state, item presence and route type whether a button appears and which string it
 * shows. widgetId exposes the shared id that identifies that button.
 */
package ru.belnolor.rents_history.presentation.ride_route.mapper.incident.map

import java.util.Date
import ru.belnolor.common.domain.entity.rent_route.MapRouteType
import ru.belnolor.common.domain.entity.rent_route.RouteParamsDate
import ru.belnolor.components.data.ui.ActionButtonWidgetUiData
import ru.belnolor.deli_dgis.data.DGisCoordinates
import ru.belnolor.design_system.components.primary_button.PrimaryButtonData
import ru.belnolor.design_system.components.primary_button.PrimaryButtonStyle
import ru.belnolor.design_system.components.primary_button.delegate.PrimaryButtonUiData
import ru.belnolor.design_system.components.toast_notification.ToastNotificationData
import ru.belnolor.design_system.components.toast_notification.delegate.ToastNotificationUiData
import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.design_system.extensions.toComponentText
import ru.belnolor.rents_history.R
import ru.belnolor.rents_history.domain.entity.IncidentData
import ru.belnolor.rents_history.presentation.common.DateFormatter
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.domain.ResourceManager

internal class IncidentMapUiDataMapper(
    private val resourceManager: ResourceManager,
    private val dateFormatter: DateFormatter
) {
    private companion object {
        const val WIDGET_ID = "trip_incident"
        const val TOAST_ID = "toast_incident_id"
    }

    /**
     * Wraps a single button in a list; the widget, the button and its click data all share
     * WIDGET_ID, which widgetId returns for matching clicks.
     */
    private fun createActionButton(text: String): List<ActionButtonWidgetUiData> = listOf(
        ActionButtonWidgetUiData(
            id = WIDGET_ID,
            buttonData = PrimaryButtonUiData(
                id = WIDGET_ID,
                primaryButtonData = PrimaryButtonData.Content(
                    style = PrimaryButtonStyle.primaryStyle,
                    title = text.toComponentText(),
                    enabled = true
                ),
                clickData = ClickData(id = WIDGET_ID)
            ),
            0
        )
    )

    fun buildWidgets(
        incidentData: IncidentData?,
        currentRouteParamsDate: RouteParamsDate?,
        selectedDate: Date?,
        isDataLoading: Boolean
    ): List<ActionButtonWidgetUiData> {
        // While loading, no button is shown, whatever data is present.
        if (isDataLoading) return emptyList()
        // A null incident list, null items and an empty list all count as no items, and without
        // items every branch below yields an empty list.
        val hasItems = incidentData?.items?.isNotEmpty() == true
        val current = currentRouteParamsDate?.mapRouteType
        val isDateRouteType = MapRouteType.isPeriod(current)
        val isAllRouteType = current == MapRouteType.ALL

        // Period routes are checked before ALL. For example, a period route with two items and a
        // selected date gets R.string.t formatted with that date's day and month, while the same
        // route with no selected date gets R.string.p.
        return when {
            hasItems && isDateRouteType -> {
                val text = if (selectedDate != null) {
                    resourceManager.getFormattedString(
                        R.string.t,
                        dateFormatter.formatDayMonth(selectedDate)
                    )
                } else {
                    resourceManager.getString(R.string.p)
                }
                createActionButton(text)
            }

            // ALL routes ignore the selected date and use R.string.p.
            hasItems && isAllRouteType -> {
                val text = resourceManager.getString(R.string.p)
                createActionButton(text)
            }

            else -> emptyList()
        }
    }

    fun widgetId(): String = WIDGET_ID

    /**
     * Argument order is latitude, then longitude.
     */
    fun toCoordinates(location: IncidentData.Item.Location): DGisCoordinates {
        return DGisCoordinates(
            location.latitude,
            location.longitude
        )
    }

    /**
     * Every toast carries the same TOAST_ID, icon and text.
     */
    fun createToast(): ToastNotificationUiData {
        return ToastNotificationUiData(
            id = TOAST_ID,
            data = ToastNotificationData(
                iconContent = ComponentIcon.Image.Drawable(
                    resId = R.drawable.h
                ),
                text = resourceManager.getString(R.string.q).toComponentText()
            )
        )
    }
}
