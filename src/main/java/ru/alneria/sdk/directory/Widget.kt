/*
 * Open base class whose filter list, widget type and caption are each fetched from native code on
 * every read rather than stored in Kotlin. The caption may be null.
 */
package ru.alneria.sdk.directory

import ru.alneria.sdk.NativeObject

public open class Widget internal constructor(nativePtr: Long) : NativeObject(nativePtr) {
    public val filters: List<DynamicFilter>
        get() = _filters()

    public val type: WidgetType
        get() = _type()

    public val caption: String?
        get() = _caption()

    private external fun _filters(): List<DynamicFilter>

    private external fun _type(): WidgetType

    private external fun _caption(): String?

    public companion object
}
