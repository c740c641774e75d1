/*
 * Navigation commands for the favorites screen: open a URL or exit.
 */
package ru.belnolor.news.navigation.favorites

sealed class FavoriteNewsPath {

    data class Url(val url: String) : FavoriteNewsPath()

    object Exit : FavoriteNewsPath()
}
