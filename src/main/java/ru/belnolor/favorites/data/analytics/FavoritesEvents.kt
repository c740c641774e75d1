/*
 * Turns a favorite type into the profile analytics event, carrying the type as a lowercase word
 * under one parameter.
 */
package ru.belnolor.favorites.data.analytics

import ru.belnolor.address.domain.entity.FavoriteType
import ru.belnolor.analytics.AnalyticEvent

internal class FavoritesEvents {

  fun toAnalyticEvent(favoriteType: FavoriteType): AnalyticEvent {
    // This when is exhaustive over the enum, so adding a FavoriteType value stops compilation
    // here.
    val favoriteTypeString = when(favoriteType){
      FavoriteType.HOME -> "home"
      FavoriteType.WORK -> "work"
      FavoriteType.OTHER -> "other"
    }
    return AnalyticEvent("s_profile_fix_add", mapOf("add_favorites" to favoriteTypeString))
  }
}
