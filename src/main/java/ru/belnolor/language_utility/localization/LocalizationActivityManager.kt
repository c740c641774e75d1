package ru.belnolor.language_utility.localization

import android.content.Context
import android.content.res.Resources

/**
 * The activities' side of [LocalizationUtility]: their base context and resources follow the
 * chosen language.
 */
object LocalizationActivityManager {

    fun wrapContext(context: Context): Context = LocalizationUtility.wrapContext(context)

    /**
     * For attachBaseContext, whose base may be null.
     */
    @JvmName("wrapNullableContext")
    fun wrapContext(context: Context?): Context? = context?.let(LocalizationUtility::wrapContext)

    fun wrapResources(context: Context, resources: Resources): Resources =
        LocalizationUtility.getLocalizedResources(context, resources)
}
