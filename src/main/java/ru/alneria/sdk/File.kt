/*
 * Wraps a native file handle created from a path, a string or an asset.
 */
package ru.alneria.sdk

class File internal constructor(nativePtr: Long) : NativeObject(nativePtr) {

    companion object {
        @JvmStatic
        external fun fromAsset(context: Context, path: String): File

        @JvmStatic
        external fun fromString(contents: String): File

        @JvmStatic
        private external fun _constructor(path: String): Long
    }

    /**
     * The native constructor returns the handle that NativeObject keeps.
     */
    constructor(path: String) : this(_constructor(path))
}
