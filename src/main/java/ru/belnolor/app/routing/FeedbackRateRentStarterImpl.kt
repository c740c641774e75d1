/*
 * Declares no members of its own and relies entirely on what the interface provides.
 */
package ru.belnolor.app.routing

import ru.belnolor.feedback.navigation.starter.FeedbackRateRentStarter

class FeedbackRateRentStarterImpl : FeedbackRateRentStarter
