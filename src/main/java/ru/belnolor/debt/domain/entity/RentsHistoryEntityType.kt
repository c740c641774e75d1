package ru.belnolor.debt.domain.entity

/** What a paid debt belongs to. */
enum class RentsHistoryEntityType {
    RIDE,
    RENT,
    PAYMENT,
}
