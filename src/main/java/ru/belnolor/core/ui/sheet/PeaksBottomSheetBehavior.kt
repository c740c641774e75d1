package ru.belnolor.core.ui.sheet

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * The bottom sheet behavior of the app's sheets; states and peek height are Material's.
 */
open class PeaksBottomSheetBehavior<V : View> : BottomSheetBehavior<V>() {

    /**
     * Callback type that sheets register through setBottomSheetCallback.
     */
    abstract class BottomSheetCallback : BottomSheetBehavior.BottomSheetCallback()
}
