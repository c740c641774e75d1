/*
 * A plain Exception subclass that carries only a message and no cause.
 */
package ru.belnolor.network.converters

class ErrorConverterException(message: String) : Exception(message)
