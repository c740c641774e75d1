package ru.belnolor.util.android.utils.recycler

/** An item of a delegated list: the older name of [UiData]. */
typealias AdapterItem = UiData
