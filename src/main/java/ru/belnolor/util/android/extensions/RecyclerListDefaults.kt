package ru.belnolor.util.android.extensions

import androidx.recyclerview.widget.RecyclerView

/** [setupRecyclerView] under the names screens and list delegates call it. */
fun RecyclerView.applyDefaults() = setupRecyclerView()

fun RecyclerView.applyListDefaults() = setupRecyclerView()

fun RecyclerView.setupList() = setupRecyclerView()

fun RecyclerView.setupHorizontalList() = setupRecyclerView()
