/*
 * Declares one suspending call that returns the client's verification info.
 */
package ru.belnolor.registration.data.repo.verification

import ru.belnolor.registration.domain.entity.ClientVerificationInfo

interface ClientVerificationRepo {
    suspend fun getClientVerificationInfo(): ClientVerificationInfo
}
