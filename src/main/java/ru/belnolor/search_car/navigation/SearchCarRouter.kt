/*
 * A Router for SearchCarPath, visible only inside this module, that adds no members.
 */
package ru.belnolor.search_car.navigation

import ru.belnolor.core.navigation.Router

internal interface SearchCarRouter : Router<SearchCarPath>
