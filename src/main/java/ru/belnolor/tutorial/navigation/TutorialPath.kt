package ru.belnolor.tutorial.navigation

sealed class TutorialPath {
    /** Leaves the tutorial, back to the map. */
    object Close : TutorialPath()

    /** Opens the screen a story's button links to. */
    data class Deeplink(val url: String) : TutorialPath()
}
