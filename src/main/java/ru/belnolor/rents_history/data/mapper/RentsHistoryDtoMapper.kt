/*
 * Converts rent-history network DTOs into domain entities for four screens: the ride list, ride
 * details, the payment list and payment details. Missing strings mostly become empty, missing
 * numbers become zero and missing dates become the current time. The four public entry points
 * share private helpers for cars, costs, pay info, hints and billing blocks. Any block type not
 * handled here is passed to ModuleDtoMapper. Incident lists are filled only when
 * isNewRatingEnabled is true, and the class keeps no mutable state of its own beyond its injected
 * collaborators.
 */
package ru.belnolor.rents_history.data.mapper

import com.google.gson.Gson
import java.util.Date
import ru.belnolor.common.data.dto.CostDto
import ru.belnolor.common.data.dto.RentIncidentDto
import ru.belnolor.common.data.dto.RentsHistoryRouteDto
import ru.belnolor.common.domain.entity.CarBasic
import ru.belnolor.common.domain.entity.CostInfo
import ru.belnolor.common.domain.entity.DetailsListItemDoubleUiBlock
import ru.belnolor.common.domain.entity.DetailsListItemTripleUiBlock
import ru.belnolor.common.domain.entity.UiBlock
import ru.belnolor.common.domain.entity.rent_route.MapRouteType
import ru.belnolor.common.domain.entity.rent_route.RentIncident
import ru.belnolor.common.domain.entity.rent_route.RentIncidentStyleBackground
import ru.belnolor.components.data.mapper.ActionDtoMapper
import ru.belnolor.components.data.mapper.ModuleDtoMapper
import ru.belnolor.components.data.mapper.OldBadgeDtoMapper
import ru.belnolor.core.navigation.SerializedField
import ru.belnolor.debt.data.dto.PayInfoDto
import ru.belnolor.feedback_rate.data.dto.RateItemDto
import ru.belnolor.feedback_rate.data.mapper.FeedbackRateDtoMapper
import ru.belnolor.network.entity.toIconUrl
import ru.belnolor.rents_history.data.dto.CarInfoDto
import ru.belnolor.rents_history.data.dto.HistoryPaymentDetailsResponse
import ru.belnolor.rents_history.data.dto.HistoryPaymentsResponse
import ru.belnolor.rents_history.data.dto.RentsHistoryBillingDto
import ru.belnolor.rents_history.data.dto.RentsHistoryBillingDto.BillingGroupDto
import ru.belnolor.rents_history.data.dto.RentsHistoryExtrasDto
import ru.belnolor.rents_history.data.dto.RentsHistoryHintDto
import ru.belnolor.rents_history.data.dto.RentsHistoryLabelDto
import ru.belnolor.rents_history.data.dto.RideDetailsResponse
import ru.belnolor.rents_history.data.dto.RidesResponse
import ru.belnolor.rents_history.domain.entity.HistoryPaymentDetailsData
import ru.belnolor.rents_history.domain.entity.HistoryPaymentItem
import ru.belnolor.rents_history.domain.entity.HistoryPaymentsData
import ru.belnolor.rents_history.domain.entity.PageLinks
import ru.belnolor.rents_history.domain.entity.PayInfo
import ru.belnolor.rents_history.domain.entity.RentsHistoryBillingUiBlock
import ru.belnolor.rents_history.domain.entity.RentsHistoryExtrasUiBlock
import ru.belnolor.rents_history.domain.entity.RentsHistoryHintUiBlock
import ru.belnolor.rents_history.domain.entity.RentsHistoryLabelUiBlock
import ru.belnolor.rents_history.domain.entity.RideDetails
import ru.belnolor.rents_history.domain.entity.RideItem
import ru.belnolor.rents_history.domain.entity.RidesData
import ru.belnolor.rents_history.domain.entity.ViolatedAt
import ru.belnolor.util.extensions.isInArray
import ru.belnolor.util.extensions.orZeroDouble

/**
 * Holds the collaborators used for nested pieces: actions, badges, rating blocks and generic
 * modules. gson serializes part-payment data into a string payload. isNewRatingEnabled is a fixed
 * switch for incident mapping.
 */
internal class RentsHistoryDtoMapper(
    private val moduleDtoMapper: ModuleDtoMapper,
    private val actionDtoMapper: ActionDtoMapper,
    private val feedbackRateDtoMapper: FeedbackRateDtoMapper,
    private val gson: Gson,
    private val badgeDtoMapper: OldBadgeDtoMapper,
    private val isNewRatingEnabled: Boolean,
) {

    /**
     * Maps a page of rides; a null item list gives an empty page. Only the next link is copied
     * into PageLinks, so pagination depends on response.links.next being present.
     */
    fun toRidesData(response: RidesResponse) = RidesData(
        items = response.items.orEmpty().map { ride ->
            RideItem(
                rentId = ride.rentId.orEmpty(),
                startedAt = ride.startedAt.let {
                    // shouldLoadMap below is true only when the route map value converts to ALL or
                    // PAGINATION; a missing route gives MapRouteType.fromValue(null). The pay info
                    // is keyed by rentId, so a ride without an id gets an empty entityId.
                    RideItem.StartedAt(
                        title = it?.title.orEmpty(),
                        date = it?.date ?: Date(),
                    )
                },
                car = ride.car.toCarBasic(),
                cost = ride.cost.toCostInfo(),
                shouldLoadMap = ride.route?.map.let(MapRouteType::fromValue)
                    .isInArray(MapRouteType.ALL, MapRouteType.PAGINATION),
                payInfo = ride.pay.toPayInfo(
                    entityId = ride.rentId.orEmpty(),
                ),
                incidents = ride.route?.incidents.let(::toRentIncidents),
                extra = ride.extra?.let { extra ->
                    RentsHistoryExtrasUiBlock.Extra(
                        title = extra.title.orEmpty(),
                        badgeNotification = extra.notification?.let {
                            // The badge is built only when a notification is present; otherwise
                            // badgeNotification stays null, while the action is always passed
                            // through the action mapper.
                            badgeDtoMapper.toNotificationItem(
                                dtoValue = it,
                            )
                        },
                        action = actionDtoMapper.map(extra.action),
                    )
                }
            )
        },
        unpaid = response.unpaid.orEmpty(),
        links = PageLinks(
            next = response.links?.next,
        )
    )

    /**
     * with(response.data) lets a null data object still produce a RideDetails, with empty ids and
     * titles, a default car and an empty block list.
     */
    fun toRideDetails(response: RideDetailsResponse) = with(response.data) {
        // The first route DTO in the list supplies both the map flag and the incidents; any later
        // route items are ignored here. The route item is not matched in the when below, so it
        // still falls through to moduleDtoMapper.
        val routeDtoItem = this?.items?.firstOrNull {
            it is RentsHistoryRouteDto
        } as? RentsHistoryRouteDto

        // mapNotNull drops labels without a title and any block that a mapper returns as null. The
        // extras block id is the DTO's toString() text, so two extras blocks get the same id
        // whenever their toString() output is identical.
        RideDetails(
            rentId = this?.rentId.orEmpty(),
            title = this?.title.orEmpty(),
            car = this?.car.toCarBasic(),
            shouldLoadMap = routeDtoItem?.map.let(MapRouteType::fromValue)
                .isInArray(MapRouteType.ALL, MapRouteType.PAGINATION),
            incidents = routeDtoItem?.incidents.let(::toRentIncidents),
            items = this?.items.orEmpty().mapNotNull { item ->
                when (item) {
                    is RentsHistoryHintDto -> toUiBlock(item)
                    is RentsHistoryExtrasDto -> RentsHistoryExtrasUiBlock(
                        id = item.toString(),
                        items = item.items.orEmpty().map { extra ->
                            RentsHistoryExtrasUiBlock.Extra(
                                title = extra.title.orEmpty(),
                                badgeNotification = extra.notification?.let {
                                    badgeDtoMapper.toNotificationItem(
                                        dtoValue = it,
                                    )
                                },
                                action = actionDtoMapper.map(extra.action),
                            )
                        },
                    )
                    is RentsHistoryBillingDto -> toUiBlock(item)
                    is RateItemDto -> feedbackRateDtoMapper.toUiBlock(item)
                    is RentsHistoryLabelDto -> item.title?.let { title ->
                        RentsHistoryLabelUiBlock(
                            title = title,
                            iconUrl = item.iconUrl.toIconUrl(),
                        )
                    }
                    else -> moduleDtoMapper.mapModule(item)
                }
            },
            fileUrl = this?.fileUrl,
            payInfo = this?.pay.toPayInfo(
                entityId = this?.rentId.orEmpty(),
            ),
        )
    }

    /**
     * Builds the payments list the same way as the ride list. Both cost and fullCost fall back to
     * value 0.0 with an empty currency, and the pay info is keyed by the payment id rather than a
     * rent id.
     */
    fun toHistoryPaymentsData(response: HistoryPaymentsResponse) = HistoryPaymentsData(
        items = response.items.orEmpty().map { item ->
            HistoryPaymentItem(
                id = item.id.orEmpty(),
                type = item.type.orEmpty(),
                status = item.status.orEmpty(),
                paymentDescription = item.paymentDescription.orEmpty(),
                subtitle = item.subtitle.orEmpty(),
                description = item.description.orEmpty(),
                violatedAt = ViolatedAt(
                    title = item.violatedAt?.title.orEmpty(),
                    date = item.violatedAt?.date ?: Date(),
                ),
                car = item.car.toCarBasic(),
                cost = item.cost.toCostInfo(),
                fullCost = item.fullCost.toCostInfo(),
                payInfo = item.pay.toPayInfo(
                    entityId = item.id.orEmpty(),
                ),
            )
        },
        unpaid = response.unpaid.orEmpty(),
        links = PageLinks(
            next = response.links?.next,
        ),
    )

    /**
     * A null data object still yields a result: an empty id, the type Unknown(""), an empty
     * rentId, now as violatedAt and no blocks.
     */
    fun toHistoryPaymentDetailsData(response: HistoryPaymentDetailsResponse) = with(response.data) {
        // The type is matched on exact, case-sensitive strings. For example, "parking" or
        // "TollRoad" becomes Unknown with the raw text kept, while "tollRoad" becomes TollRoad.
        // Only hint and billing blocks are mapped locally; everything else goes to
        // moduleDtoMapper.
        HistoryPaymentDetailsData(
            id = this?.id.orEmpty(),
            type = when (this?.type.orEmpty()) {
                "tollRoad" -> HistoryPaymentDetailsData.Type.TollRoad
                "violation" -> HistoryPaymentDetailsData.Type.Violation
                "penalty" -> HistoryPaymentDetailsData.Type.Penalty
                "subscription" -> HistoryPaymentDetailsData.Type.Subscription
                else -> HistoryPaymentDetailsData.Type.Unknown(
                    value = this?.type.orEmpty(),
                )
            },
            rentId = this?.rent?.id.orEmpty(),
            violatedAt = ViolatedAt(
                title = this?.violatedAt?.title.orEmpty(),
                date = this?.violatedAt?.date ?: Date(),
            ),
            car = this?.car.toCarBasic(),
            blocks = this?.items.orEmpty().mapNotNull { item ->
                when (item) {
                    is RentsHistoryHintDto -> toUiBlock(item)
                    is RentsHistoryBillingDto -> toUiBlock(item)
                    else -> moduleDtoMapper.mapModule(item)
                }
            },
            payInfo = this?.pay.toPayInfo(
                entityId = this?.id.orEmpty(),
            ),
        )
    }

    // Incidents are shown only when the new rating is enabled.
    private fun toRentIncidents(listDto: List<RentIncidentDto>?) =
        if (!isNewRatingEnabled || listDto == null) {
            // A disabled flag and a missing list give the same result, so callers cannot tell the
            // two cases apart.
            emptyList()
        } else {
            // Keeps the order from the response; a missing style is passed to fromString as an
            // empty string.
            listDto.map { rentIncidentDto ->
                RentIncident(
                    title = rentIncidentDto.title.orEmpty(),
                    style = RentIncidentStyleBackground.fromString(rentIncidentDto.style.orEmpty()),
                )
            }
        }

    /**
     * A null CostDto yields 0.0 with an empty currency and description, so a missing cost looks
     * the same as a zero cost.
     */
    private fun CostDto?.toCostInfo() = CostInfo(
        value = this?.value.orZeroDouble(),
        currency = this?.currency.orEmpty(),
        description = this?.description.orEmpty(),
    )

    /**
     * The plate number comes from vehicleNumber. status is set only when vehicleNumberAction
     * exists, and otherwise stays null rather than holding a mapped empty action.
     */
    private fun CarInfoDto?.toCarBasic() = CarBasic(
        title = this?.title.orEmpty(),
        number = this?.vehicleNumber.orEmpty(),
        status = this?.vehicleNumberAction?.let(actionDtoMapper::map),
        iconUrl = this?.images?.iconUrl.toIconUrl(),
    )

    /**
     * The block id is the DTO's toString() text, so it changes whenever any field that toString()
     * prints changes.
     */
    private fun toUiBlock(blockDto: RentsHistoryHintDto) =
        RentsHistoryHintUiBlock(
            id = blockDto.toString(),
            title = blockDto.title.orEmpty(),
            iconUrl = blockDto.iconUrl.toIconUrl(),
            action = actionDtoMapper.map(blockDto.action),
        )

    /**
     * Returns null when the pay DTO is absent, so the caller shows no pay info. The parts object
     * is serialized to JSON with gson and stored together with PayInfoPartsDto's class; when parts
     * is null, partsPayParamsPayload is null.
     */
    private fun PayInfoDto?.toPayInfo(entityId: String) = this?.let { payDto ->
        PayInfo(
            entityId = entityId,
            title = payDto.title.orEmpty(),
            actionBlock = payDto.action?.let(actionDtoMapper::map),
            partsPayParamsPayload = payDto.parts?.let { partsDto ->
                SerializedField(
                    sourceValue = gson.toJson(partsDto),
                    clazz = PayInfoDto.PayInfoPartsDto::class.java,
                )
            },
        )
    }

    /**
     * Flattens a billing DTO into one block: group entries become GroupUiBlock rows, and every
     * other entry goes through moduleDtoMapper. The input order is kept.
     */
    private fun toUiBlock(blockDto: RentsHistoryBillingDto): UiBlock {
        // The list is typed as nullable so mapModule results can be added directly; filterNotNull
        // then removes the nulls before the block is built.
        val items = buildList<UiBlock?> {
            // A null items list leaves the billing block empty instead of failing.
            blockDto.items?.forEach { item ->
                when (item) {
                    is BillingGroupDto -> {
                        add(
                            RentsHistoryBillingUiBlock.GroupUiBlock(
                                items = item.items.orEmpty().map { innerItem ->
                                    val texts = innerItem.texts
                                    // Row shape rule: type "default" with a middle text gives a
                                    // grey triple row; "default" without a middle text gives a
                                    // small grey double row; any other type, including null, gives
                                    // a large black double row.
                                    if (innerItem.type == "default" && texts?.middle != null) {
                                        // The id joins the three texts with underscores, and a
                                        // null part prints as "null" in the template. For example,
                                        // start "Fuel", middle "10 l" and end null give "Fuel_10
                                        // l_null".
                                        DetailsListItemTripleUiBlock(
                                            id = "${texts.start}_${texts.middle}_${texts.end}",
                                            style = DetailsListItemTripleUiBlock.Style.GREY,
                                            textStart = texts.start.orEmpty(),
                                            textMiddle = texts.middle.orEmpty(),
                                            textEnd = texts.end.orEmpty(),
                                        )
                                    } else if (innerItem.type == "default") {
                                        // The id chains size, style, start and end with
                                        // underscores. String.plus turns a null text into "null",
                                        // so start "Rent" and end null give
                                        // "<size>_<style>_Rent_null". Rows with identical texts
                                        // therefore share an id.
                                        DetailsListItemDoubleUiBlock(
                                            id = DetailsListItemDoubleUiBlock.Size.S.toString()
                                                .plus("_").plus(DetailsListItemDoubleUiBlock.Style.GREY)
                                                .plus("_").plus(innerItem.texts?.start)
                                                .plus("_").plus(innerItem.texts?.end),
                                            style = DetailsListItemDoubleUiBlock.Style.GREY,
                                            textStart = innerItem.texts?.start.orEmpty(),
                                            textEnd = innerItem.texts?.end.orEmpty(),
                                            size = DetailsListItemDoubleUiBlock.Size.S,
                                        )
                                    } else {
                                        // Same id scheme with the large size and the black style;
                                        // this branch catches every type other than "default",
                                        // including a missing type.
                                        DetailsListItemDoubleUiBlock(
                                            id = DetailsListItemDoubleUiBlock.Size.L.toString()
                                                .plus("_").plus(DetailsListItemDoubleUiBlock.Style.BLACK)
                                                .plus("_").plus(innerItem.texts?.start)
                                                .plus("_").plus(innerItem.texts?.end),
                                            style = DetailsListItemDoubleUiBlock.Style.BLACK,
                                            textStart = innerItem.texts?.start.orEmpty(),
                                            textEnd = innerItem.texts?.end.orEmpty(),
                                            size = DetailsListItemDoubleUiBlock.Size.L,
                                        )
                                    }
                                },
                                title = item.title,
                            )
                        )
                    }
                    else -> {
                        // A billing entry that is not a group is left to the module mapper; a null
                        // result is removed by filterNotNull.
                        add(
                            moduleDtoMapper.mapModule(item)
                        )
                    }
                }
            }
        }.filterNotNull().toList()

        // The block id is the DTO's toString() text, the same scheme used for hint and extras
        // blocks.
        return RentsHistoryBillingUiBlock(
            id = blockDto.toString(),
            items = items,
        )
    }
}
