/*
 * Turns the screen's start parameters into flow data: either a bare request to load, or content
 * parsed from the JSON carried in the parameters. For Show, Gson reads the DTO, and the injected
 * mappers then map its header, optional button and modules. The UnifiedInsuranceFlow toggle
 * decides which header and button sources are used.
 */
package ru.belnolor.insurance.presentation.mapper

import com.google.gson.Gson
import ru.belnolor.common.data.dto.TypedDetailsDto
import ru.belnolor.common.domain.addItem
import ru.belnolor.common.domain.buildList
import ru.belnolor.common.domain.entity.HeaderUiBlock
import ru.belnolor.common.domain.entity.SpaceLegacyUiBlock
import ru.belnolor.common.domain.entity.ThinDividerUiBlock
import ru.belnolor.components.data.mapper.ButtonDtoMapper
import ru.belnolor.components.data.mapper.HeaderDtoMapper
import ru.belnolor.components.data.mapper.ModuleDtoMapper
import ru.belnolor.feature_toggle.domain.entity.Feature
import ru.belnolor.feature_toggle.isEnabled
import ru.belnolor.insurance.domain.entity.InsurancesData
import ru.belnolor.insurance.navigation.InsuranceStartParams
import ru.belnolor.insurance.presentation.data.InsuranceFlowData
import ru.belnolor.util.extensions.orFalse

internal class InsuranceFlowMapper(
    private val gson: Gson,
    private val moduleDtoMapper: ModuleDtoMapper,
    private val headerDtoMapper: HeaderDtoMapper,
    private val buttonDtoMapper: ButtonDtoMapper
) {

    fun toFlowData(params: InsuranceStartParams): InsuranceFlowData {
        return when (val flow = params.flow) {
            is InsuranceStartParams.Flow.Load -> InsuranceFlowData.Load
            is InsuranceStartParams.Flow.Show -> {
                // Gson reads into the class the params name, and the result is cast; a result that
                // is not a TypedDetailsDto throws ClassCastException.
                val dto = gson.fromJson(flow.data.json, flow.data.dtoClass) as TypedDetailsDto
                val headerDto = dto.header
                // The header mapper is used only with the toggle on and a header present;
                // otherwise the header is built from the title (empty if null) and the divider
                // (false if null).
                val header = if (Feature.UnifiedInsuranceFlow.isEnabled() && headerDto != null) {
                    headerDtoMapper.toUiBlock(headerDto)
                } else {
                    HeaderUiBlock(
                        title = dto.title.orEmpty(),
                        divider = dto.divider.orFalse()
                    )
                }
                // There is no button unless the toggle is on and the DTO has one.
                val actionButton =
                    if (Feature.UnifiedInsuranceFlow.isEnabled()) {
                        dto.button?.let { buttonDto -> buttonDtoMapper.map(buttonDto) }
                    } else null
                InsuranceFlowData.Show(
                    InsurancesData(
                        header = header,
                        items = buildList {
                            // Null modules give an empty list. The check reads the last item added
                            // so far, so modules that map to [divider, text] give [divider, Size20
                            // space, text], and a trailing divider gets no space.
                            dto.modules?.forEach { moduleDto ->
                                // a divider is followed by a spacing block
                                if (lastOrNull() is ThinDividerUiBlock) {
                                    addItem { SpaceLegacyUiBlock(SpaceLegacyUiBlock.Size.Size20) }
                                }
                                // A module that maps to null is dropped, but a space already added
                                // before it stays.
                                moduleDtoMapper
                                    .mapModule(moduleDto)
                                    ?.also { block -> addItem { block } }
                            }
                        },
                        action = actionButton
                    )
                )
            }
        }
    }
}
