package ru.belnolor.confirmation.navigation.params

import java.io.Serializable

/** Start params of a confirmation screen; each flow (booking, prolongation) has its own. */
interface ConfirmationStartParams : Serializable
