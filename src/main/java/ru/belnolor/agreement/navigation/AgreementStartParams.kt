/*
 * Launch parameters that pick whether the agreement screen runs as `Agreement` or `Preview`. They
 * are `Serializable`, so they can be stored in a bundle.
 */
package ru.belnolor.agreement.navigation

import java.io.Serializable

data class AgreementStartParams(val type: Type) : Serializable {
    sealed class Type : Serializable {
        object Agreement : Type()
        object Preview : Type()
    }
}
