package ru.belnolor.util.android.extensions

import androidx.recyclerview.widget.RecyclerView

/** [setupRecyclerView] under the names screens and list delegates call it. */
fun RecyclerView.applyDefaults() = setupRecyclerView()

fun RecyclerView.applyListDefaults() = setupRecyclerView()

fun RecyclerView.setupList() = setupRecyclerView()

fun RecyclerView.setupHorizontalList() = setupRecyclerView()

/** Adds each decoration in order, as one addItemDecoration call would. */
fun RecyclerView.addItemDecorations(vararg decorations: RecyclerView.ItemDecoration) =
    decorations.forEach { addItemDecoration(it) }
