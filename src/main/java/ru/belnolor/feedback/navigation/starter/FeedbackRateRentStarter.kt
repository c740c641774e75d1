package ru.belnolor.feedback.navigation.starter

/** The ride-rating entry point that the app binds; the screen is added by the routers that open it. */
interface FeedbackRateRentStarter
