/*
 * A Router for ChallengeShakerPath values; the host activity's router plugin uses it as its
 * consumer.
 */
package ru.belnolor.challenge_shaker.navigation

import ru.belnolor.core.navigation.Router

interface ChallengeShakerRouter : Router<ChallengeShakerPath>
