/*
 * Navigation router whose destinations are the debug feature's DebugPath values.
 */
package ru.belnolor.debug.navigation

import ru.belnolor.core.navigation.Router

interface DebugRouter : Router<DebugPath>
