/*
 * Builds the JSON body of the registration form request and turns the documents response into
 * domain info. Every field except subscribeToAds is written under its own name. The
 * ad-subscription switch value is copied into four channel flags under "subscriptions" instead.
 * Both agreement flags are always sent as true, whatever the fields hold.
 */
package ru.belnolor.registration.data.mapper.form

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import ru.belnolor.registration.data.dto.DocumentsFormResponse
import ru.belnolor.registration.data.form.Field
import ru.belnolor.registration.domain.entity.DocumentsFormInfo
import ru.belnolor.stories.domain.entities.InAppStoriesInfo

internal class FormMapperImpl : FormMapper {

    private val region = "1"

    override fun toRequestBody(
        fields: List<Field<*>>,
        isWithAdditionalInfo: Boolean
    ): RequestBody {
        val json = JSONObject()

        // Here map is used only for its side effect. If two fields share a name, the later value
        // replaces the earlier one, because JSONObject.put overwrites an existing key.
        fields.filter {
            it.name != "subscribeToAds"
        }.map {
            json.put(it.name, it.value)
        }

        // Adds the constant region together with empty strings for the three extra keys. These can
        // overwrite field values that use the same names.
        if (isWithAdditionalInfo) {
            json.run {
                put("region", region)
                put("lastName", "")
                put("middleName", "")
                put("wordSecret", "")
            }
        }

        val agreementSubscribeValue = true
        json.run {
            put("userAgreementFamiliar", agreementSubscribeValue)
            put("privacyPolicyFamiliar", agreementSubscribeValue)
        }

        // If the field is missing or its value is null, the result is false, so all four channels
        // are sent as off.
        val subscribeToAdsValue = fields.find {
            it.name == "subscribeToAds"
        }?.value ?: false

        JSONObject().apply {
            put("email", subscribeToAdsValue)
            put("sms", subscribeToAdsValue)
            put("push", subscribeToAdsValue)
            put("phone", subscribeToAdsValue)
        }.also {
            json.put("subscriptions", it)
        }

        val mediaType = "application/json; charset=utf-8".toMediaType()
        return json.toString().toRequestBody(mediaType)
    }

    /**
     * A null story gives an empty document id and empty placeholder and tag lists.
     */
    override fun toDocumentsFormInfo(response: DocumentsFormResponse): DocumentsFormInfo {
        val story = response.story
        return DocumentsFormInfo(
            docId = story?.storyId.orEmpty(),
            inAppStoriesInfo = InAppStoriesInfo(
                placeholders = story?.placeholders.orEmpty(),
                tags = story?.tags.orEmpty()
            )
        )
    }
}
