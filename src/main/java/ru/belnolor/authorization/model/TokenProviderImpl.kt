/*
 * Hands the network layer whatever token AuthRepo currently holds, read fresh each call.
 */
package ru.belnolor.authorization.model

import ru.belnolor.authorization_api.domain.repo.AuthRepo
import ru.belnolor.network.TokenProvider

class TokenProviderImpl(private val authRepo: AuthRepo) : TokenProvider {
  override fun getToken(): String? = authRepo.getToken()
}
