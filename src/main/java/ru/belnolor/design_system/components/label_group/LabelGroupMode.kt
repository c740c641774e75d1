package ru.belnolor.design_system.components.label_group

/** Labels wrap onto a fixed number of rows, or scroll in one row. */
enum class LabelGroupMode { FIXED, SCROLLABLE }
