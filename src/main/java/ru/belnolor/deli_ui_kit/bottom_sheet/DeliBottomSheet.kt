/*
 * Declares a bottom sheet view based on CoordinatorLayout. It binds its children through a
 * generated binding and holds a shared transition helper.
 */
package ru.belnolor.deli_ui_kit.bottom_sheet

import android.content.Context
import android.util.AttributeSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.deli_ui_kit.databinding.ViewDeliBottomSheetBinding

public class DeliBottomSheet @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : CoordinatorLayout(context, attrs) {

    private val viewBinding by viewBinding(ViewDeliBottomSheetBinding::bind)

    /**
     * The transition helper is created on first access and then reused for the lifetime of this
     * view.
     */
    private val sharedTransition: BottomSheetSharedTransition by lazy { BottomSheetSharedTransition() }
}
