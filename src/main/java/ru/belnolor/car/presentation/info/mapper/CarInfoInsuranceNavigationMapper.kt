/*
 * Builds start parameters for the insurance flow from car details. The details are serialized to
 * JSON with the injected Gson and wrapped together with their class, so the receiving side can
 * read them back as that type.
 */
package ru.belnolor.car.presentation.info.mapper

import com.google.gson.Gson
import ru.belnolor.common.data.dto.TypedDetailsDto
import ru.belnolor.core.navigation.SerializedField
import ru.belnolor.insurance.domain.entity.InsuranceScreenType
import ru.belnolor.insurance.navigation.InsuranceStartParams

class CarInfoInsuranceNavigationMapper(
    private val gson: Gson,
) {

    fun toStartParams(details: TypedDetailsDto): InsuranceStartParams {
        return InsuranceStartParams(
            InsuranceStartParams.Flow.Show(
                SerializedField(gson.toJson(details), TypedDetailsDto::class.java)
            ),
            InsuranceScreenType.Widget("")
        )
    }
}
