package ru.belnolor.util.android.extensions

import android.view.View

/**
 * Shows a progress view while [isLoading], hides it (GONE) otherwise.
 */
fun View.showProgress(isLoading: Boolean) = setVisible(isLoading)
