package ru.belnolor.util.wrapper

/**
 * Carries a platform object through modules that don't know its type; [unwrap] gives it back.
 */
interface Wrapper {
    fun unwrap(): Any
}
