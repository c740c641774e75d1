/*
 * Shows one car parameter as an optional icon loaded from a URL next to a title parsed from HTML.
 * The ImageLoader comes from Koin when it is first used. The constructor inflates the layout
 * before bind can reach any views.
 */
package ru.belnolor.car.ui.common.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.belnolor.car.R
import ru.belnolor.car.databinding.ViewCarParamBinding
import ru.belnolor.car.presentation.info.data.CarParamUiData
import ru.belnolor.util.android.extensions.htmlToSpanned
import ru.belnolor.util.android.extensions.inflateLayout
import ru.belnolor.util.android.extensions.setVisible
import ru.belnolor.util.android.utils.image_loader.ImageLoader

class CarParamView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), KoinComponent {

    /**
     * The binding is looked up by this child id inside the view. The empty onViewDestroyed
     * callback does nothing when the view is destroyed.
     */
    private val viewBinding by viewBinding(
        R.id.ivAutoGifContainer,
        ViewCarParamBinding::bind,
        onViewDestroyed = { }
    )
    private val imageLoader by inject<ImageLoader>()

    init {
        inflateLayout(R.layout.view_car_param)
    }

    fun bind(data: CarParamUiData) = with(viewBinding) {
        imageLoader.load(ivIcon, data.iconUrl)
        // The loader is called even for a blank URL. The icon is then hidden, so only a non-blank
        // URL leaves it visible.
        ivIcon.setVisible(data.iconUrl.isNotBlank())
        tvParamValue.text = data.title.htmlToSpanned()
    }
}
