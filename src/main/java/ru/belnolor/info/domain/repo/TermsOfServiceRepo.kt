/*
 * Source of the legal documents; loading suspends the calling coroutine.
 */
package ru.belnolor.info.domain.repo

import ru.belnolor.info.domain.entity.Term

interface TermsOfServiceRepo {
    suspend fun loadTermsOfService(): List<Term>
}
