/*
 * A Router for DeliSearchPath that adds no members of its own.
 */
package ru.belnolor.search.navigation

import ru.belnolor.core.navigation.Router

interface DeliSearchRouter : Router<DeliSearchPath>
