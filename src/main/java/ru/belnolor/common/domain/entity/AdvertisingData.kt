package ru.belnolor.common.domain.entity

/**
 * The advertising id, sent as header [name] with [value].
 */
data class AdvertisingData(val name: String, val value: String)
