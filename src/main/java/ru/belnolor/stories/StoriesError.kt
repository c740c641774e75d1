package ru.belnolor.stories

import ru.belnolor.common.domain.exceptions.ApplicationDataException

/**
 * Stories could not be loaded or shown; the SDK does not say why.
 */
class StoriesError(message: String) : ApplicationDataException(message)
