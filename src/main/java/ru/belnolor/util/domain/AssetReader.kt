/*
 * Opens named assets by delegating to ResourceManager, and exposes a Gson instance to callers.
 */
package ru.belnolor.util.domain

import com.google.gson.Gson
import java.io.InputStream

class AssetReader(private val resourceManager: ResourceManager, val gson: Gson) {

    fun openAsset(assetName: String): InputStream {
        return resourceManager.openAsset(assetName)
    }
}
