/*
 * Application data exception that carries the message it is given unchanged.
 */
package ru.belnolor.fix.domain.exceptions

import ru.belnolor.common.domain.exceptions.ApplicationDataException

class FixCoordinatesTooCloseException(override val message: String) : ApplicationDataException(message)
