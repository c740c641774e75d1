package ru.belnolor.common.domain.exceptions

import ru.belnolor.common.domain.entity.ModularError

/**
 * An error the server answered with a screen of modules to show.
 */
class ModularErrorException(val modularError: ModularError) : ApplicationDataException()
