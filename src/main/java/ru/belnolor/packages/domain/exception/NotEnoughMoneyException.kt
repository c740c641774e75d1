/*
 * Exception that carries an error title, text and action; only the text becomes the Throwable
 * message.
 */
package ru.belnolor.packages.domain.exception

data class NotEnoughMoneyException(
        val errorTitle: String = "",
        val errorText: String,
        val errorAction: String = ""
) : Throwable(errorText)
