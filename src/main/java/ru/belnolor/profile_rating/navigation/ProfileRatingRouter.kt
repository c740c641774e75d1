package ru.belnolor.profile_rating.navigation

import ru.belnolor.core.navigation.Router

/** Carries out the profile rating screens' [ProfileRatingPath]s. */
internal interface ProfileRatingRouter : Router<ProfileRatingPath>
