package ru.belnolor.account_merge.navigation

/**
 * Where the merge screen leads: the map once the accounts are merged, or sign-in again.
 */
sealed class MergeAccountPath {
    object Main : MergeAccountPath()

    object Auth : MergeAccountPath()
}
