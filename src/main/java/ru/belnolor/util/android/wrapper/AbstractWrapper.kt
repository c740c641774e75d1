package ru.belnolor.util.android.wrapper

import ru.belnolor.util.wrapper.Wrapper

/**
 * Holds the wrapped value and returns the same instance from unwrap.
 */
abstract class AbstractWrapper<T : Any>(private val value: T) : Wrapper {
    override fun unwrap(): Any = value
}
