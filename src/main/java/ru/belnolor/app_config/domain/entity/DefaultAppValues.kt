/*
 * Reads fallback config values from app resources on each access. Every property is a getter, not
 * a stored value.
 */
package ru.belnolor.app_config.domain.entity

import ru.belnolor.app_config.R
import ru.belnolor.util.domain.ResourceManager

/**
 * Values used until the remote config has supplied its own.
 */
class DefaultAppValues(private val resourceManager: ResourceManager) {
    val isCallAllowed: Boolean
        get() = resourceManager.getBoolean2(R.bool.app_config_is_call_allowed)
    val idFaqCloseManually: String
        get() = resourceManager.getString(R.string.app_config_faq_id_close_manually)
    val idFaqBonuses: String
        get() = resourceManager.getString(R.string.app_config_faq_id_bonuses)
    val supportPhone: String
        get() = resourceManager.getString(R.string.app_config_support_phone)
    /**
     * closeManually and bonuses mirror the FAQ id properties, so this class exposes the same names
     * as FaqArticlesIds.
     */
    val closeManually: String get() = idFaqCloseManually
    val bonuses: String get() = idFaqBonuses
}
