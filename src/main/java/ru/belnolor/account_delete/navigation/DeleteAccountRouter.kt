/*
 * Narrows the generic Router to DeleteAccountPath destinations as its own router type.
 */
package ru.belnolor.account_delete.navigation

import ru.belnolor.core.navigation.Router

interface DeleteAccountRouter : Router<DeleteAccountPath>
