package ru.belnolor.news.navigation.favorites

import ru.belnolor.core.navigation.Router

/** Carries out the favourite stories screen's [FavoriteNewsPath]s. */
interface FavoritesRouter : Router<FavoriteNewsPath>
