/*
 * Contract for opening news from a context, with start params chosen by the caller.
 */
package ru.belnolor.drawer.presentation.router.starters

import android.content.Context
import ru.belnolor.settings.navigation.params.NewsStartParams

interface NewsFromDrawerStarter {
    fun start(context: Context, params: NewsStartParams)
}
