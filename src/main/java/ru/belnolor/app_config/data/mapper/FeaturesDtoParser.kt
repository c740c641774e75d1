/*
 * Reads feature toggles and side-drawer items out of the config's raw JSON features object into
 * Features. Toggles come from the Feature list filtered by apiFeature, and each drawer entry is
 * deserialised with Gson before its action is converted by ActionDtoMapper.
 */
package ru.belnolor.app_config.data.mapper

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import ru.belnolor.app_config.data.dto.ConfigDto
import ru.belnolor.app_config.domain.entity.Features
import ru.belnolor.components.data.mapper.ActionDtoMapper
import ru.belnolor.feature_toggle.domain.entity.Feature

internal class FeaturesDtoParser(
  private val gson: Gson,
  private val actionDtoMapper: ActionDtoMapper,
) {

  // Only switchable features are read from the config; a missing key keeps the feature's default value.
  fun parseFeatures(jsonObject: JsonObject?) = Features(
    Feature.listAll()
      .filter(Feature::apiFeature)
      .associateWith {
        // A null jsonObject or an absent key gives it.defaultValue, and a present value is read
        // with asBoolean.
        jsonObject?.get(it.key)?.asBoolean ?: it.defaultValue
      },
    prizes = parseDrawerItem(jsonObject, "prizes"),
    deliclub = parseDrawerItem(jsonObject, "deliclub"),
    wallet = parseDrawerItem(jsonObject, "wallet"),
  )

  private fun parseDrawerItem(jsonObject: JsonObject?, fieldName: String): Features.DrawerItem? {
    // Gson returns null for a null element, so a missing field gives a null drawer item rather
    // than an empty one.
    val dto =
      gson.fromJson<ConfigDto.DrawerItemDto?>(
        jsonObject?.get(fieldName),
        TypeToken.get(ConfigDto.DrawerItemDto::class.java),
      ) ?: return null
    return Features.DrawerItem(
      title = dto.title ?: "",
      action = (dto.action?.let(actionDtoMapper::map)),
    )
  }

  companion object

}
