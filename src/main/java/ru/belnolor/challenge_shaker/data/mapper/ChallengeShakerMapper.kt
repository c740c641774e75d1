/*
 * Converts the challenge shaker network responses (draw, result, status, prize list and prize
 * details) into domain objects. Each public method takes one response and builds its domain type,
 * putting empty strings in place of missing text and empty lists in place of missing lists. The
 * draw, result and details methods handle their own promo or timer module type inline and pass
 * every other module to the shared module mapper. Header, button, background, icon, action and
 * analytics conversion goes to the injected mappers. The class holds no state of its own, so its
 * methods may be called in any order.
 */
package ru.belnolor.challenge_shaker.data.mapper

import java.util.Date

import ru.belnolor.analytics_events_api.data.mapper.AnalyticsEventsMapper
import ru.belnolor.challenge_shaker.data.dto.ChallengeShakerDrawResponse
import ru.belnolor.challenge_shaker.data.dto.ChallengeShakerResultResponse
import ru.belnolor.challenge_shaker.data.dto.ChallengeShakerStatusResponse
import ru.belnolor.challenge_shaker.data.dto.ShakerPrizeDetailsResponse
import ru.belnolor.challenge_shaker.data.dto.modules.PromoModuleDto
import ru.belnolor.challenge_shaker.data.dto.modules.TimerModuleDto
import ru.belnolor.challenge_shaker.data.dto.modules.toDate
import ru.belnolor.challenge_shaker.data.dto.prizes.ChallengeShakerPrizesResponse
import ru.belnolor.challenge_shaker.domain.entity.ChallengeShakerDrawData
import ru.belnolor.challenge_shaker.domain.entity.ChallengeShakerPrizesData
import ru.belnolor.challenge_shaker.domain.entity.ChallengeShakerResultData
import ru.belnolor.challenge_shaker.domain.entity.ChallengeShakerState
import ru.belnolor.challenge_shaker.domain.entity.ChallengeShakerStatus
import ru.belnolor.challenge_shaker.domain.entity.ShakerPrizeDetailsData
import ru.belnolor.challenge_shaker.domain.entity.blocks.PromoUiBlock
import ru.belnolor.challenge_shaker.domain.entity.blocks.TimerUiBlock
import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.components.data.mapper.ActionDtoMapper
import ru.belnolor.components.data.mapper.BackgroundDtoMapper
import ru.belnolor.components.data.mapper.ButtonDtoMapper
import ru.belnolor.components.data.mapper.HeaderDtoMapper
import ru.belnolor.components.data.mapper.ModuleDtoMapper
import ru.belnolor.components.data.mapper.TypedIconDtoMapper
import ru.belnolor.network.entity.toUrlString
import ru.belnolor.util.extensions.orFalse

/**
 * Each constructor dependency converts one nested piece of a response, so the methods below only
 * assemble the results and decide the module and status cases themselves.
 */
internal class ChallengeShakerMapper(
    private val headerMapper: HeaderDtoMapper,
    private val moduleMapper: ModuleDtoMapper,
    private val buttonMapper: ButtonDtoMapper,
    private val backgroundMapper: BackgroundDtoMapper,
    private val typedIconMapper: TypedIconDtoMapper,
    private val shakerPrizeMapper: ShakerPrizeDtoMapper,
    private val analyticsEventsMapper: AnalyticsEventsMapper,
    private val actionMapper: ActionDtoMapper,
) {
    /**
     * Builds the draw screen data. A null header stays null. Null module or button lists become
     * empty lists. Modules keep their order: promo modules become PromoUiBlock here, any other
     * module goes to moduleMapper, and mapNotNull drops any null that mapper returns.
     */
    fun mapDraw(response: ChallengeShakerDrawResponse): ChallengeShakerDrawData {
        return ChallengeShakerDrawData(
            header = response.header?.let { headerMapper.toUiBlock(it) },
            modules = response.modules?.mapNotNull { moduleDto ->
                when (moduleDto) {
                    is PromoModuleDto -> {
                        // The id falls back from the module id to its text and then to an empty
                        // string. A promo with no id and the text "Ride free" gets the id "Ride
                        // free", so two such promos with equal text share an id.
                        PromoUiBlock(
                            id = moduleDto.id ?: moduleDto.text ?: "",
                            imageUrl = moduleDto.imageUrl.toUrlString(),
                            text = moduleDto.text.orEmpty(),
                            code = moduleDto.code.orEmpty(),
                            background = backgroundMapper.map(moduleDto.background),
                        )
                    }
                    else -> moduleMapper.mapModule(moduleDto)
                }
            }.orEmpty(),
            buttons = response.buttons?.map(buttonMapper::map).orEmpty(),
            shouldShowNearestCarOnExit = response.shouldShowNearestCarOnExit.orFalse(),
            analyticsData = analyticsEventsMapper.fromParamsEvents(response.analyticsEventsWithParameters),
        )
    }

    /**
     * Builds the result screen data the same way as mapDraw, except that the module type handled
     * inline here is the timer module and there is no exit flag.
     */
    fun mapResult(response: ChallengeShakerResultResponse): ChallengeShakerResultData {
        return ChallengeShakerResultData(
            header = response.header?.let { headerMapper.toUiBlock(it) },
            modules = response.modules?.mapNotNull { moduleDto ->
                when (moduleDto) {
                    is TimerModuleDto -> {
                        // With no id, the id is the title followed directly by the subtitle, so
                        // "-20%" and "on rides" give "-20%on rides". The subtitle becomes the
                        // disclaimer and the title the discount. A missing end time makes the
                        // deadline the moment of mapping.
                        TimerUiBlock(
                            id = moduleDto.id ?: moduleDto.title + moduleDto.subtitle,
                            disclaimer = moduleDto.subtitle.orEmpty(),
                            discount = moduleDto.title.orEmpty(),
                            deadline = moduleDto.endAt?.toDate() ?: Date(),
                            deadlineDescription = moduleDto.deadlineDescription.orEmpty(),
                            imageUrl = moduleDto.imageUrl.toUrlString(),
                            background = backgroundMapper.map(moduleDto.background),
                            code = moduleDto.code.orEmpty(),
                        )
                    }
                    else -> moduleMapper.mapModule(moduleDto)
                }
            }.orEmpty(),
            buttons = response.buttons?.map(buttonMapper::map).orEmpty(),
            analyticsData = analyticsEventsMapper.fromParamsEvents(response.analyticsEventsWithParameters),
        )
    }

    /**
     * Builds the challenge status. The state comes from an exact, case-sensitive match on the
     * status string: "static", "available" and "unavailable" map to their states, while null or
     * any other value, such as "Available", gives DISABLED.
     */
    fun mapStatus(response: ChallengeShakerStatusResponse): ChallengeShakerStatus {
        return ChallengeShakerStatus(
            id = response.challengeId.orEmpty(),
            state = when (response.status) {
                "static" -> ChallengeShakerState.STATIC
                "available" -> ChallengeShakerState.AVAILABLE
                "unavailable" -> ChallengeShakerState.UNAVAILABLE
                else -> ChallengeShakerState.DISABLED
            },
            icon = response.icon?.let(typedIconMapper::toComponentIcon),
            prize = shakerPrizeMapper.map(response.prize),
            tip = response.tip.orEmpty(),
            uiBlockAction = actionMapper.map(response.action),
        )
    }

    /**
     * Builds the prize list screen. The header and placeholder objects are always created, even
     * when the response omits them, with empty strings in place of missing text. The about action
     * is kept only when the action mapper returns a UiBlockAction.UrlApp, and any other action
     * kind, or none, becomes null. An item with no status gets UNKNOWN without calling fromValue.
     */
    @Suppress("MagicNumber")
    fun mapPrizes(
        response: ChallengeShakerPrizesResponse,
    ): ChallengeShakerPrizesData {
        return ChallengeShakerPrizesData(
            header = ChallengeShakerPrizesData.Header(
                about = ChallengeShakerPrizesData.Header.About(
                    iconUrl = response.header?.about?.iconUrl.toUrlString(),
                    action = actionMapper.map(response.header?.about?.action) as? UiBlockAction.UrlApp,
                ),
                subtitle = response.header?.subtitle.orEmpty(),
                title = response.header?.title.orEmpty(),
            ),
            items = response.items?.map { item ->
                ChallengeShakerPrizesData.Item(
                    description = item.description.orEmpty(),
                    id = item.id.orEmpty(),
                    imageUrl = item.imageUrl.toUrlString(),
                    status = item.status?.let { ChallengeShakerPrizesData.Item.Status.fromValue(it) }
                        ?: ChallengeShakerPrizesData.Item.Status.UNKNOWN,
                    subtitle = item.subtitle.orEmpty(),
                    title = item.title.orEmpty(),
                )
            }.orEmpty(),
            placeholder = ChallengeShakerPrizesData.Placeholder(
                description = response.placeholder?.description.orEmpty(),
                imageUrl = response.placeholder?.imageUrl.toUrlString(),
            ),
        )
    }

    /**
     * Builds the prize details screen with the same promo handling as mapDraw, so a change to how
     * PromoUiBlock is built has to be made in both places.
     */
    fun mapPrizeDetails(response: ShakerPrizeDetailsResponse): ShakerPrizeDetailsData {
        return ShakerPrizeDetailsData(
            header = response.header?.let { headerMapper.toUiBlock(it) },
            modules = response.modules?.mapNotNull { moduleDto ->
                when (moduleDto) {
                    is PromoModuleDto -> {
                        PromoUiBlock(
                            id = moduleDto.id ?: moduleDto.text ?: "",
                            imageUrl = moduleDto.imageUrl.toUrlString(),
                            text = moduleDto.text.orEmpty(),
                            code = moduleDto.code.orEmpty(),
                            background = backgroundMapper.map(moduleDto.background),
                        )
                    }
                    else -> moduleMapper.mapModule(moduleDto)
                }
            }.orEmpty(),
            buttons = response.buttons?.map(buttonMapper::map).orEmpty(),
            analyticsData = analyticsEventsMapper.fromParamsEvents(response.analyticsEventsWithParameters),
        )
    }
}
