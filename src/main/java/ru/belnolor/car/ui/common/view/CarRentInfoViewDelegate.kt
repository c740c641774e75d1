/*
 * Shows one car rental card inside a delegate-driven RecyclerView list. The delegate claims every
 * CarRentInfoUiData item and inflates view_car_rent_info for it. On bind, the holder fills the
 * title and its icon, shows or hides the preview option, loads the car image and hands the
 * expanded options to a nested parameter list. Callers outside this file drive applyScrollOffset
 * separately from bind to animate the card between its collapsed and expanded looks. The preview
 * option's click reads whatever ClickData the last bind stored, so a reused holder never fires the
 * previous item's action.
 */
package ru.belnolor.car.ui.common.view

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import kotlin.math.abs
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.belnolor.car.R
import ru.belnolor.car.databinding.ViewCarRentInfoBinding
import ru.belnolor.car.presentation.common.data.CarRentInfoUiData
import ru.belnolor.car.ui.info.adapter.CarParametersAdapter
import ru.belnolor.components.view.base.Sizes
import ru.belnolor.design_system.extensions.applyIcon
import ru.belnolor.util.android.extensions.hide
import ru.belnolor.util.android.extensions.setVisible
import ru.belnolor.util.android.extensions.setupDefaults
import ru.belnolor.util.android.extensions.show
import ru.belnolor.util.android.utils.image_loader.ImageLoader
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.TypedViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

class CarRentInfoViewDelegate(
    private val clickAction: (ClickData) -> Unit,
) : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean {
        return uiData is CarRentInfoUiData
    }

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    inner class ViewHolder(
        parent: ViewGroup,
    ) : TypedViewHolder<CarRentInfoUiData>(parent, R.layout.view_car_rent_info),
        KoinComponent {

        private var clickData: ClickData? = null

        /**
         * Binds to itemView on first access, which happens in the init block below, so the binding
         * exists before any bind call.
         */
        private val viewBinding: ViewCarRentInfoBinding by LazyViewBindingProperty<RecyclerView.ViewHolder, ViewCarRentInfoBinding> {
            ViewCarRentInfoBinding.bind(it.itemView)
        }

        private val imageLoader: ImageLoader by inject()

        /**
         * Each holder keeps one parameter adapter for its whole life; later binds only replace its
         * items.
         */
        private val adapter by lazy {
            createAdapter()
        }

        init {
            // The listener reads clickData at click time, so it follows the most recent bind; a
            // click does nothing while it is null.
            viewBinding.viewPreviewOption.setOnClickListener { clickData?.also(clickAction) }
            viewBinding.recyclerView.apply {
                adapter = this@ViewHolder.adapter
                layoutManager = LinearLayoutManager(context)
                setupDefaults()
            }
        }

        private fun createAdapter() = CarParametersAdapter(clickAction)

        private fun ViewCarRentInfoBinding.updateViews(data: CarRentInfoUiData) {
            carDescription.text = data.title
            // Hiding an empty title keeps it from taking up layout space.
            carDescription.setVisible(data.title.isNotEmpty())

            carDescriptionIcon.applyIcon(data.titleImageUrl)
        }

        // Moves the car image and cross-fades the preview option and the parameter list as the offset goes from 0 to 1.
        fun applyScrollOffset(offset: Float) {
            with(viewBinding) {
                // abs gives the horizontal gap between the image and the description guideline. At
                // offset 1 the image is shifted by that whole gap, and at offset 0 it has no
                // horizontal shift.
                imageView.translationX = abs(carDescriptionsEndGuideline.left - imageView.left).toFloat() * offset
                // Example: at offset 0.5 the image drops dp20/2, and the preview option and the
                // parameter list are both at alpha 0.5.
                imageView.translationY = Sizes.dp20 - Sizes.dp20 * offset
                viewPreviewOption.alpha = 1f - offset
                recyclerView.alpha = offset
            }
        }

        override fun bind(data: CarRentInfoUiData) {
            with(viewBinding) {
                updateViews(data)

                // clickData is reset to null when there is no preview option, and the view is then
                // hidden; otherwise it is bound and shown.
                data.previewOption
                    .also { clickData = it?.clickData }
                    ?.also { viewPreviewOption.bind(it) }
                    ?.also { viewPreviewOption.show() }
                    ?: viewPreviewOption.hide()

                imageLoader.load(imageView, data.carImageUrl)

                adapter.submitItems(data.expandedOptions)
            }
        }
    }

    companion object
}
