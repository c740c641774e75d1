package ru.belnolor.review.navigation.params

/** ADD lets the user photograph new damages; SHOW only lists the known ones. */
enum class ReviewMode { ADD, SHOW }
