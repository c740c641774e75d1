package ru.belnolor.util.android.domain

import android.util.Patterns
import ru.belnolor.util.domain.EmailValidator

/**
 * Checks the address against Android's e-mail pattern.
 */
class EmailValidatorImpl : EmailValidator {
    override fun isValid(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()
}
