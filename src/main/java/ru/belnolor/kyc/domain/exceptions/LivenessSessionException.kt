package ru.belnolor.kyc.domain.exceptions

/** The server no longer knows the liveness session (it ended or was never opened). */
class LivenessSessionException(message: String) : Exception(message)
