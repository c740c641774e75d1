/*
 * Turns a polymorphic action DTO into the matching UiBlockAction, attaching analytics data that is
 * built once per call. URL, deeplink and share branches drop the action when their string is null
 * or blank, and URLs pass through ApiUrl.buildUrl. Detail-like payloads are serialized to JSON
 * with Gson and wrapped in a SerializedField tagged as DetailsDto. Hints are first reshaped by
 * DetailsDtoMapper, so they reach the UI as the same Details action. A null DTO or an unlisted
 * subtype yields null.
 */
package ru.belnolor.components.data.mapper

import com.google.gson.Gson
import ru.belnolor.common.data.dto.AnalyticsEventsWithParamsDto
import ru.belnolor.analytics_events_api.data.mapper.AnalyticsEventsMapper
import ru.belnolor.common.data.dto.ActionDto
import ru.belnolor.common.data.dto.DetailsDto
import ru.belnolor.common.data.mapper.RatingGoalDtoMapper
import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.common.domain.mapper.JsonReader
import ru.belnolor.core.navigation.SerializedField
import ru.belnolor.network.ApiUrl
import ru.belnolor.util.extensions.orFalse

class ActionDtoMapper(
    private val apiUrl: ApiUrl,
    private val detailsMapper: DetailsDtoMapper,
    private val ratingGoalMapper: RatingGoalDtoMapper,
    private val analyticsEventsMapper: AnalyticsEventsMapper,
    private val toastNotificationMapper: ToastNotificationInformationDtoMapper,
    private val gson: Gson,
    private val jsonReader: JsonReader
) {

    /**
     * analyticsEvents is only a fallback for when the DTO carries no events; ButtonDtoMapper
     * passes the button's own events here.
     */
    fun map(
        dto: ActionDto?,
        analyticsEvents: List<AnalyticsEventsWithParamsDto> = emptyList()
    ): UiBlockAction? {
        // Events on the DTO win even when they are an empty list; the argument is used only when
        // that field is null or dto itself is null.
        val actualAnalyticsEvents = (dto?.analyticsEventsWithParams ?: analyticsEvents)
        // Analytics data is computed before the branch is chosen, so it is built even when the
        // result ends up null, for example for a blank deeplink.
        val analyticsData = analyticsEventsMapper.toAnalyticsData(
            paramsEvents = actualAnalyticsEvents
        )

        return when (dto) {
            is ActionDto.Deeplink -> dto.deeplink
                ?.takeIf { it.isNotBlank() }
                ?.let { UiBlockAction.Deeplink(deeplink = it, data = analyticsData) }
            is ActionDto.UrlApp -> dto.url
                ?.takeIf { it.isNotBlank() }
                ?.let {
                    UiBlockAction.UrlApp(
                        url = apiUrl.buildUrl(url = it),
                        title = dto.title.orEmpty(),
                        data = analyticsData,
                        isHeaderHidden = dto.isHeaderHidden.orFalse()
                    )
                }
            is ActionDto.UrlBrowser -> dto.url
                ?.takeIf { it.isNotBlank() }
                ?.let {
                    UiBlockAction.UrlBrowser(
                        url = apiUrl.buildUrl(url = it),
                        data = analyticsData,
                    )
                }
            is ActionDto.Details -> dto.details?.let {
                // The details object is serialized back to JSON rather than mapped, so it can
                // travel as a SerializedField and be decoded later as DetailsDto.
                UiBlockAction.Details(
                    SerializedField(gson.toJson(it), DetailsDto::class.java),
                    data = analyticsData,
                )
            }
            is ActionDto.Hint -> dto.hint?.let {
                UiBlockAction.Details(
                    SerializedField(gson.toJson(detailsMapper.hintToDetails(it)), DetailsDto::class.java),
                    data = analyticsData,
                )
            }
            is ActionDto.Ok -> UiBlockAction.Ok(
                actionId = dto.actionId.orEmpty(),
                params = dto.params?.let { jsonReader.toJsonString(it) }.orEmpty(),
                navigationPayload = dto.navigationPayload?.let {
                    // navigationPayload is also tagged as DetailsDto and stays null when absent,
                    // unlike actionId and params, which default to empty strings.
                    SerializedField(gson.toJson(it), DetailsDto::class.java)
                },
                data = analyticsData,
            )
            is ActionDto.RatingGoal -> dto.details
                ?.let {
                    // A RatingGoal action needs its details; without them this branch returns
                    // null.
                    UiBlockAction.RatingGoal(
                        goal = ratingGoalMapper.map(it),
                        data = analyticsData
                    )
                }
            is ActionDto.SystemShare -> dto.text
                ?.takeIf { it.isNotBlank() }
                ?.let {
                    UiBlockAction.SystemShare(
                        text = it,
                        data = analyticsData
                    )
                }
            is ActionDto.Story -> UiBlockAction.Story(
                id = dto.storyId.orEmpty(),
                feed = dto.feed.orEmpty(),
                placeholders = dto.placeholders.orEmpty(),
                tags = dto.tags.orEmpty(),
                data = analyticsData
            )
            is ActionDto.Copy -> UiBlockAction.Copy(
                value = dto.value,
                notification = toastNotificationMapper.toUiBlock(dto.notification),
                data = analyticsData
            )
            else -> null
        }
    }
}
