package ru.belnolor.authorization.domain.code

import ru.belnolor.authorization.R
import ru.belnolor.util.domain.ResourceManager

/**
 * The SMS code mask; its placeholder count is the code length.
 */
class GetSmsCodeMaskInteractor(private val resourceManager: ResourceManager) {
    operator fun invoke(): String = resourceManager.getString(R.string.sms_code_mask)
}
