package ru.belnolor.stories.data.api

import retrofit2.http.GET
import ru.belnolor.stories.data.dto.InAppStoryResponse

interface InAppStoriesApi {

    /**
     * The story tags and placeholders of the signed-in user.
     */
    @GET("api/v1/in-app-stories")
    suspend fun getInAppStories(): InAppStoryResponse
}
