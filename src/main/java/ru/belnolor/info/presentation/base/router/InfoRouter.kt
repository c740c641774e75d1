/*
 * Router for the info feature, with destinations typed as InfoPath.
 */
package ru.belnolor.info.presentation.base.router

import ru.belnolor.core.navigation.Router

internal interface InfoRouter : Router<InfoPath>
