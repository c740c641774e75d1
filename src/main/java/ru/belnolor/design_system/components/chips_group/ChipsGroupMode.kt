package ru.belnolor.design_system.components.chips_group

/** Chips wrap onto rows, or scroll in one row. */
enum class ChipsGroupMode { FIXED, SCROLLABLE }
