/*
 * One shared error object for an insets config with no manager.
 */
package ru.belnolor.util.android.utils.insets_manager

/**
 * As a singleton, its stack trace is recorded once, when first initialized.
 */
object NoInsetsManagerException : IllegalStateException("InsetsManagerConfig has no manager set")
