package ru.belnolor.rents_history.presentation.ride_route.data

/** Which way the day switcher can still move: END (only forward), START (only back), both or neither. */
enum class DateSwitcherEnabledState { START, END, ALL, NONE }
