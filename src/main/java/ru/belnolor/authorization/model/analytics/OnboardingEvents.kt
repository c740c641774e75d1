/*
 * Creates welcome-screen analytics events; each call returns a new AnalyticEvent built from a
 * fixed name alone, with no parameters passed.
 */
package ru.belnolor.authorization.model.analytics

import ru.belnolor.analytics.AnalyticEvent

class OnboardingEvents {
  fun continueEvent(): AnalyticEvent {
    return AnalyticEvent(name = "e_welcome_continue")
  }

  fun moreAboutEvent(): AnalyticEvent {
    return AnalyticEvent(name = "e_welcome_more_about")
  }

  fun welcomeToBelnolorEvent(): AnalyticEvent {
    return AnalyticEvent(name = "s_welcome_to_belnolor")
  }

  private companion object {}
}
