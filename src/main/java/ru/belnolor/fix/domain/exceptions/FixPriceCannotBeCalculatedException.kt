/*
 * Exception that extends Throwable directly and carries the message it is given.
 */
package ru.belnolor.fix.domain.exceptions

class FixPriceCannotBeCalculatedException(override val message: String) : Throwable(message)
