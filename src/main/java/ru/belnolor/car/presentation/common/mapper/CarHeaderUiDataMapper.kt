/*
 * Builds the car rent screen header from the rent header, its additional state and the current
 * CarRentDataState. The data state decides two things independently: whether the additional header
 * part is mapped at all, and which toolbar title and subtitle are shown. In active states the
 * title comes from the rent header and may carry a colored timer, while waiting states show fixed
 * resource strings. The result uses a constant item id, so the header keeps the same identity
 * across rebuilds.
 */
package ru.belnolor.car.presentation.common.mapper

import android.text.SpannableStringBuilder
import android.text.SpannedString
import ru.belnolor.car.R
import ru.belnolor.car.presentation.common.CarRentDataState
import ru.belnolor.car.presentation.common.data.CarHeaderUiData
import ru.belnolor.common.data.mapper.HtmlBuilder
import ru.belnolor.common.domain.entity.header.HeaderAdditionalState
import ru.belnolor.components.data.ui.ToolbarUiData
import ru.belnolor.rent.domain.entity.inner.RentHeader
import ru.belnolor.util.android.data.toCharSequenceString
import ru.belnolor.util.domain.ResourceManager
import ru.belnolor.util.extensions.formatDuration
import ru.belnolor.util.extensions.isInArray
import ru.belnolor.util.extensions.orZeroLong

class CarHeaderUiDataMapper(
    private val resourceManager: ResourceManager,
    private val htmlBuilder: HtmlBuilder,
    private val additionalHeaderUiDataMapper: CarAdditionalHeaderUiDataMapper
) {

    fun mapHeader(
        header: RentHeader,
        headerAdditionalState: HeaderAdditionalState,
        dataState: CarRentDataState
    ): CarHeaderUiData {
        // The five waiting states that show fixed toolbar strings also drop the additional part.
        // Any other state maps it only when header.additionalInfo is non-null.
        val additionalHeaderUiData = if (!dataState.isInArray(
                CarRentDataState.WAIT_OPENING,
                CarRentDataState.WAIT_CANCELING,
                CarRentDataState.WAIT_PARKING,
                CarRentDataState.WAIT_STOPPING,
                CarRentDataState.WAIT_REVIEW,
            )
        ) {
            header.additionalInfo?.let { additionalData ->
                additionalHeaderUiDataMapper.map(
                    additionalData = additionalData,
                    additionalState = headerAdditionalState
                )
            }
        } else {
            null
        }
        // This when is an expression without else, so every CarRentDataState must be listed here.
        // A new state will not compile until it is handled.
        val headerUiData = when (dataState) {
            CarRentDataState.WAIT_PAYMENT,
            CarRentDataState.WAIT_RESTRICTIONS,
            CarRentDataState.WAIT_STOP_CAMERA,
            CarRentDataState.WAIT_PARKING_DIALOG,
            CarRentDataState.DONE -> {
                // A missing timer or duration counts as zero, and zero or less leaves the plain
                // title. A positive duration appends a space and the colored formatted duration.
                // For example, title "Rent" with duration 90 yields "Rent " plus the colored
                // 90.formatDuration(). The timer description is passed as applyColor's second
                // argument and is empty when absent.
                val rentTimer = header.timer?.duration.orZeroLong().let { time ->
                    if (time > 0) {
                        val text = SpannableStringBuilder().apply {
                            append(header.title)
                            append(" ")
                            append(
                                htmlBuilder.run {
                                    applyColor(time.formatDuration(), header.timer?.description.orEmpty())
                                }
                            )
                        }
                        // SpannedString copies the builder into an immutable spanned text before
                        // the conversion below.
                        SpannedString(text)
                    } else {
                        header.title
                    }
                }.toCharSequenceString()
                ToolbarUiData(
                    title = rentTimer,
                    subTitle = header.description.toCharSequenceString(),
                )
            }
            CarRentDataState.WAIT_CANCELING -> {
                ToolbarUiData(
                    title = resourceManager.getString(R.string.b).toCharSequenceString(),
                    subTitle = resourceManager.getString(R.string.a).toCharSequenceString(),
                )
            }
            CarRentDataState.WAIT_PARKING -> {
                ToolbarUiData(
                    title = resourceManager.getString(R.string.h).toCharSequenceString(),
                )
            }
            CarRentDataState.WAIT_OPENING -> {
                ToolbarUiData(
                    title = resourceManager.getString(R.string.g).toCharSequenceString(),
                )
            }
            CarRentDataState.WAIT_STOPPING -> {
                ToolbarUiData(
                    title = resourceManager.getString(R.string.i).toCharSequenceString(),
                )
            }
            CarRentDataState.WAIT_REVIEW -> {
                ToolbarUiData(
                    title = resourceManager.getString(R.string.E).toCharSequenceString(),
                    subTitle = resourceManager.getString(R.string.D).toCharSequenceString(),
                )
            }
        }
        return CarHeaderUiData(
            itemId = ID,
            toolbar = headerUiData,
            additional = additionalHeaderUiData
        )
    }

    companion object {
        private const val ID = "id_car_header"
    }
}
