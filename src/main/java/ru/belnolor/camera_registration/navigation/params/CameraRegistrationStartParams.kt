/*
 * Start arguments for the onboarding and photo-taking screens. The outer class and every nested
 * type implement Serializable, so the whole object graph can be serialized.
 */
package ru.belnolor.camera_registration.navigation.params

import java.io.Serializable

data class CameraRegistrationStartParams(
    val id: String,
    val type: Type,
    val onBoarding: OnBoarding? = null,
    val cameraScreen: CameraScreen,
    val masks: List<Mask>? = null
) : Serializable {

    data class OnBoarding(
        val image: Int,
        val title: Int,
        val description: Int,
        val tip: Int,
    ) : Serializable

    data class Mask(
        val iconId: Int,
        val titleId: Int? = null,
        val analyticId: String = "",
    ) : Serializable

    data class CameraScreen(
        val hint: Int?
    ) : Serializable

    /**
     * Sealed with exactly two objects, so matching on it needs only Front and Back.
     */
    sealed class Type : Serializable {
        object Front : Type()

        object Back : Type()
    }
}
