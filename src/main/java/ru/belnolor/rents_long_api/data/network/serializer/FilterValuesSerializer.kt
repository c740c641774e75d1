/*
 * Decodes a JSON object that maps numeric group-id strings to arrays of item ids into a map keyed
 * by Filter.GroupId. It reads with a String-keyed map serializer first and then converts each key.
 * Encoding is not supported and throws.
 */
package ru.belnolor.rents_long_api.data.network.serializer

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

import ru.belnolor.rents_long_api.domain.entity.filter.Filter

/**
 * Сериализатор для [Map] c id фильтра и массивом id в качестве элемента фильтра.
 */
internal class FilterValuesSerializer : KSerializer<Map<Filter.GroupId, List<Filter.Item.ItemId>>> {

    /**
     * JSON object keys are always strings, so keys are read as String and converted afterwards.
     */
    private val mapSerializer: KSerializer<Map<String, List<Filter.Item.ItemId>>> =
        MapSerializer(keySerializer = String.serializer(), valueSerializer = ListSerializer(Filter.Item.ItemId.serializer()))

    override val descriptor: SerialDescriptor = mapSerializer.descriptor

    override fun deserialize(decoder: Decoder): Map<Filter.GroupId, List<Filter.Item.ItemId>> {
        val map = decoder.decodeSerializableValue(mapSerializer).mapKeys { (key, _) ->
            val intValue = key.toInt()
            val groupId = Filter.GroupId(intValue)
            groupId
        }
        return map
    }

    override fun serialize(encoder: Encoder, value: Map<Filter.GroupId, List<Filter.Item.ItemId>>) {
        error("Класс используется только для десериализации.")
    }
}
