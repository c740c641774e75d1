/*
 * Retrofit calls for tutorial stories: fetch the list, and report one story as viewed by its id.
 */
package ru.belnolor.tutorial.data

import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import ru.belnolor.tutorial.data.dto.StoriesResponse

interface TutorialApi {

    @GET("api/v1/stories")
    suspend fun getStories(): StoriesResponse

    @POST("api/v1/stories/{id}/view")
    suspend fun markStoryViewed(@Path("id") id: String)
}
