package ru.belnolor.rating.navigation

import ru.belnolor.core.navigation.Router
import ru.belnolor.rating.navigation.path.RatingInfoPath

/** Carries out the rating info screen's [RatingInfoPath]s. */
internal interface RatingInfoRouter : Router<RatingInfoPath>
