/*
 * Builds camera UI data from serialized payloads. Each method deserializes its payload with
 * FieldSerializer and casts it to the expected DTO, so a payload holding another type fails with
 * ClassCastException. Null DTO texts become empty strings.
 */
package ru.belnolor.camera_condition.presentation.mapper

import ru.belnolor.camera.presentation.data.CameraActionUiData
import ru.belnolor.camera.presentation.data.CameraDescriptionUiData
import ru.belnolor.common.data.dto.ButtonItemDto
import ru.belnolor.common.data.dto.HintDto
import ru.belnolor.components.data.mapper.ButtonDtoMapper
import ru.belnolor.components.presentation.mapper.ActionButtonStyleMapper
import ru.belnolor.components.view.base.Sizes
import ru.belnolor.core.navigation.FieldSerializer
import ru.belnolor.core.navigation.SerializedField
import ru.belnolor.deli_ui_kit.base.Icon
import ru.belnolor.network.entity.toUrlString
import ru.belnolor.util.android.data.toCharSequenceString

internal class ConditionCameraUiDataMapper(
    private val fieldSerializer: FieldSerializer,
    private val actionButtonStyleMapper: ActionButtonStyleMapper,
    private val buttonDtoMapper: ButtonDtoMapper,
) {

    fun toDescriptionUiData(hintPayload: SerializedField): CameraDescriptionUiData {
        val hintDto = fieldSerializer.deserialize(hintPayload) as HintDto
        // The title is left blank, so the hint's title is shown only as the subtitle.
        return CameraDescriptionUiData(
            title = "",
            subTitle = hintDto.title.orEmpty()
        )
    }

    fun toActionUiData(buttonPayload: SerializedField): CameraActionUiData {
        val buttonDto = fieldSerializer.deserialize(buttonPayload) as ButtonItemDto
        // buttonDtoMapper is used only for its style, which actionButtonStyleMapper then turns
        // into the UI style.
        val buttonStyle = buttonDtoMapper.map(buttonDto).style
        return CameraActionUiData(
            title = buttonDto.title.orEmpty().toCharSequenceString(),
            subTitle = buttonDto.subTitle.orEmpty().toCharSequenceString(),
            icon = Icon.Url(
                url = buttonDto.iconUrl.toUrlString(),
                width = Sizes.dp24,
                height = Sizes.dp24,
            ),
            style = actionButtonStyleMapper.mapStyle(buttonStyle),
        )
    }
}
