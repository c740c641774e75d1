/*
 * Gson request body that carries the prolong JSON payload under the data key.
 */
package ru.belnolor.confirmation_prolong.data.dto

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

data class ProlongRequest(@SerializedName("data") private val data: JsonElement?)
