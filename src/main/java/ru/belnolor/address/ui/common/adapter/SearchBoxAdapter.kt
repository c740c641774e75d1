/*
 * A recycler adapter that gets all its behavior from RecyclerAdapterDelegated and declares no
 * members of its own.
 */
package ru.belnolor.address.ui.common.adapter

import ru.belnolor.util.android.utils.recycler.RecyclerAdapterDelegated

class SearchBoxAdapter protected constructor() : RecyclerAdapterDelegated()
