/*
 * Shows a registration form whose fields are rendered by FieldsAdapter in a RecyclerView. Each
 * field callback is forwarded to FormViewModel. View state and one-off commands return from the
 * view model through renderState and handleCommand, which are observed once the view is restored.
 * A global layout listener is attached in onStart and detached in onStop. It compares the visible
 * window frame with the view height and switches between a keyboard layout and the normal layout
 * only when the keyboard state changes. A feature toggle decides whether the disclaimer shows
 * links or a confirm button.
 */
package ru.belnolor.registration.ui.form

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.plugins.DialogScreenPlugin
import ru.belnolor.components.plugins.ErrorScreenPlugin
import ru.belnolor.components.utils.KeyboardInsetManager
import ru.belnolor.components.view.NavBarView
import ru.belnolor.components.view.base.DialogData
import ru.belnolor.core.BaseFragment
import ru.belnolor.core.viewmodel.extensions.observeNotNull
import ru.belnolor.feature_toggle.ifDisabled
import ru.belnolor.feature_toggle.ifEnabled
import ru.belnolor.feature_toggle.domain.entity.Feature
import ru.belnolor.registration.R
import ru.belnolor.registration.databinding.FragmentFormBinding
import ru.belnolor.registration.presentation.form.FormViewCommand
import ru.belnolor.registration.presentation.form.FormViewModel
import ru.belnolor.registration.presentation.form.FormViewState
import ru.belnolor.util.android.extensions.hideKeyboard
import ru.belnolor.util.android.extensions.gone
import ru.belnolor.util.android.extensions.invisible
import ru.belnolor.util.android.extensions.visible
import ru.belnolor.util.android.extensions.setActionButton
import ru.belnolor.util.android.extensions.setTextWithLinks
import ru.belnolor.util.android.extensions.setVisible
import ru.belnolor.util.android.plugins.ScreenPlugin
import ru.belnolor.util.extensions.orZeroInt

class FormFragment : BaseFragment(R.layout.fragment_form) {

    private val viewBinding by viewBinding(FragmentFormBinding::bind)

    private val dialogPlugin by lazy { createDialogPlugin() }
    private val errorPlugin by lazy { createErrorPlugin() }

    /**
     * listOf reads both lazy delegates while the fragment is being constructed, so both plugins
     * are created at that point.
     */
    override val screenPlugins: List<ScreenPlugin> = listOf(
        dialogPlugin,
        errorPlugin
    )

    private val viewModel: FormViewModel by viewModel()
    private val fieldsAdapter = FieldsAdapter()
    /**
     * Reads a boolean resource, so the first access must come after the fragment is attached to a
     * host.
     */
    private val largeScreen by lazy { checkLargeScreen() }
    private val keyboardInsetManager by lazy { createKeyboardInsetManager() }

    private var keyboardVisible = false
    /**
     * Created in onPreRestore and kept here so that the same instance passed to add in onStart can
     * be passed to remove in onStop.
     */
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * Called from renderState, so the disclaimer is configured again for every emitted state.
     */
    private fun setupVerification(binding: FragmentFormBinding) {
        Feature.Verification
            .ifEnabled { showDisclaimer(binding) }
            .ifDisabled { showConfirmDialog(binding) }
    }

    private fun showDisclaimer(binding: FragmentFormBinding) {
        val disclaimerText = getString(R.string.form_disclaimer)
        // Each pair joins a link text with the view model action that runs when the link is
        // tapped.
        val linksRes: List<Pair<String, (() -> Unit)?>> = listOf(
            getString(R.string.form_disclaimer_politics) to viewModel::openOtherInfoPage,
            getString(R.string.form_disclaimer_rights) to viewModel::openInfoPage,
        )

        binding.disclaimer.setTextWithLinks(disclaimerText, linksRes, R.color.disclaimer_link)
    }

    private fun showConfirmDialog(binding: FragmentFormBinding) {
        val btnTextRes: String = getString(R.string.form_confirm_button)
        val rightTextRes: String = getString(R.string.form_confirm_suffix)

        binding.disclaimer.setActionButton(
            text = btnTextRes,
            suffix = rightTextRes,
            action = { onDialogConfirm() },
            textColorRes = R.color.disclaimer_link
        )
    }

    /**
     * The confirm button submits the form just as buttonNext does, but skips restoreLayout.
     */
    private fun onDialogConfirm() = viewModel.submitForm()

    private fun createDialogPlugin() = DialogScreenPlugin(
        contextProvider = { getDialogContext() },
        style = DialogStyle.Modal
    )

    /**
     * The provider lambda calls this when a dialog is shown, so the result reflects the attachment
     * state at that moment and is null once detached.
     */
    private fun getDialogContext(): Context? = context

    private fun createErrorPlugin() = ErrorScreenPlugin(
        contextProvider = { getErrorContext() }
    )

    private fun getErrorContext(): Context? = context

    override fun onViewRestored() {
        super.onViewRestored()

        // Both observers are tied to viewLifecycleOwner, so they stop delivering when the view is
        // destroyed.
        viewModel.viewState.observeNotNull(viewLifecycleOwner, ::renderState)
        viewModel.commands.observeNotNull(viewLifecycleOwner, ::handleCommand)
    }

    override fun onFirstRestore() {
        super.onFirstRestore()
        // onInit runs only on the first restore, so the initial load is not repeated when the view
        // is rebuilt.
        viewModel.onInit()
    }

    override fun onPreRestore() {
        super.onPreRestore()
        keyboardInsetManager.updateInsets()
        // Listeners and the adapter are set here, before the observers in onViewRestored can
        // deliver state to the adapter.
        viewBinding.run {
            buttonNext.setOnClickListener(::onSubmitClick)
            toolbar.setOnLeftIconClickListener(::onBackClick)
            rootContainer.setOnClickListener(::onRootClick)
            disclaimer.setVisible(largeScreen)

            globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener { onGlobalLayout() }

            recyclerView.run {
                adapter = fieldsAdapter
                // These settings let the RecyclerView take focus itself before handing focus to
                // its field views.
                descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS
                isFocusableInTouchMode = true
                layoutManager = LinearLayoutManager(context)
            }

            with(fieldsAdapter) {
                // Text, counter and switch changes all reach the view model through setField with
                // the field name and value.
                onTextChanged = ::onFieldChanged
                onCounterChanged = ::onFieldEdited
                onSwitchChanged = ::onBooleanFieldChanged
                onItemAction = ::onCheckboxChanged
                // The adapter's done event only hides the keyboard.
                onDone = { onFieldsScrolled() }
            }
        }
    }

    private fun renderState(state: FormViewState) {
        fieldsAdapter.updateItems(state.fields)
        with(viewBinding) {
            progressBar.setVisible(state.loading)
            buttonNext.setText(state.agreeButtonTitle)
        }
        setupVerification(viewBinding)
    }

    private fun handleCommand(command: FormViewCommand) {
        // ShowError goes to the error plugin. ShowErrorDialog becomes a titled modal dialog, with
        // positiveActionText shown as its subtitle.
        when (command) {
            is FormViewCommand.ShowError -> errorPlugin.showError(
                uiError = command.uiError,
                onActionClick = command.onActionClick
            )
            is FormViewCommand.ShowErrorDialog -> dialogPlugin.showDialog(
                DialogData.createTitledDialog(
                    title = command.text,
                    subTitle = command.positiveActionText
                )
            )
        }
    }

    private fun onRootClick(view: View) {
        context?.hideKeyboard(view)
    }

    // The keyboard is treated as shown when it covers more than 15% of the view height.
    @Suppress("MagicNumber")
    private fun onGlobalLayout() {
        // Example: with a view height of 2000 and a visible frame bottom of 1200, the covered
        // height is 800, which exceeds 300, so the keyboard counts as shown. A bottom of 1900
        // gives 100, so it counts as hidden. The keyboardVisible flag limits layout changes to
        // transitions, because this callback fires on every layout pass.
        val outRect = Rect()
        requireView().getWindowVisibleDisplayFrame(outRect)

        val screenHeight = requireView().height.orZeroInt()
        val bottomKeyboardVisibleHeight = screenHeight - outRect.bottom

        if (bottomKeyboardVisibleHeight > screenHeight * 0.15) {
            if (!keyboardVisible) {
                keyboardVisible = true
                applyKeyboardLayout()
            }
        } else {
            if (keyboardVisible) {
                keyboardVisible = false
                restoreLayout()
            }
        }
    }

    private fun onFieldChanged(name: String, value: Any?) {
        viewModel.setField(name, value)
    }

    private fun onFieldEdited(name: String, value: Any?) {
        viewModel.setField(name, value)
    }

    private fun onBooleanFieldChanged(name: String, value: Boolean?) {
        viewModel.setField(name, value)
    }

    /**
     * Routes by field name. A non-null value opens a selection screen, an agreement or a link. For
     * the two link fields the value is used as a string resource id. Any null value resets the
     * whole form, whatever the name.
     */
    private fun onCheckboxChanged(name: String, value: Any?) {
        if (value != null) {
            when (name) {
                "region" -> viewModel.openRegionSelection()
                "citizenship" -> viewModel.openCitizenshipSelection()
                "agreeUserAgreement" -> viewModel.openUserAgreement()
                "subscribeToAds" -> viewModel.openMarketingAgreement()
                "agreePersonalData" -> viewModel.openLink(getString(value as Int))
                "privacyPolicyFamiliar" -> viewModel.openLink(getString(value as Int))
                "foreigner" -> viewModel.openCitizenshipSelection()
            }
        } else {
            viewModel.resetForm()
        }
    }

    private fun onFieldsScrolled() {
        view?.let { context?.hideKeyboard(it) }
    }

    private fun onSubmitClick(view: View) {
        // The normal layout is restored first, so the next button and disclaimer reappear and
        // focus is cleared before submitting.
        restoreLayout()
        viewModel.submitForm()
    }

    private fun onBackClick(view: View) = viewModel.logout()

    private fun checkLargeScreen(): Boolean = resources.getBoolean(R.bool.is_large_screen)

    private fun createKeyboardInsetManager() = KeyboardInsetManager(
        rootProvider = { getRootView() },
        navBarProvider = { getNavBar() }
    )

    private fun getRootView(): View = viewBinding.root

    private fun getNavBar(): NavBarView = viewBinding.navBarLayout.navBar

    /**
     * The disclaimer returns only on large screens. The view model is told the keyboard is hidden,
     * and focus is cleared from whichever view in the activity holds it.
     */
    private fun restoreLayout() {
        viewBinding.run {
            disclaimer.setVisible(largeScreen)
            rootContainer.gone()
            buttonNext.visible()
        }
        viewModel.onKeyboardHidden()
        activity?.currentFocus?.clearFocus()
    }

    /**
     * invisible keeps the disclaimer's space, while buttonNext is removed from layout. The visible
     * rootContainer hides the keyboard when it is tapped.
     */
    private fun applyKeyboardLayout() {
        viewBinding.run {
            disclaimer.invisible()
            rootContainer.visible()
            buttonNext.gone()
        }
    }

    /**
     * The listener is added here and removed in onStop, so keyboard tracking is active only while
     * the fragment is started.
     */
    override fun onStart() {
        super.onStart()
        addGlobalLayoutListener()
    }

    override fun onStop() {
        super.onStop()
        removeGlobalLayoutListener()
    }

    private fun addGlobalLayoutListener() = viewBinding
        .root
        .viewTreeObserver
        .addOnGlobalLayoutListener(globalLayoutListener)

    private fun removeGlobalLayoutListener() = viewBinding
        .root
        .viewTreeObserver
        .removeOnGlobalLayoutListener(globalLayoutListener)

    companion object {
        // Factory that gives callers a plain Fragment reference.
        fun createFragment(): Fragment = FormFragment()
    }
}
