/*
 * Maps car features to parameter items and lays out a feature list as a row of items separated by
 * spacers, with an outer spacer before the first and after the last. mapParameters builds the list
 * id from the feature titles. It fills the items through appendParameters, which calls
 * mapParameter for each feature.
 */
package ru.belnolor.car.presentation.common.mapper

import ru.belnolor.car.presentation.info.data.CarParamUiData
import ru.belnolor.car.presentation.info.data.CarParametersUiData
import ru.belnolor.cars.domain.entity.CarFeature
import ru.belnolor.components.view.base.Spaces
import ru.belnolor.design_system.components.space.delegate.SpaceUiData
import ru.belnolor.util.android.extensions.addLazy
import ru.belnolor.util.android.extensions.buildListOf
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

class CarRentParametersUiDataMapper {

    /**
     * A feature with a null action gets no click data. Its id and click id both come from the
     * title, so features with equal titles share an id.
     */
    fun mapParameter(param: CarFeature) =
        CarParamUiData(
            id = PARAM_PREFIX + param.title,
            title = param.title,
            iconUrl = param.iconUrl,
            clickData = if (param.action != null) ClickData(param.title, param.action) else null
        )

    /**
     * The id appends the titles list's string form to the prefix, so titles A and B give
     * "car_parameters_[A, B]".
     */
    fun mapParameters(
        options: List<CarFeature>,
        startEndSpace: Int = Spaces.space20,
        middleSpace: Int = Spaces.space8
    ) = CarParametersUiData(
        id = PARAMS_PREFIX + options.map { it.title },
        items = buildListOf<UiData> {
            appendParameters(options, startEndSpace, middleSpace, it)
        }
    )

    private fun appendParameters(options: List<CarFeature>, startEnd: Int, middle: Int, list: MutableList<UiData>) {
        // For three features the items are startEnd, p0, middle, p1, middle, p2, startEnd. An
        // empty list adds nothing, not even the outer spacers.
        options.onEachIndexed { index, carFeature ->
            if (index == 0) {
                list.addLazy { buildStartSpace(startEnd) }
            }
            list.addLazy { mapParameter(carFeature) }
            list.addLazy {
                buildSpacer(
                    i = index,
                    options = options,
                    startEnd = startEnd,
                    middle = middle
                )
            }
        }
    }

    private fun buildStartSpace(startEnd: Int): UiData =
        SpaceUiData(space = startEnd)

    private fun buildSpacer(i: Int, options: List<CarFeature>, startEnd: Int, middle: Int) =
        SpaceUiData(if (i != options.lastIndex) middle else startEnd)

    companion object {
        private const val PARAM_PREFIX = "car_param_"
        private const val PARAMS_PREFIX = "car_parameters_"
    }
}
