/*
 * Router for the cancel-reason screen, taking RentFeedbackPath destinations.
 */
package ru.belnolor.rent_feedback.navigation

import ru.belnolor.core.navigation.Router

interface RentFeedbackRouter : Router<RentFeedbackPath>
