/*
 * Interface whose implementers expose a readable and writable integer content height.
 */
package ru.belnolor.util.android.utils.sheet

interface SheetParent {

    var contentHeight: Int
}
