/*
 * Renders one car option row from CarOptionUiData: bind sets the root background, the left icon,
 * the title, and the row's click action with its arrow. Subclasses supply the four views from
 * their own layouts, and bind reaches them only through these abstract properties, so it must run
 * after the subclass has inflated its layout. The image loader is injected through Koin.
 */
package ru.belnolor.car.ui.info.view.option

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.belnolor.car.presentation.info.data.CarOptionUiData
import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.components.view.extensions.onThrottledClick
import ru.belnolor.components.view.widget.base.ActionWidget
import ru.belnolor.design_system.buildColorStateList
import ru.belnolor.design_system.data.ColorParams
import ru.belnolor.util.android.extensions.buildSpanned
import ru.belnolor.util.android.extensions.setVisible
import ru.belnolor.util.android.utils.drawable.buildDrawable
import ru.belnolor.util.android.utils.image_loader.ImageLoader

abstract class BaseCarOptionWidget(
    context: Context,
    attrs: AttributeSet?
) : ActionWidget(context, attrs), KoinComponent {

    private val imageLoader: ImageLoader by inject()

    abstract val vCarOptionIcon: AppCompatImageView
    abstract val vCarOptionTitle: AppCompatTextView
    abstract val vCarOptionNavigation: AppCompatImageView
    abstract val vRoot: ViewGroup

    fun bind(data: CarOptionUiData) = with(data) {
        vRoot.background = buildDrawable(backgroundParams)
        setLeftIcon(iconUrl)
        setTitle(title)
        bindAction(action, arrowColorParams)
    }

    /**
     * The image load is requested for any URL, and a blank URL only hides the icon view.
     */
    private fun setLeftIcon(iconUrl: String) = with(vCarOptionIcon) {
        imageLoader.load(
            target = this,
            data = iconUrl
        )
        setVisible(iconUrl.isNotBlank())
    }

    /**
     * The title is passed through buildSpanned before display, and a blank title hides the text
     * view.
     */
    private fun setTitle(title: CharSequence) = with(vCarOptionTitle) {
        text = title.buildSpanned()
        setVisible(title.isNotBlank())
    }

    private fun bindAction(action: UiBlockAction?, arrowColorParams: ColorParams) = with(this) {
        onThrottledClick { action?.let(::performAction) }
        // Clickability follows whether an action exists. It must be assigned before the next line,
        // which reads it back to show or hide the navigation arrow, so a null action leaves a
        // non-clickable row without an arrow.
        isClickable = action != null
        vCarOptionNavigation.setVisible(isClickable)
        vCarOptionNavigation.imageTintList = buildColorStateList(arrowColorParams)
    }
}
