package ru.belnolor.review.navigation

import ru.belnolor.core.navigation.Router

/**
 * Router typed to ReviewPath, the inspection screen's destinations.
 */
interface ReviewRouter : Router<ReviewPath>
