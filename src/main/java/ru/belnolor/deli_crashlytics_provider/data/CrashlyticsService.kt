/*
 * Closed set of backend choices. The resolver returns one of them, and the provider maps it to an
 * implementation with an exhaustive when.
 */
package ru.belnolor.deli_crashlytics_provider.data

internal sealed class CrashlyticsService {

    object Firebase : CrashlyticsService()

    object Unknown : CrashlyticsService()
}
