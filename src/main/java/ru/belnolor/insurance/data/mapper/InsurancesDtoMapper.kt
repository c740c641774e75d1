/*
 * Turns an `InsurancesResponse` into `InsurancesData`, and turns a selection map plus a source
 * string into an `InsurancesSaveRequest`. The header and the action button depend on the
 * `UnifiedInsuranceFlow` toggle. With it off, the header is built from title and divider, and no
 * button is produced. Modules are mapped in order by the module mapper, with a spacer placed after
 * a thin divider.
 */
package ru.belnolor.insurance.data.mapper

import ru.belnolor.common.domain.addItem
import ru.belnolor.common.domain.buildList
import ru.belnolor.common.domain.entity.HeaderUiBlock
import ru.belnolor.common.domain.entity.SpaceLegacyUiBlock
import ru.belnolor.common.domain.entity.ThinDividerUiBlock
import ru.belnolor.common.domain.entity.UiBlock
import ru.belnolor.common.domain.entity.action_button.ActionButtonUiBlock
import ru.belnolor.components.data.mapper.ButtonDtoMapper
import ru.belnolor.components.data.mapper.HeaderDtoMapper
import ru.belnolor.components.data.mapper.ModuleDtoMapper
import ru.belnolor.feature_toggle.domain.entity.Feature
import ru.belnolor.feature_toggle.isEnabled
import ru.belnolor.insurance.data.dto.InsurancesResponse
import ru.belnolor.insurance.data.dto.InsurancesSaveRequest
import ru.belnolor.insurance.domain.entity.InsurancesData
import ru.belnolor.util.extensions.orFalse

internal class InsurancesDtoMapper(
    private val headerMapper: HeaderDtoMapper,
    private val moduleMapper: ModuleDtoMapper,
    private val buttonMapper: ButtonDtoMapper,
) {

    fun map(response: InsurancesResponse): InsurancesData {
        return InsurancesData(
            header = mapHeader(response),
            modules = mapModules(response),
            actionButton = mapActionButton(response),
        )
    }

    /**
     * Each map entry becomes one `Item`, in the map's iteration order. An empty or whitespace-only
     * source is sent as null.
     */
    fun toSaveRequest(selections: Map<String, Boolean>, source: String) = InsurancesSaveRequest(
        selections.map { (key, value) -> InsurancesSaveRequest.Item(key, value) },
        if (source.isBlank()) null else source
    )

    private fun mapHeader(response: InsurancesResponse): HeaderUiBlock {
        val unifiedHeader = response.header
        // The server header is used only when the toggle is on and a header is present. Otherwise
        // the code takes the title branch.
        return if (isEnabled(Feature.UnifiedInsuranceFlow) && unifiedHeader != null) {
            headerMapper.toUiBlock(unifiedHeader)
        }
        else {
            // Otherwise build a bare header from the `title` field.
            HeaderUiBlock(response.title.orEmpty(), divider = response.hasDivider.orFalse())
        }
    }

    private fun mapModules(response: InsurancesResponse): List<UiBlock> {
        return buildList {
            // A null module list gives an empty list. Before each module, a `Size20` spacer is
            // added if the last added block is a `ThinDividerUiBlock`. For example, modules
            // mapping to [divider, card] produce divider, spacer, card. A divider at the end gets
            // no spacer.
            response.modules?.forEach { module ->
                if (lastOrNull() is ThinDividerUiBlock) {
                    addItem { SpaceLegacyUiBlock(size = SpaceLegacyUiBlock.Size.Size20) }
                }
                // Modules that the mapper turns into null are skipped, so they leave no trace in
                // the list.
                moduleMapper.mapModule(module)?.let { block ->
                    addItem { block }
                }
            }
        }
    }

    private fun mapActionButton(response: InsurancesResponse): ActionButtonUiBlock? {
        // With the toggle on but no button in the response, the result is still null.
        return if (isEnabled(Feature.UnifiedInsuranceFlow)) response.button?.let { buttonMapper.map(it) } else null
    }
}
