/*
 * Commands to the comment view; its one command opens the input sheet.
 */
package ru.belnolor.review_comment.presentation

import ru.belnolor.input_field.navigation.InputSheetStartParams

sealed class ReviewCommentViewCommand {
    data class ShowInput(val params: InputSheetStartParams) : ReviewCommentViewCommand()
}
