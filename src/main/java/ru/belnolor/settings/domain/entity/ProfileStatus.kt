/*
 * Lists profile states, each with an integer code used for lookup and as the analytics status
 * value. Codes do not follow declaration order, so ordinal cannot replace code.
 */
package ru.belnolor.settings.domain.entity

enum class ProfileStatus(private val code: Int) {

    NEED_BASE_INFO(0),
    NEED_PHOTO(1),
    NEED_RELOAD_PHOTOS(111),
    ACTIVATION_PENDING(2),
    NEED_AGREEMENT(3),
    NEED_NEW_AGREEMENT(33),
    ACTIVE(4),
    DENY(5),
    SUSPENDED(-1),
    DUPLICATED_ACCOUNT(6);

    companion object {
        // Returns null when no status has the given code
        fun fromCode(code: Int): ProfileStatus? {
            for (status in entries) if (status.code == code) return status

            return null
        }

        /**
         * This extension exposes the private code outside the enum, and callers must import it
         * from the companion.
         */
        val ProfileStatus.statusCodeOf: Int get() = code
    }
}
