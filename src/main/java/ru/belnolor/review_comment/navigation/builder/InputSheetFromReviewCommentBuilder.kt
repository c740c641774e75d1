package ru.belnolor.review_comment.navigation.builder

import androidx.fragment.app.Fragment
import ru.belnolor.input_field.navigation.InputSheetStartParams

/** Builds the input sheet the comment to a problem is typed in. */
interface InputSheetFromReviewCommentBuilder {
    fun createFragment(params: InputSheetStartParams): Fragment
}
