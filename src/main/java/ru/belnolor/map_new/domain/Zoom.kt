/*
 * Declares an empty singleton object with no members.
 */
package ru.belnolor.map_new.domain

object Zoom
