/*
 * Narrows Router to DrawerPath, giving Koin a distinct type to register the drawer router under.
 */
package ru.belnolor.drawer.navigation

import ru.belnolor.core.navigation.Router

interface DrawerRouter : Router<DrawerPath>
