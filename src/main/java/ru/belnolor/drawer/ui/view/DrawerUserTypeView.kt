/*
 * Horizontal list of user types for the drawer: assigning data submits its types to the adapter,
 * or an empty list when data or its types are null. A tap reported by the adapter is forwarded to
 * whichever listener was set last, which defaults to a no-op.
 */
package ru.belnolor.drawer.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.drawer.R
import ru.belnolor.drawer.databinding.ViewDrawerUserTypeBinding
import ru.belnolor.drawer.ui.adapter.DrawerUserTypeAdapter
import ru.belnolor.drawer.ui.data.DrawerUserTypeUiData
import ru.belnolor.drawer.ui.data.DrawerUserTypeUiData.TypeId
import ru.belnolor.util.android.extensions.inflateLayout

class DrawerUserTypeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val viewBinding: ViewDrawerUserTypeBinding by viewBinding(ViewDrawerUserTypeBinding::bind)

    /**
     * The adapter holds a reference to dispatchTypeSelected rather than to the listener, so
     * setTypeSelectedListener can swap listeners later without rebuilding the adapter.
     */
    private val adapter = DrawerUserTypeAdapter(::dispatchTypeSelected)

    private var typeSelectedListener: (id: TypeId) -> Unit = ::emptyTypeSelected

    init {
        inflateLayout(R.layout.view_drawer_user_type)

        with(viewBinding.rvDrawerUserType) {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // Qualified because inside with the bare name would resolve to the RecyclerView's own
            // adapter property.
            adapter = this@DrawerUserTypeView.adapter
        }
    }

    fun setTypeSelectedListener(listener: (id: TypeId) -> Unit) {
        typeSelectedListener = listener
    }

    var data: DrawerUserTypeUiData? = null
        set(value) {
            field = value
            adapter.submitItems(value?.types.orEmpty())
        }

    private fun dispatchTypeSelected(id: TypeId) = typeSelectedListener.invoke(id)

    private fun emptyTypeSelected(id: TypeId) {}
}
