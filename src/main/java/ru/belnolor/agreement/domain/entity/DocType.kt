/*
 * The two document kinds, matching AgreementRepo's two document getters.
 */
package ru.belnolor.agreement.domain.entity

enum class DocType {
    USER_AGREEMENT,
    MARKETING_AGREEMENT,
}
