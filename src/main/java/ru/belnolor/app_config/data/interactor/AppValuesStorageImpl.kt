/*
 * Persists app config values in SharedPreferences through property delegates, with each property
 * reading and writing one key that is supplied lazily together with a default. Reads fall back to
 * DefaultAppValues where one is given and to an empty literal for the delete-account fields.
 */
package ru.belnolor.app_config.data.interactor

import android.content.SharedPreferences

import ru.belnolor.app_config.domain.entity.DefaultAppValues
import ru.belnolor.app_config.domain.interactor.AppValuesStorage
import ru.belnolor.util.android.extensions.booleanPreference
import ru.belnolor.util.android.extensions.intPreference
import ru.belnolor.util.android.extensions.stringPreference

internal class AppValuesStorageImpl(
    prefs: SharedPreferences,
    defaultAppValues: DefaultAppValues
): AppValuesStorage {

    private companion object {}

    override var isCallAllowed: Boolean by prefs.booleanPreference(
        { defaultAppValues.isCallAllowed },
        { "is_call_allowed" }
    )

    /**
     * Only the key lambda is passed, so this value has no default and may be null.
     */
    override var maxMapOptionIcons: Int? by prefs.intPreference(
        { "max_map_option_icons" }
    )

    override var idFaqCloseManually: String by prefs.stringPreference(
        { defaultAppValues.idFaqCloseManually },
        { "faq_id_close_manually" }
    )

    override var idFaqBonuses: String by prefs.stringPreference(
        { defaultAppValues.idFaqBonuses },
        { "faq_id_bonuses" }
    )

    override var deleteCategoryId: String by prefs.stringPreference(
        { "" },
        { "delete_account_category_id" }
    )

    override var deleteSubCategoryId: String by prefs.stringPreference(
        { "" },
        { "delete_account_subcategory_id" }
    )

    override var deleteTitle: String by prefs.stringPreference(
        { "" },
        { "delete_account_title" }
    )

    /**
     * ConfigInteractor.update never assigns isCallAllowed or supportPhone, so these keep whatever
     * was stored before.
     */
    override var supportPhone: String by prefs.stringPreference(
        { defaultAppValues.supportPhone },
        { "support_phone" }
    )

}
