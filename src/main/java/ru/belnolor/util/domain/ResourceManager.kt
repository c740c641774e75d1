/*
 * Declares access to app resources by integer id (strings, string arrays, plural strings, colors,
 * booleans, integers, pixel sizes and raw streams), plus opening named assets and copying text to
 * the clipboard.
 */
package ru.belnolor.util.domain

import java.io.InputStream

interface ResourceManager {
    fun getString(id: Int): String
    fun getStringArray2(id: Int): Array<String>
    fun getFormattedString(id: Int, vararg formatArgs: Any?): String
    fun getQuantityString2(id: Int, quantity: Int): String
    fun getColor(id: Int): Int
    fun getBoolean2(id: Int): Boolean
    fun getInteger(id: Int): Int
    fun getDimensionPixelSize(id: Int): Int
    fun openRawResource2(id: Int): InputStream
    fun openAsset(assetName: String): InputStream
    fun putToClipboard(data: String, label: String = "")

    // Most callers use the plain names of the Resources methods.
    fun getStringArray(id: Int): Array<String> = getStringArray2(id)
    /**
     * Each plain-named default delegates to its suffixed counterpart, so an implementation
     * overrides only the "2" methods and both names return the same result.
     */
    fun getQuantityString(id: Int, quantity: Int): String = getQuantityString2(id, quantity)
    fun getBoolean(id: Int): Boolean = getBoolean2(id)
    fun openRawResource(id: Int): InputStream = openRawResource2(id)
}
