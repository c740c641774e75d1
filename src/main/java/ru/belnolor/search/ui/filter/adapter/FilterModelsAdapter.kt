/*
 * Builds a delegated recycler adapter whose only delegate renders filter models and forwards each
 * model click to onModelClick.
 */
package ru.belnolor.search.ui.filter.adapter

import ru.belnolor.search.ui.filter.view.FilterModelViewDelegate
import ru.belnolor.util.android.utils.recycler.RecyclerAdapterDelegated
import ru.belnolor.util.android.utils.recycler.UiData

class FilterModelsAdapter(
    onModelClick: (UiData) -> Unit
) : RecyclerAdapterDelegated(FilterModelViewDelegate(onModelClick))
