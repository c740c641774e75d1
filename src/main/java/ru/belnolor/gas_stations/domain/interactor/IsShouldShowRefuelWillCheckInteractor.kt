package ru.belnolor.gas_stations.domain.interactor

import android.content.SharedPreferences
import ru.belnolor.util.android.extensions.booleanPreference

/**
 * Whether the car card still has to tell that the finished refuel will be checked.
 */
interface IsShouldShowRefuelWillCheckInteractor {
    fun shouldShow(): Boolean

    fun setShouldShow(value: Boolean)
}

class IsShouldShowRefuelWillCheckInteractorImpl(prefs: SharedPreferences) : IsShouldShowRefuelWillCheckInteractor {
    private var show: Boolean by prefs.booleanPreference(defaultValue = { false }, keyName = { "show_refuel_will_check" })

    override fun shouldShow(): Boolean = show

    override fun setShouldShow(value: Boolean) {
        show = value
    }
}
