/*
 * Turns the constructor network response into ConstructorData, and screen parameters into a
 * request. mapResponse replaces missing text with empty strings. It sends option-group modules to
 * ConstructorOptionGroupDtoMapper and every other module to the shared module mapper. Total link
 * data stays serialized through Gson. mapRequest turns blank ids and empty selections into nulls.
 */
package ru.belnolor.constructor.data.mapper

import com.google.gson.Gson
import ru.belnolor.common.domain.mapper.JsonReader
import ru.belnolor.components.data.mapper.ActionDtoMapper
import ru.belnolor.components.data.mapper.ModuleDtoMapper
import ru.belnolor.constructor.data.dto.ConstructorOptionGroupItemDto
import ru.belnolor.constructor.data.dto.ConstructorRequest
import ru.belnolor.constructor.data.dto.ConstructorResponse
import ru.belnolor.constructor.domain.entity.ConstructorParams
import ru.belnolor.constructor.presentation.data.ConstructorData
import ru.belnolor.core.navigation.SerializedField

class ConstructorDtoMapper(
    private val moduleMapper: ModuleDtoMapper,
    private val actionMapper: ActionDtoMapper,
    private val optionGroupMapper: ConstructorOptionGroupDtoMapper,
    private val jsonReader: JsonReader,
    private val gson: Gson,
) {

  fun mapResponse(
      response: ConstructorResponse,
      params: String?
  ): ConstructorData {
    val tariffDtoId = response.tariffId.orEmpty()
    val title = response.title.orEmpty()
    // The total block is built even when response.total is null. Its texts are then empty, link is
    // null, and action is whatever actionMapper returns for null.
    val total = response.total.let { total ->
      val totalTitle = total?.title.orEmpty()
      val totalSubtitle = total?.subtitle.orEmpty()
      val footer = total?.description.orEmpty()
      val link = total?.link?.let {
        ConstructorData.Total.Link(
            title = it.title.orEmpty(),
            data = it.data?.let { data ->
              SerializedField(gson.toJson(data), ConstructorResponse.Total.Link.Data::class.java)
            }
        )
      }
      val action = actionMapper.map(total?.action)
      ConstructorData.Total(totalTitle, totalSubtitle, footer, link, action)
    }
    // The index counts positions in the whole module list, including non-option modules. For
    // example, an option group at position 3 gets 3 even if earlier modules are dropped. Any null
    // that a mapper returns removes that module.
    val uiBlocks = response.modules.orEmpty()
        .mapIndexedNotNull { index, module ->
          if (module is ConstructorOptionGroupItemDto) {
            optionGroupMapper.toUiBlock(index, module)
          } else {
            moduleMapper.mapModule(module)
          }
        }
    // Confirmation data is carried as a JSON string produced by jsonReader rather than as an
    // object.
    val confirmationData = response.confirmationData?.let(jsonReader::toJsonString)
    // A null relations list becomes an empty list. Missing parent ids become empty strings and
    // missing child lists become empty lists.
    val updateRelations = response.updateRelations
        ?.map {
          ConstructorData.UpdateRelation(
              parentId = it.parentId.orEmpty(),
              childrenIds = it.childrenIds.orEmpty()
          )
        }
        .orEmpty()

    return ConstructorData(
        tariffId = tariffDtoId,
        title = title,
        uiBlocks = uiBlocks,
        total = total,
        confirmation = confirmationData,
        updateRelations = updateRelations,
        params = params
    )
  }

  /**
   * Example: tariffId "  " becomes null, carId "42" stays "42", and an empty selectedOptions
   * becomes null. The params string is parsed back into JSON with jsonReader.
   */
  fun mapRequest(params: ConstructorParams): ConstructorRequest {
    return ConstructorRequest(
        tariffId = params.tariffId.takeIf { it.isNotBlank() },
        carId = params.carId.takeIf { it.isNotBlank() },
        options = params.selectedOptions.takeIf { it.isNotEmpty() },
        insuranceOptions = params.selectedInsurances.takeIf { it.isNotEmpty() },
        params = params.params?.let(jsonReader::parseJson)
    )
  }
}
