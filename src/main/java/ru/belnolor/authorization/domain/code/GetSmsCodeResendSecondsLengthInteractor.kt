package ru.belnolor.authorization.domain.code

import ru.belnolor.authorization.R
import ru.belnolor.util.domain.ResourceManager

/**
 * How many seconds the user waits before a new code may be requested.
 */
class GetSmsCodeResendSecondsLengthInteractor(private val resourceManager: ResourceManager) {
    operator fun invoke(): Long = resourceManager.getInteger(R.integer.sms_code_resend_seconds).toLong()
}
