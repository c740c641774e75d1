// Stand-in for the map SDK's directory search types (ru.alneria.sdk.directory) that the SDK slice
// names; nothing in the app searches the directory.
package ru.alneria.sdk.directory

import ru.alneria.sdk.NativeObject

open class CheckableItem internal constructor(nativePtr: Long) : NativeObject(nativePtr)

class DynamicFilter internal constructor(nativePtr: Long) : NativeObject(nativePtr)

class SuggestQuery internal constructor(nativePtr: Long) : NativeObject(nativePtr)

class SuggestObjectHandler internal constructor(nativePtr: Long) : NativeObject(nativePtr)

class PerformSearchHandler internal constructor(nativePtr: Long) : NativeObject(nativePtr)

class IncompleteTextHandler internal constructor(nativePtr: Long) : NativeObject(nativePtr)

/** Work-time filter variant: only places open now. */
class IsOpenNow

enum class SuggestorType { GENERAL, OBJECT, ROUTE_ENDPOINT }

enum class SpecialSpaceType { PARKING, ELECTRIC_CHARGING, DISABLED }

/** An item of the search list: a found object or a suggestion. */
sealed class SearchOrSuggestUiItem {
    data class Suggest(val title: String, val subtitle: String?) : SearchOrSuggestUiItem()
    data class Search(val title: String, val subtitle: String?) : SearchOrSuggestUiItem()
}
