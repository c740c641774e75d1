/*
 * Narrows the core Router to RentsHistoryPath values for the trips history.
 */
package ru.belnolor.rents_history.navigation

import ru.belnolor.core.navigation.Router

interface RentsHistoryRouter : Router<RentsHistoryPath>
