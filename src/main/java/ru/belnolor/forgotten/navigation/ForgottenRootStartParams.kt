package ru.belnolor.forgotten.navigation

import java.io.Serializable

/** [wasSent]: a report for this rent is already sent, so the root shows it as done. */
data class ForgottenRootStartParams(
    val wasSent: Boolean,
    val params: ForgottenStartParams,
) : Serializable
