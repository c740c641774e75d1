/*
 * A suspending Retrofit GET of api/v1/menu that returns MenuResponseDto.
 */
package ru.belnolor.menu.data.api

import retrofit2.http.GET
import ru.belnolor.menu.data.dto.MenuResponseDto

interface MenuApi {
    @GET("api/v1/menu")
    suspend fun getMenu(): MenuResponseDto
}
