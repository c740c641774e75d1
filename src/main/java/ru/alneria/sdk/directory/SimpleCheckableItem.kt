/*
 * Exposes a checkable filter item whose text, values and checked flag are read or written through
 * a native call on every property access. None of these values is cached on the Kotlin side.
 */
package ru.alneria.sdk.directory

public class SimpleCheckableItem internal constructor(nativePtr: Long) : CheckableItem(nativePtr) {
    public val text: String
        get() = _text()

    public val values: List<String>
        get() = _values()

    public var isChecked: Boolean
        get() = _isChecked()
        set(value) {
            _setChecked(value)
        }

    private external fun _text(): String

    private external fun _values(): List<String>

    private external fun _isChecked(): Boolean

    private external fun _setChecked(value: Boolean)

    public companion object
}
