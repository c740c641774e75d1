/*
 * Stores the rent id last saved for the refuel bonus in SharedPreferences, so callers can tell
 * when a different rent id arrives.
 */
package ru.belnolor.gas_stations.domain.interactor

import android.content.SharedPreferences
import ru.belnolor.util.android.extensions.stringPreference

class RefuelBonusInteractorImpl(
    prefs: SharedPreferences
) : RefuelBonusInteractor {

    private var prefsBonusRentId: String by prefs.stringPreference(defaultValue = { "" }, keyName = { "show_refuel_bonus_rent_id" })

    override fun saveRentId(rentId: String) {
        prefsBonusRentId = rentId
    }

    /**
     * Before any save the stored value is empty, so any non-empty id counts as changed.
     */
    override fun isRentIdChanged(rentId: String): Boolean = prefsBonusRentId != rentId
}
