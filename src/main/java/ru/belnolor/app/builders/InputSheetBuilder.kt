/*
 * Shares a single InputSheetFragment factory across the favorites, review-comment and debug
 * builder interfaces; InputSheetStartParams from any of them reach InputSheetFragment.newInstance
 * unchanged, and nothing here depends on the caller.
 */
package ru.belnolor.app.builders

import androidx.fragment.app.Fragment
import ru.belnolor.debug.navigation.builder.InputSheetFromDebugBuilder
import ru.belnolor.favorites.navigation.builders.InputSheetFromFavoritesBuilder
import ru.belnolor.input_field.navigation.InputSheetStartParams
import ru.belnolor.input_field.ui.sheet.InputSheetFragment
import ru.belnolor.review_comment.navigation.builder.InputSheetFromReviewCommentBuilder

class InputSheetBuilder :
  InputSheetFromFavoritesBuilder,
  InputSheetFromReviewCommentBuilder,
  InputSheetFromDebugBuilder {
  override fun createFragment(params: InputSheetStartParams): Fragment {
    return InputSheetFragment.newInstance(params)
  }
}
