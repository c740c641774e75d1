/*
 * Supplies the user id that StoriesInitializer passes to the stories SDK.
 */
package ru.belnolor.stories.domain.interactor

interface StoriesUserIdProvider {
    fun getUserId(): String
}
