/*
 * Turns the rent invoice network response into the domain RentInvoiceData used by the screen.
 * mapToData is the entry point: it builds the header, the content blocks, the route module, the
 * flag that says whether to load the map, and the route badges. Content items are routed by their
 * runtime type: rating items go to the feedback mapper, invoice and promo items to the local
 * mappers, and everything else to the generic module mapper. Missing strings and lists become
 * empty values, while the header, promo buttons and route stay nullable.
 */
package ru.belnolor.rent.invoice.data.mapper

import ru.belnolor.common.data.dto.RentsHistoryRouteDto
import ru.belnolor.common.domain.entity.UiBlock
import ru.belnolor.common.domain.entity.rent_route.MapRouteType
import ru.belnolor.common.domain.entity.rent_route.RentsHistoryRouteUiBlock
import ru.belnolor.components.data.mapper.ActionDtoMapper
import ru.belnolor.components.data.mapper.HeaderDtoMapper
import ru.belnolor.components.data.mapper.ModuleDtoMapper
import ru.belnolor.feedback_rate.data.dto.RateItemDto
import ru.belnolor.feedback_rate.data.mapper.FeedbackRateDtoMapper
import ru.belnolor.network.entity.toIconUrl
import ru.belnolor.rent.invoice.data.dto.RentInvoiceDataResponse
import ru.belnolor.rent.invoice.data.dto.RentInvoiceItemDto
import ru.belnolor.rent.invoice.domain.entity.RentInvoiceData
import ru.belnolor.rent.invoice.domain.entity.RentInvoiceItem
import ru.belnolor.util.extensions.isInArray

internal class RentInvoiceDtoMapper(
    private val headerDtoMapper: HeaderDtoMapper,
    private val actionDtoMapper: ActionDtoMapper,
    private val moduleDtoMapper: ModuleDtoMapper,
    private val feedbackRateDtoMapper: FeedbackRateDtoMapper,
    private val isNewRatingEnabled: Boolean,
) {

    private fun mapInvoice(invoice: RentInvoiceItemDto.Invoice): RentInvoiceItem.Invoice {
        // A null hints list gives an empty list, and a null hint title becomes an empty string.
        fun mapHints(dtoItem: RentInvoiceItemDto.Invoice): List<RentInvoiceItem.Invoice.Hint> {
            return dtoItem.hints?.map {
                RentInvoiceItem.Invoice.Hint(
                    title = it.title.orEmpty(),
                    iconUrl = it.iconUrl.toIconUrl(),
                    action = actionDtoMapper.map(it.action)
                )
            }.orEmpty()
        }

        // Only the exact string "total" selects Total; any other type, including null, maps to
        // Default. A missing texts object gives three empty strings.
        fun mapItem(item: RentInvoiceItemDto.Invoice.Item): RentInvoiceItem.Invoice.Item {
            return RentInvoiceItem.Invoice.Item(
                type = when (item.type) {
                    "total" -> RentInvoiceItem.Invoice.Item.Type.Total
                    else -> RentInvoiceItem.Invoice.Item.Type.Default
                },
                texts = RentInvoiceItem.Invoice.Item.Texts(
                    start = item.texts?.start.orEmpty(),
                    middle = item.texts?.middle.orEmpty(),
                    end = item.texts?.end.orEmpty(),
                ),
            )
        }

        return RentInvoiceItem.Invoice(
            items = invoice.items?.map(::mapItem) ?: emptyList(),
            hints = mapHints(invoice)
        )
    }

    /**
     * Each promo item keeps its own kind: a Default item may carry a button, and a Voucher carries
     * a code.
     */
    private fun mapPromo(promo: RentInvoiceItemDto.Promo): RentInvoiceItem.Promo {
        fun mapSubtitle(
            subtitle: RentInvoiceItemDto.Promo.Item.Subtitle?
        ): RentInvoiceItem.Promo.Item.Subtitle =
            RentInvoiceItem.Promo.Item.Subtitle(
                primary = subtitle?.primary.orEmpty(),
                secondary = subtitle?.secondary.orEmpty(),
            )

        // This when is an expression with no else, so it must cover every Promo.Item subtype, and
        // a new DTO subtype will not compile until it gets a branch here.
        fun mapItem(item: RentInvoiceItemDto.Promo.Item): RentInvoiceItem.Promo.Item =
            when (item) {

                is RentInvoiceItemDto.Promo.Item.Default -> RentInvoiceItem.Promo.Item.Default(
                    title = item.title.orEmpty(),
                    subtitle = mapSubtitle(item.subtitle),
                    button = item.button?.let {
                        // Built only when the DTO has a button; otherwise the domain button stays
                        // null.
                        RentInvoiceItem.Promo.Item.Default.Button(
                            title = it.title.orEmpty(),
                            action = actionDtoMapper.map(it.action)
                        )
                    }
                )

                is RentInvoiceItemDto.Promo.Item.Voucher ->
                    RentInvoiceItem.Promo.Item.Voucher(
                        title = item.title.orEmpty(),
                        subtitle = mapSubtitle(item.subtitle),
                        code = item.code.orEmpty()
                    )
            }

        return RentInvoiceItem.Promo(items = promo.items?.map(::mapItem) ?: emptyList())
    }

    /**
     * Order matters: RateItemDto is checked first, and any item that is neither an invoice nor a
     * promo goes to the module mapper.
     */
    private fun mapBlocks(response: RentInvoiceDataResponse): List<UiBlock> {
        // Items whose mapper returns null are dropped, and a missing data or items list gives an
        // empty block list.
        return response.data?.items?.mapNotNull {
            when (it) {
                is RateItemDto -> feedbackRateDtoMapper.toUiBlock(it)
                is RentInvoiceItemDto.Invoice -> mapInvoice(it)
                is RentInvoiceItemDto.Promo -> mapPromo(it)
                else -> moduleDtoMapper.mapModule(it)
            }
        }.orEmpty()
    }

    fun mapToData(response: RentInvoiceDataResponse): RentInvoiceData {

        // When isNewRatingEnabled is false, badges are always empty, whatever the response holds.
        fun mapRouteBadges(
            list: List<RentsHistoryRouteDto.MapRouteBadgeDto>?
        ): List<RentInvoiceData.MapRouteBadge> =
            if (isNewRatingEnabled) {
                // Each badge keeps only its title, and a null title becomes an empty string.
                list?.map { dto -> RentInvoiceData.MapRouteBadge(dto.title.orEmpty()) } ?: emptyList()
            } else {
                emptyList()
            }

        // shouldLoadMap is true only when the route's map value resolves to ALL or PAGINATION. The
        // route goes through the generic module mapper and is kept only if the result is a
        // RentsHistoryRouteUiBlock; any other result, or a missing route, gives null.
        return RentInvoiceData(
            header = response.data?.header?.let { headerDtoMapper.toUiBlock(it) },
            blocks = mapBlocks(response),
            shouldLoadMap = MapRouteType.fromValue(response.data?.route?.map).isInArray(
                MapRouteType.ALL, MapRouteType.PAGINATION,
            ),
            badges = mapRouteBadges(response.data?.route?.badges),
            route = response.data?.route?.let { moduleDtoMapper.mapModule(it) } as? RentsHistoryRouteUiBlock
        )
    }

}
