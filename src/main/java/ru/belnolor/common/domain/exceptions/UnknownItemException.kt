package ru.belnolor.common.domain.exceptions

/**
 * A value that no branch of a mapping knows.
 */
class UnknownItemException(item: Any?) : IllegalArgumentException("Unknown item: $item")
