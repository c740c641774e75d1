/*
 * Opens the long-term rent feature from a wrapped activity.
 */
package ru.belnolor.rents_long_api.navigation

import ru.belnolor.util.wrapper.Wrapper

public interface RentsLongFeatureRouter {
    public fun openFeature(activityWrapper: Wrapper)
}
