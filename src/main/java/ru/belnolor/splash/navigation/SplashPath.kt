/*
 * Lists the splash screen's possible destinations; only the market destination carries data, an
 * optional link.
 */
package ru.belnolor.splash.navigation

sealed class SplashPath {
    data class OpenAppInMarket(val url: String?) : SplashPath()

    object Main : SplashPath()

    object Auth : SplashPath()

    object Deny : SplashPath()

    object Registration : SplashPath()

    object AccountMergeDuplicates: SplashPath()
}
