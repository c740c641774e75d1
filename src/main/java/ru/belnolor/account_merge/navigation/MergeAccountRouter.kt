/*
 * Router for the merge screen; it accepts MergeAccountPath values.
 */
package ru.belnolor.account_merge.navigation

import ru.belnolor.core.navigation.Router

internal interface MergeAccountRouter : Router<MergeAccountPath>
