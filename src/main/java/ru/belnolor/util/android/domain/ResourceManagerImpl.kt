/*
 * Wraps the context's resources, assets and clipboard behind ResourceManager.
 */
package ru.belnolor.util.android.domain

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.core.content.ContextCompat
import java.io.InputStream
import ru.belnolor.util.domain.ResourceManager

/**
 * Reads resources through the given context, so texts follow that context's language.
 */
class ResourceManagerImpl(private val context: Context) : ResourceManager {

    override fun getString(id: Int): String = context.getString(id)

    override fun getStringArray2(id: Int): Array<String> = context.resources.getStringArray(id)

    /**
     * formatArgs is spread, so each element becomes its own format argument.
     */
    override fun getFormattedString(id: Int, vararg formatArgs: Any?): String = context.getString(id, *formatArgs)

    /**
     * The quantity also fills the string's format argument, e.g. "%d minutes".
     */
    override fun getQuantityString2(id: Int, quantity: Int): String =
        context.resources.getQuantityString(id, quantity, quantity)

    /**
     * ContextCompat picks the colour lookup that fits the running API level.
     */
    override fun getColor(id: Int): Int = ContextCompat.getColor(context, id)

    override fun getBoolean2(id: Int): Boolean = context.resources.getBoolean(id)

    override fun getInteger(id: Int): Int = context.resources.getInteger(id)

    /**
     * Rounds the dimension to whole pixels; a non-zero size gives at least one pixel.
     */
    override fun getDimensionPixelSize(id: Int): Int = context.resources.getDimensionPixelSize(id)

    /**
     * The caller owns the returned stream and must close it.
     */
    override fun openRawResource2(id: Int): InputStream = context.resources.openRawResource(id)

    /**
     * Throws when the asset does not exist. The caller must close the stream.
     */
    override fun openAsset(assetName: String): InputStream = context.assets.open(assetName)

    override fun putToClipboard(data: String, label: String) {
        // Without a clipboard service the copy is skipped without any error.
        val clipboard = ContextCompat.getSystemService(context, ClipboardManager::class.java) ?: return
        clipboard.setPrimaryClip(ClipData.newPlainText(label, data))
    }
}
