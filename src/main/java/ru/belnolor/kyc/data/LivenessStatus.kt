/*
 * Models a liveness check outcome as one of three states: waiting, ok, or an error that carries an
 * optional title and description and a needForSupport flag.
 */
package ru.belnolor.kyc.data

sealed class LivenessStatus {

    object Waiting : LivenessStatus()

    object Ok : LivenessStatus()

    class Error(
            val title: String?,
            val description: String?,
            val needForSupport: Boolean
    ) : LivenessStatus() {

        /**
         * Error compares all three fields by value, so two separately built errors with the same
         * text and flag are equal. Waiting and Ok are singletons.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Error) return false

            if (title != other.title) return false
            if (description != other.description) return false
            if (needForSupport != other.needForSupport) return false

            return true
        }

        /**
         * Uses the same fields as equals, with a null string counting as 0, so equal errors always
         * hash alike.
         */
        override fun hashCode(): Int {
            var result = title?.hashCode() ?: 0
            result = 31 * result + (description?.hashCode() ?: 0)
            result = 31 * result + needForSupport.hashCode()
            return result
        }

        override fun toString(): String {
            return "Error(title=$title, description=$description, needForSupport=$needForSupport)"
        }

    }

}
