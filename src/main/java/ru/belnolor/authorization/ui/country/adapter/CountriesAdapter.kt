package ru.belnolor.authorization.ui.country.adapter

import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.recyclerview.widget.RecyclerView
import ru.belnolor.authorization.ui.country.view.CountryViewDeligate
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.RecyclerAdapterDelegated

/**
 * The list of countries to choose the dial code from. Its rows are made in code without layout
 * params, so each is given the list's full width (a list would wrap it, leaving its title no room).
 */
class CountriesAdapter(clickAction: (ClickData) -> Unit) : RecyclerAdapterDelegated(CountryViewDeligate(clickAction)) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        super.onCreateViewHolder(parent, viewType).apply { itemView.layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT) }
}
