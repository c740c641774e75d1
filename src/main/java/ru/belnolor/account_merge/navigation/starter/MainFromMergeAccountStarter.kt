/*
 * Launches the main screen from the merge flow with the given context and MainStartParams.
 */
package ru.belnolor.account_merge.navigation.starter

import android.content.Context
import ru.belnolor.main.navigation.MainStartParams

interface MainFromMergeAccountStarter {
    fun start(context: Context, params: MainStartParams)
}
