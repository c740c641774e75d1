/*
 * An insurance entry that carries only its title text.
 */
package ru.belnolor.settings.domain.entity

data class Insurances(val title: String)
