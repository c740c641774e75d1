/*
 * A bottom sheet for choosing a language. Its view model is built from the start params stored in
 * the fragment's arguments. Closing the sheet makes the view model publish the language change.
 */
package ru.belnolor.language.ui

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import ru.belnolor.core.navigation.paramsToBundle
import ru.belnolor.belnolor_core.ui.DeliSheetFragment
import ru.belnolor.language.domain.navigation.LanguageChooserStartParams
import ru.belnolor.language.presentation.chooser.LanguageChooserViewModel
import ru.belnolor.util.android.extensions.getParams

class LanguageChooserFragment : DeliSheetFragment() {

    // The view model is also registered as an observer of the fragment's lifecycle
    override val viewModel: LanguageChooserViewModel by lazy {
        // Koin builds the view model with the params that newInstance put into the arguments, so
        // the fragment must be created through newInstance.
        val model: LanguageChooserViewModel by viewModel {
            parametersOf(getParams())
        }
        model.also { lifecycle.addObserver(it) }
    }

    /**
     * The sheet supplies no extra Koin modules.
     */
    override val bottomItems: List<Module> = emptyList()

    /**
     * The sheet closes first, then the view model publishes the selected language.
     */
    override fun dismissSheet() {
        super.dismissSheet()
        viewModel.publishLanguageChange()
    }

    companion object {
        /**
         * The params are stored as arguments so that getParams can read them when the view model
         * is first resolved.
         */
        fun newInstance(params: LanguageChooserStartParams): Fragment = LanguageChooserFragment().apply {
            arguments = params.paramsToBundle()
        }
    }
}
