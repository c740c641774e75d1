package ru.belnolor.helpdesk.data.api

import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import ru.belnolor.helpdesk.data.dto.HelpdeskGroupsResponse
import ru.belnolor.helpdesk.data.dto.HelpdeskTicketResponse

/** The helpdesk: the categories a ticket can be about, and sending a ticket with its photos. */
interface HelpdeskApi {

    @GET("api/v1/helpdesk/groups")
    suspend fun getGroups(): HelpdeskGroupsResponse

    @POST("api/v1/helpdesk/tickets")
    suspend fun sendTicket(@Body body: MultipartBody): HelpdeskTicketResponse
}
