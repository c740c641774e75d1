package ru.belnolor.rating.navigation.params

import java.io.Serializable

/**
 * The car a rating goal asks for, shown on the goal info screen.
 */
data class RatingGoalTargetVehicle(
    val numberPlate: String,
    val spec: String,
    val cpLightingUrl: String = "",
    val imageUrl: String = cpLightingUrl,
) : Serializable
