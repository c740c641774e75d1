package ru.belnolor.restrictions.data.exception

import ru.belnolor.common.domain.entity.ModularError

/**
 * The restriction list endpoint answered with the restrictions that are not passed.
 */
class RestrictionListException(val restrictions: List<ModularError>) : Exception()
