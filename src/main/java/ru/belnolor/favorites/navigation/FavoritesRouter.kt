/*
 * A router over FavoritesPath that NavigationDependencies registers under this type.
 */
package ru.belnolor.favorites.navigation

import ru.belnolor.core.navigation.Router

interface FavoritesRouter : Router<FavoritesPath>
