/*
 * Navigation commands the news screen sends: URL, up, exit, favorites.
 */
package ru.belnolor.news.navigation.news

sealed class NewsPath {

    data class Url(val url: String) : NewsPath()

    object Up : NewsPath()

    object Exit : NewsPath()

    object Favorites : NewsPath()
}
