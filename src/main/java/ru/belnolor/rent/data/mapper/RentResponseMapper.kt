/*
 * Turns a RentResponse DTO into the domain Rent, or into null when the rent id is missing or
 * blank. mapRent fills the top-level fields itself and passes the rent phase to buildState.
 * buildState picks one RentState by checking refuel data first and then the concrete subtype of
 * rentInfo. Its Book, Ride and Review branches use buildHeader, buildCarParams, buildTariff and
 * buildStopInfo. Stop-dialog parts and tariff details are not mapped to domain types; they are
 * kept as Gson JSON inside a SerializedField together with a Class. The class holds only injected
 * collaborators and keeps no mutable state.
 */
package ru.belnolor.rent.data.mapper

import com.google.gson.Gson

import ru.belnolor.cars.data.mapper.CarFeaturesDtoMapper
import ru.belnolor.common.data.dto.ActionDto
import ru.belnolor.common.data.dto.ButtonItemDto
import ru.belnolor.common.data.dto.DetailsDto
import ru.belnolor.common.data.dto.HeaderAdditionalInfoDto
import ru.belnolor.common.data.dto.HeaderDto
import ru.belnolor.common.data.mapper.HeaderAdditionalDtoMapper
import ru.belnolor.components.data.mapper.ActionDtoMapper
import ru.belnolor.components.data.mapper.ButtonDtoMapper
import ru.belnolor.core.navigation.SerializedField
import ru.belnolor.gas_stations.domain.entity.GasStationId
import ru.belnolor.geo_zones.data.mapper.GeoZoneMapper
import ru.belnolor.geo_zones.domain.entity.GeoZone
import ru.belnolor.geo_zones.domain.entity.GeoZoneType
import ru.belnolor.rent.R
import ru.belnolor.rent.data.dto.RentCarDetailsDto
import ru.belnolor.rent.data.dto.RentHeaderDto
import ru.belnolor.rent.data.dto.RentInfoDto
import ru.belnolor.rent.data.dto.RentRefuelInfoDto
import ru.belnolor.rent.data.dto.RentResponse
import ru.belnolor.rent.data.dto.book.RentBookInfoDto
import ru.belnolor.rent.data.dto.park.RentParkInfoDto
import ru.belnolor.rent.data.dto.review.RentReviewInfoDto
import ru.belnolor.rent.data.dto.ride.RentRideInfoDto
import ru.belnolor.rent.data.dto.ride.RentStopInfoDto
import ru.belnolor.rent.data.dto.ride.RentTariffStatusDto
import ru.belnolor.rent.domain.entity.Rent
import ru.belnolor.rent.domain.entity.RentState
import ru.belnolor.rent.domain.entity.inner.PaymentInfo
import ru.belnolor.rent.domain.entity.inner.PaymentInfoButton
import ru.belnolor.rent.domain.entity.inner.RentAnalyticsData
import ru.belnolor.rent.domain.entity.inner.RentCarParams
import ru.belnolor.rent.domain.entity.inner.RentHeader
import ru.belnolor.rent.domain.entity.inner.RentRefuelInfo
import ru.belnolor.rent.domain.entity.inner.RentRideStatus
import ru.belnolor.rent.domain.entity.inner.RentStopInfo
import ru.belnolor.rent.domain.entity.inner.RentTariff
import ru.belnolor.util.domain.ResourceManager
import ru.belnolor.util.extensions.orFalse
import ru.belnolor.util.extensions.orZeroInt
import ru.belnolor.util.extensions.orZeroLong

internal class RentResponseMapper(
	private val carFeaturesMapper: CarFeaturesDtoMapper,
	private val buttonMapper: ButtonDtoMapper,
	private val blocksMapper: RentBlocksDtoMapper,
	private val resourceManager: ResourceManager,
	private val carMapper: RentCarMapper,
	private val headerAdditionalMapper: HeaderAdditionalDtoMapper,
	private val actionMapper: ActionDtoMapper,
	private val gson: Gson,
	private val geoZoneMapper: GeoZoneMapper
) {

	/**
	 * A null or blank rentId, for example "  ", returns null before any other mapper runs. For any
	 * other id, state is always built, and buildState throws IllegalStateException when neither
	 * refuel data nor a known rentInfo subtype is present.
	 */
	fun mapRent(response: RentResponse): Rent? {
		val rentId = response.rentId
		return if (rentId.isNullOrBlank()) {
			null
		} else {
			val rentRefuelInfo = response.refuelInfo
			val rentInfo = response.rentInfo
			Rent(
				id = rentId,
				car = carMapper.mapCar(response),
				state = buildState(rentRefuelInfo, rentInfo),
				refuel = rentRefuelInfo?.let {
					// The phone defaults to an empty string, and both contact flags require a
					// non-blank phone. For example, isCallEnabled = true with phone "" gives
					// isPhoneCallEnabled = false.
					val phone = it.phone ?: ""
					// isBonusOffered is true whenever a bonus object exists, even if its title and
					// value are empty. isCancelPromptRequired uses the same gasStation check that
					// makes buildState choose Refuel.InProgress.
					RentRefuelInfo(
						phone = phone,
						isPhoneCallEnabled = (
								it.isCallEnabled.orFalse() && phone.isNotBlank()
								),
						isPhoneChatEnabled = (
								it.isChatEnabled.orFalse() && phone.isNotBlank()
								),
						isInApp = it.isInApp.orFalse(),
						deepLink = it.deepLink ?: "",
						chatBaseUrl = it.chatBaseUrl ?: "",
						title = it.bonus?.title.orEmpty(),
						value = it.bonus?.value.orEmpty(),
						isBonusOffered = it.bonus != null,
						isCancelPromptRequired = it.gasStation != null,
						cardNumber = it.cardNumber.orEmpty()
					)
				},
				destinationZone = geoZoneMapper.toZoneCombiner(
					type = GeoZoneType.Destination,
					features = response.destinationArea?.features
				).let { combiner ->
					GeoZone(GeoZoneType.Destination, combiner?.areas ?: emptyList(), combiner?.pins ?: emptyList(), emptyList())
				},
				analyticsData = response.analyticsInfo.let {
					// This uses let rather than ?.let, so a null analyticsInfo still produces
					// RentAnalyticsData, with all four ids empty.
					RentAnalyticsData(
						shortId = it?.shortId ?: "",
						carId = it?.carId ?: "",
						planId = it?.planId ?: "",
						bookId = it?.bookId ?: ""
					)
				},
				isShowingOtherCarsAllowed = response.isSharing.orFalse(),
				paymentInfo = response.paymentInfo?.let {
					// PaymentInfo is null only when the response has no paymentInfo. Inside it a
					// button object is always built: its title defaults to empty and its action is
					// whatever actionMapper returns for a possibly null action.
					PaymentInfo(
						title = it.title ?: "",
						bottomLinkText = it.bottomLinkText ?: "",
						bottomBarText = it.bottomBarText ?: "",
						button = PaymentInfoButton(
							title = it.button?.title ?: "",
							action = actionMapper.map(it.button?.action)
						)
					)
				}
			)
		}
	}

	/**
	 * Always returns a RentStopInfo. The server-provided dialog is used only when stopInfo exists
	 * and has a header. Otherwise a default dialog is built from string resources, and any modules
	 * or buttons the server sent are dropped.
	 */
	private fun buildStopInfo(stopInfo: RentStopInfoDto?): RentStopInfo {
		// The server header is re-serialized with hasDivider forced to true, whatever value it
		// arrived with.
		val serializedStopHeader = stopInfo?.header?.let { h ->
			SerializedField(
				value = gson.toJson(h.copy(hasDivider = true)),
				valueType = HeaderDto::class.java
			)
		}

		// Each module records its runtime class as valueType, not a shared declared type, so every
		// entry carries its own concrete class.
		val fields = stopInfo?.modules?.map { blockDto ->
			SerializedField(
				value = gson.toJson(blockDto),
				valueType = blockDto::class.java
			)
		}.orEmpty()

		val serializedPartnerBlocks = stopInfo?.buttons?.map { b ->
			SerializedField(
				value = gson.toJson(b),
				valueType = ButtonItemDto::class.java
			)
		}.orEmpty()

		// Both checks are needed because serializedStopHeader is also null when stopInfo exists
		// but lacks a header.
		return if (stopInfo != null && serializedStopHeader != null) {
			val dialogData = RentStopInfo.DialogData(
				serializedHeader = serializedStopHeader,
				contentItems = fields,
				buttonItems = serializedPartnerBlocks
			)
			RentStopInfo(dialogData = dialogData)
		} else {
			val defaultHeaderDto = HeaderDto(
				resourceManager.getString(R.string.rent_stop_title),
				resourceManager.getString(R.string.rent_stop_description),
				null,
				false
			)
			val defaultHeaderSF = SerializedField(
				value = gson.toJson(defaultHeaderDto),
				valueType = HeaderDto::class.java
			)


			val defaultLetMeTryTitle = resourceManager.getString(R.string.rent_stop_button_title)
			val defaultLetMeTryText = resourceManager.getString(R.string.rent_stop_button_description)
			// The fallback has exactly one button, whose action is ActionDto.Ok with the
			// "carRentStop" identifier. It is serialized the same way as server buttons.
			val defaultLetMeTry = listOf(
				ButtonItemDto(
					defaultLetMeTryTitle,
					defaultLetMeTryText,
					null,
					null,
					ActionDto.Ok("carRentStop", null),
					null,
					null
				)
			).map { blockDto ->
				SerializedField(
					value = gson.toJson(blockDto),
					valueType = ButtonItemDto::class.java
				)
			}

			val dialogData = RentStopInfo.DialogData(
				serializedHeader = defaultHeaderSF,
				contentItems = emptyList(),
				buttonItems = defaultLetMeTry
			)
			RentStopInfo(dialogData = dialogData)
		}
	}

	/**
	 * The style string must match "aquamarine" or "peach" exactly and is case-sensitive. Any other
	 * value, including null or "Peach", makes the whole tariff null, even when text and stats are
	 * present.
	 */
	private fun buildTariff(status: RentTariffStatusDto?): RentTariff? {
		val tariffStyle = when (status?.style) {
			"aquamarine" -> RentTariff.Style.AQUAMARINE
			"peach" -> RentTariff.Style.PEACH
			else -> null
		}
		return if (status == null || tariffStyle == null) {
			null
		} else {
			RentTariff(
				text = status.text ?: "",
				title = status.title ?: "",
				style = tariffStyle,
				details = status.details?.let {
					SerializedField(
						value = gson.toJson(it),
						valueType = DetailsDto::class.java
					)
				},
				stats = status.stats?.map {
					RentTariff.CurrentStats(
						info = it.info ?: "",
						stats = it.items?.map {
							// items is a list of lists, and the nesting is kept: each inner list
							// becomes its own list of StatItem. A missing items field yields an
							// empty outer list.
							it.map {
								RentTariff.StatItem(
									value = it.value ?: "",
									currency = it.currency ?: ""
								)
							}
						}.orEmpty()
					)
				}.orEmpty(),
				additionalInfo = status.additionalInfo?.map {
					RentTariff.AdditionalInfo(
						title = it.title ?: "",
						value = it.value ?: ""
					)
				}.orEmpty()
			)
		}
	}

	/**
	 * A null headerDto still yields a header, with empty title and description and no timer. A
	 * timer whose duration is missing gets 0, which RentTimerMutator treats as having no
	 * countdown.
	 */
	private fun buildHeader(
		headerDto: RentHeaderDto?,
		headerAdditionalInfoDto: HeaderAdditionalInfoDto?
	): RentHeader {
		return RentHeader(
			description = headerDto?.description.orEmpty(),
			title = headerDto?.title.orEmpty(),
			timer = headerDto?.timer?.let {
				RentHeader.Timer(
					duration = it.duration.orZeroLong(),
					description = it.description.orEmpty()
				)
			},
			additionalInfo = headerAdditionalInfoDto?.let { headerAdditionalMapper.map(it) }
		)
	}

	/**
	 * Feature items are copied to a list before mapping, so missing details or features give an
	 * empty options list. carInfo is null when absent.
	 */
	private fun buildCarParams(detailsDto: RentCarDetailsDto?): RentCarParams {
		return RentCarParams(
			carInfo = detailsDto?.carInfo?.let { featureDto -> carFeaturesMapper.toCarFeature(featureDto) },
			options = carFeaturesMapper.toCarFeatures(detailsDto?.features?.items?.toList().orEmpty())
		)
	}

	/**
	 * Branch order matters. A gasStation wins over rideToGasStation and over any rentInfo.
	 * rideToGasStation alone gives Refuel.OnWay. The subtype of rentInfo is consulted only when
	 * neither refuel field is set.
	 */
	private fun buildState(refuelRentInfo: RentRefuelInfoDto?, rentInfo: RentInfoDto?): RentState {
		return when {
			refuelRentInfo?.gasStation != null -> {
				// The branch condition already checked gasStation for null, so !! cannot throw
				// here.
				val gasStation = refuelRentInfo.gasStation!!
				// The station id comes from rideToGasStation and falls back to an empty id when
				// that is absent. rideStatus is IN_WAITING only for park info; every other
				// rentInfo, including null, counts as riding.
				RentState.Refuel.InProgress(
					stationId = GasStationId(refuelRentInfo.rideToGasStation?.gasStationId.orEmpty()),
					cardPin = gasStation.cardPin.orEmpty(),
					petrolType = gasStation.petrolType.orEmpty(),
					petrolAmount = gasStation.petrolAmount.orZeroInt(),
					rideStatus = when (rentInfo) {
						is RentParkInfoDto -> RentRideStatus.IN_WAITING
						else -> RentRideStatus.IN_RIDING
					}
				)
			}
			refuelRentInfo?.rideToGasStation != null -> {
				RentState.Refuel.OnWay(
					stationId = GasStationId(refuelRentInfo.rideToGasStation!!.gasStationId.orEmpty()),
					isNearStation = refuelRentInfo.rideToGasStation!!.isNearStation.orFalse()
				)
			}
			rentInfo is RentBookInfoDto -> RentState.Book(
				header = buildHeader(rentInfo.header, rentInfo.headerAdditionalInfo),
				carParams = buildCarParams(rentInfo.carDetails),
				blocks = blocksMapper.mapBlocks(rentInfo.blocks),
				buttons = buttonMapper.mapList(rentInfo.partnerBlocks)
			)
			// Park and ride DTOs both map to RentState.Ride and differ only in rideStatus.
			rentInfo is RentParkInfoDto -> RentState.Ride(
				header = buildHeader(rentInfo.header, rentInfo.headerAdditionalInfo),
				carParams = buildCarParams(rentInfo.carDetails),
				blocks = blocksMapper.mapBlocks(rentInfo.blocks),
				buttons = buttonMapper.mapList(rentInfo.partnerBlocks),
				tariff = buildTariff(rentInfo.tariffStatus),
				stopInfo = buildStopInfo(rentInfo.stopInfo),
				rideStatus = RentRideStatus.IN_WAITING
			)
			rentInfo is RentRideInfoDto -> RentState.Ride(
				header = buildHeader(rentInfo.header, rentInfo.headerAdditionalInfo),
				carParams = buildCarParams(rentInfo.carDetails),
				blocks = blocksMapper.mapBlocks(rentInfo.blocks),
				buttons = buttonMapper.mapList(rentInfo.partnerBlocks),
				tariff = buildTariff(rentInfo.tariffStatus),
				stopInfo = buildStopInfo(rentInfo.stopInfo),
				rideStatus = RentRideStatus.IN_RIDING
			)
			// Review states have no additional header info, so null is passed instead.
			rentInfo is RentReviewInfoDto -> RentState.Review(
				header = buildHeader(rentInfo.header, null)
			)
			else -> error("Unsupported condition or state")
		}
	}

}
