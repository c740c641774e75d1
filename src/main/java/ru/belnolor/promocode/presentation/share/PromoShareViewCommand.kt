package ru.belnolor.promocode.presentation.share

sealed class PromoShareViewCommand {

    /** Opens the share sheet with [code], the text to share. */
    data class Share(val code: String) : PromoShareViewCommand()

    data class ShowToast(val message: String) : PromoShareViewCommand()
}
