/*
 * Lists the destinations the agreement flow can lead to. Only `Deny` carries data.
 */
package ru.belnolor.agreement.navigation

sealed class AgreementPath {
    object RegistrationPage : AgreementPath()
    object Main : AgreementPath()
    data class Deny(val reasonText: String) : AgreementPath()
    object AccountMergeDuplicates : AgreementPath()
}
