/*
 * A class with no constructor parameters, fields or behaviour of its own.
 */
package ru.belnolor.components.presentation.mapper.item

class CenteredTextBlockUiDataMapper
