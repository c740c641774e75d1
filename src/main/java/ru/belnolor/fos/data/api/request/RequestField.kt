package ru.belnolor.fos.data.api.request

import com.google.gson.annotations.SerializedName

/** A message field the server is asked to fill. */
internal enum class RequestField {
    @SerializedName("payload")
    Payload,

    @SerializedName("createdAt")
    CreatedAt,

    @SerializedName("authoredBy")
    AuthoredBy,
}

/** Which side of fromCreatedAt messages are loaded from. */
internal enum class LoadDirection {
    @SerializedName("older")
    Older,

    @SerializedName("newer")
    Newer,
}

/** The order of the returned messages by creation time. */
internal enum class Order {
    @SerializedName("asc")
    Asc,

    @SerializedName("desc")
    Desc,
}
