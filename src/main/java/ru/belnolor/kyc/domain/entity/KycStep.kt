package ru.belnolor.kyc.domain.entity

/** The screen's step; kept in saved state, so it is an enum. */
enum class KycStep { Info, Verification, Error }
