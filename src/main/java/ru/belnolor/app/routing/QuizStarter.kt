package ru.belnolor.app.routing

import ru.belnolor.confirmation.navigation.starter.QuizFromConfirmationStarter

/**
 * Opens the quiz a booking needs.
 */
interface QuizStarter : QuizFromConfirmationStarter
