package ru.belnolor.settings.navigation.builder

import androidx.fragment.app.Fragment

/**
 * Supplies the fragment for the documents screen opened from settings.
 */
interface DocumentsFromSettingsBuilder {
    /**
     * Создает экран документов из settings.
     */
    fun build(): Fragment
}
