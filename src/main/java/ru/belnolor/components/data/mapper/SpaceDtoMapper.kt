/*
 * Declares an empty class with no state and no methods.
 */
package ru.belnolor.components.data.mapper

class SpaceDtoMapper
