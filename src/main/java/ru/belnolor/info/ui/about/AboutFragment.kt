/*
 * Shows the about text and a terms button. It renders AboutViewState from AboutViewModel and
 * forwards clicks back to it: a tap on the text calls copyInfo, and the terms button calls
 * openTerms, which presumably leads to the Terms path. Click listeners are attached in
 * onPreRestore, and state observation starts in onViewRestored.
 */
package ru.belnolor.info.ui.about

import android.view.View
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.belnolor.components.view.extensions.onThrottledClick
import ru.belnolor.core.BaseFragment
import ru.belnolor.core.viewmodel.extensions.observeNotNull
import ru.belnolor.info.R
import ru.belnolor.info.databinding.FragmentAboutBinding
import ru.belnolor.info.presentation.base.about.AboutViewModel
import ru.belnolor.info.presentation.base.about.AboutViewState

class AboutFragment : BaseFragment(R.layout.b) {

    private val viewBinding: FragmentAboutBinding by viewBinding(FragmentAboutBinding::bind)
    private val viewModel by viewModel<AboutViewModel>()

    override fun onViewRestored() {
        super.onViewRestored()
        // Observes with viewLifecycleOwner, so updates stop once the view is destroyed and do not
        // touch a stale binding.
        viewModel.state.observeNotNull(viewLifecycleOwner, ::renderState)
    }

    private fun renderState(state: AboutViewState) {
        // state.text is passed to setText as is, which can be a string resource id or a character
        // sequence.
        viewBinding.infoTextView.setText(state.text)
    }

    override fun onPreRestore() {
        super.onPreRestore()
        viewBinding.infoTextView.onThrottledClick { onFirstClick(it) }
        viewBinding.termsButton.onThrottledClick { onSecondClick(it) }
    }

    private fun onFirstClick(view: View?) {
        viewModel.copyInfo()
    }

    private fun onSecondClick(view: View?) {
        viewModel.openTerms()
    }

    companion object {

        fun newInstance(): Fragment = AboutFragment()
    }
}
