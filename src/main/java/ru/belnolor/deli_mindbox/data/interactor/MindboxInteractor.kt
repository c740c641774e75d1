/*
 * Wraps the Mindbox SDK for the app: setup, customer operations, subscription, push token and push
 * events. initSdk builds the configuration from params and the plugins that a subclass must
 * supply. Push events run as IO coroutines stored in jobs, so a repeat event replaces the earlier
 * one. Each launch creates a new CoroutineScope, and nothing here cancels jobs as a whole.
 */
package ru.belnolor.deli_mindbox.data.interactor

import android.content.Context

import cloud.mindbox.mobile_sdk.Mindbox
import cloud.mindbox.mobile_sdk.MindboxConfiguration
import cloud.mindbox.mobile_sdk.logger.Level

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import ru.belnolor.deli_mindbox.data.dto.MindboxCustomer
import ru.belnolor.deli_mindbox.data.dto.MindboxCustomerRequestDto
import ru.belnolor.deli_mindbox.domain.entity.MindboxParams

abstract class MindboxInteractor(
    private val context: Context,
    private val params: MindboxParams,
) {

    private var subscriptionId : String? = null

    // Running push event jobs, keyed by event type and id
    private val jobs: MutableMap<String, Job> = mutableMapOf()

    abstract val plugins: List<*>

    fun executeOperation(
        operationName: String,
        customer: MindboxCustomer
    ) {
        // The customer is wrapped in a request DTO, and Mindbox.executeAsyncOperation sends it
        // under operationName without waiting for a response.
        val request = MindboxCustomerRequestDto(customer)
        Mindbox.executeAsyncOperation(context, operationName, request)
    }

    fun subscribe(result: (String) -> Unit) {
        // Whatever the call returns is stored, replacing the value from any earlier subscribe
        // call.
        subscriptionId = Mindbox.f0 { value ->
            result(value)
        }
    }

    fun initSdk() {
        Mindbox.P(
            context, MindboxConfiguration.Builder(context, params.domain(), params.endpoint())
                .n(false)
                .m(true)
                .build(),
            plugins,
        )
        Mindbox.b0(Level.VERBOSE)
    }
    fun sendClickPush(channelId: String, uniqKey: String) {
        // For example, two calls with channel "a" share the key "job_click_push_a". If the first
        // job is still running, the second call cancels it and then takes its slot in the map.
        val id = "job_click_push_$channelId"
        val job = jobs.getOrDefault(id, null)

        job?.cancel()

        jobs[id] = CoroutineScope(Dispatchers.IO).launch {
            Mindbox.W(context, channelId, uniqKey)
        }
    }

    fun sendReceivePush(channelId: String) {
        // The prefix differs from the click key, so a receive event and a click event for the same
        // channel never cancel each other.
        val id = "job_receive_push_$channelId"
        val job = jobs.getOrDefault(id, null)

        job?.cancel()

        jobs[id] = CoroutineScope(Dispatchers.IO).launch {
            Mindbox.X(context, channelId)
        }
    }

    fun setPushToken(token: String) {
        Mindbox.j0(context, token)
    }
}
