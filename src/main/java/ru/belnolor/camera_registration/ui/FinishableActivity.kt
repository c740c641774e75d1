package ru.belnolor.camera_registration.ui

/**
 * A host that can close its flow without a result.
 */
interface FinishableActivity {

    fun finishWithNoResult()

    fun cancelAndFinish() = finishWithNoResult()
}
