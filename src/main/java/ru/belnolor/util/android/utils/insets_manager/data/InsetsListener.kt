package ru.belnolor.util.android.utils.insets_manager.data

import androidx.core.view.WindowInsetsCompat

/**
 * One registered insets callback; viewId is the requesting view's key in InsetsManager.
 */
data class InsetsListener(
    val removeAfterApplyInsets: Boolean,
    val viewId: String,
    val onApplyInsets: (WindowInsetsCompat) -> Unit,
)
