/*
 * Answers DocumentsFromSettingsBuilder.build with DocumentsFragment.newInstance; no arguments are
 * taken, so every call asks for the same kind of fragment.
 */
package ru.belnolor.app.builders

import androidx.fragment.app.Fragment
import ru.belnolor.documents.ui.DocumentsFragment
import ru.belnolor.settings.navigation.builder.DocumentsFromSettingsBuilder

class DocumentsBuilder : DocumentsFromSettingsBuilder {

  override fun build(): Fragment {
    return DocumentsFragment.newInstance()
  }
}
