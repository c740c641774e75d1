/*
 * Launches sign-in from the merge flow with the given context and AuthStartParams.
 */
package ru.belnolor.account_merge.navigation.starter

import android.content.Context
import ru.belnolor.authorization_api.navigation.AuthStartParams

interface AuthFromMergeAccountStarter {
    fun start(context: Context, startParams: AuthStartParams)
}
