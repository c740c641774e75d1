package ru.belnolor.common.domain.entity.header

/**
 * Whether the header's copyable text was just copied.
 */
enum class HeaderAdditionalState { SINGLE, COPIED }
