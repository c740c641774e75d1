package ru.belnolor.favorites.presentation.select

import ru.belnolor.input_field.navigation.InputSheetStartParams

sealed class FavoriteSelectViewCommand {

    /** Asks for the label of an OTHER favourite. */
    data class ShowLabelInput(val args: InputSheetStartParams) : FavoriteSelectViewCommand()
}
