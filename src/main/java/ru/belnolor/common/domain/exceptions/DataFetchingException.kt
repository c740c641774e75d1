/*
 * Data-fetch failure holding an error code and text, with value equality so instances with equal
 * code and text compare and hash alike.
 */
package ru.belnolor.common.domain.exceptions

open class DataFetchingException(
    private val errorCode: Int,
    val errorText: String,
) : ApplicationDataException(errorText) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same class, so a subclass instance never equals a base instance.
        if (javaClass != other?.javaClass) return false

        other as DataFetchingException

        if (errorCode != other.errorCode) return false
        if (errorText != other.errorText) return false

        return true
    }

    override fun hashCode(): Int {
        var result = errorCode.hashCode()
        result = 31 * result + errorText.hashCode()
        return result
    }

    companion object {
        fun create(errorCode: Int, errorText: String): DataFetchingException {
            return DataFetchingException(errorCode, errorText)
        }
    }

}
