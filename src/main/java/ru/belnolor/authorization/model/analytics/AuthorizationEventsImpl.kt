/*
 * Builds analytics events for the phone and code authorization steps. Each method pairs a fixed
 * event name from the companion with the one-entry map from createParams, so every event here
 * carries the same single client_id parameter.
 */
package ru.belnolor.authorization.model.analytics

import ru.belnolor.analytics.AnalyticEvent
import ru.belnolor.authorization.domain.model.analytics.AuthorizationEvents

class AuthorizationEventsImpl : AuthorizationEvents {

  override fun addPhoneEvent(clientId: String): AnalyticEvent {
    return AnalyticEvent(ADD_PHONE_EVENT, createParams(clientId))
  }

  override fun addCodeEvent(clientId: String): AnalyticEvent {
    return AnalyticEvent(ADD_CODE_EVENT, createParams(clientId))
  }

  override fun addCodeUnsuccessfulEvent(clientId: String): AnalyticEvent {
    return AnalyticEvent(ADD_CODE_UNSUCCESSFUL_EVENT, createParams(clientId))
  }

  override fun addPhoneButtonEvent(clientId: String): AnalyticEvent {
    return AnalyticEvent(ADD_PHONE_BUTTON_EVENT, createParams(clientId))
  }

  /**
   * The uuid argument lands under the same client_id key as the other events.
   */
  override fun addCodeSuccessfulEvent(uuid: String): AnalyticEvent {
    return AnalyticEvent(ADD_CODE_SUCCESSFUL_EVENT, createParams(uuid))
  }

  /**
   * Every event name is paired with this single client_id key, whatever the argument is called.
   */
  private fun createParams(uuid: String) = mapOf("client_id" to uuid)

  companion object {

    private const val ADD_PHONE_EVENT = "s_add_phone"

    private const val ADD_CODE_EVENT = "s_add_code"

    private const val ADD_CODE_UNSUCCESSFUL_EVENT = "e_auth_add_code_unsuccesfull"

    private const val ADD_PHONE_BUTTON_EVENT = "e_auth_add_phone_button"

    private const val ADD_CODE_SUCCESSFUL_EVENT = "e_auth_add_code_succesfull"
  }
}
