/*
 * Plays a Lottie animation described by LottieUiData inside a list. bind can override the view
 * height, sets the image assets folder when one is given, and loads the animation. It then starts
 * the animation looping forever, restarting from the beginning on each cycle.
 */
package ru.belnolor.components.view.delegate

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import com.airbnb.lottie.LottieDrawable
import ru.belnolor.components.R
import ru.belnolor.components.data.ui.LottieUiData
import ru.belnolor.components.databinding.ViewLottieBinding
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

/**
 * Делегат для анимации по Lottie
 */
class LottieViewDelegate : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean {
        return uiData is LottieUiData
    }

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.view_lottie) {

        private val viewBinding: ViewLottieBinding by viewBinding(ViewLottieBinding::bind)

        override fun bind(data: UiData) {
            val lottieUiData = data as LottieUiData
            with(viewBinding) {
                // A null height leaves the current height alone, so a recycled holder keeps
                // whatever height it had before. requestLayout is needed because changing
                // layoutParams in place does not by itself cause a new measure pass.
                lottieUiData.height?.let {
                    lottieView.layoutParams.height = it
                    lottieView.requestLayout()
                }
                lottieView.apply {
                    // A null folder leaves the folder the view already had.
                    lottieUiData.imageAssetsFolder?.let { setImageAssetsFolder(it) }
                    setAnimation(lottieUiData.animation)
                    // INFINITE with RESTART loops the animation from its first frame, and
                    // playAnimation starts it again on every bind.
                    repeatCount = LottieDrawable.INFINITE
                    repeatMode = LottieDrawable.RESTART
                    playAnimation()
                }
            }
        }
    }
}
