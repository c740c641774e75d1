/*
 * The radar's router: the core Router typed with RadarPath.
 */
package ru.belnolor.radar.navigation

import ru.belnolor.core.navigation.Router

interface RadarRouter : Router<RadarPath>
