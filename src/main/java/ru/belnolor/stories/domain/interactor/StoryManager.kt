package ru.belnolor.stories.domain.interactor

interface StoryManager {
    /**
     * [callback] gets each link the user taps inside a story.
     */
    fun subscribeUrlClicks(callback: (String) -> Unit)
}
