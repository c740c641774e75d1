/*
 * Declares an empty marker interface with no members.
 */
package ru.belnolor.util.domain

interface Logger
