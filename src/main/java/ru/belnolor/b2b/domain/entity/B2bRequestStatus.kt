/*
 * Request status keyed by numeric code; fromCode returns null for unknown codes.
 */
package ru.belnolor.b2b.domain.entity

enum class B2bRequestStatus(private val code: Int) {
    CAN_SEND(0),
    PENDING(1),
    ACTIVATED(2);

    companion object {
        fun fromCode(code: Int) = B2bRequestStatus.entries.find { it.code == code }
    }
}
