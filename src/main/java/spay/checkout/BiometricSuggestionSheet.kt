/*
 * Shows a bottom sheet that hosts child fragments in sbss_fcv_content and reacts to the view
 * model's flows while the fragment is at least STARTED. Finish events either finalize against the
 * activity or dismiss the sheet, navigation events swap the child fragment with a shared-element
 * transition, and indicator ids update the background icon. User choices from the alert dialog and
 * every dismissal reach the view model as actions. initDependencies must run before
 * viewModelFactory is read, since it is the only place that sets that lateinit field.
 */
package spay.checkout

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.internal.Preconditions
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import spay.sdk.R
import spay.sdk.di.ComponentHolder
import spay.sdk.domain.model.BiometricSuggestionModel

class BiometricSuggestionSheet : BaseBottomSheetFragment<BiometricSuggestionViewModel, BiometricSuggestionBinding>() {

    lateinit var viewModelFactory: RedirectHandler

    /**
     * Sets confirmed to true before Finalize is handled, so the flag already holds the choice when
     * the action is dispatched.
     */
    private fun onPositiveClicked(sheet: BiometricSuggestionSheet, dialogInterface: DialogInterface, which: Int) {
        sheet.viewModel.confirmed.set(true)
        sheet.viewModel.actionHandler.handle(SuggestionAction.Finalize)
    }

    /**
     * Mirrors the positive path with false; both buttons send the same Finalize action and differ
     * only in the flag.
     */
    private fun onNegativeClicked(sheet: BiometricSuggestionSheet, dialogInterface: DialogInterface, which: Int) {
        sheet.viewModel.confirmed.set(false)
        sheet.viewModel.actionHandler.handle(SuggestionAction.Finalize)
    }

    /**
     * Cancelling sends Cancel and leaves confirmed untouched, unlike the two button handlers.
     */
    private fun onCancelled(sheet: BiometricSuggestionSheet, dialogInterface: DialogInterface) {
        sheet.viewModel.actionHandler.handle(SuggestionAction.Cancel)
    }

    /**
     * Runs from the show listener, so the Material sheet container already exists when it is
     * looked up and set to expanded.
     */
    private fun expandSheet(createDialog: Dialog, sheet: BiometricSuggestionSheet, dialogInterface: DialogInterface) {
        val bottomSheet = createDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        val sheetBehavior = BottomSheetBehavior.from(bottomSheet)

        sheetBehavior.e(BottomSheetBehavior.STATE_EXPANDED)
        sheetBehavior.V0(true)
        sheetBehavior.c1(true)
    }

    /**
     * The model supplies the title, message and both button texts, and each button lambda forwards
     * to its handler with this sheet.
     */
    fun showBiometricDialog(model: BiometricSuggestionModel) {
        MaterialAlertDialogBuilder(requireActivity(), R.style.Spay_ThemeOverlay_MaterialAlertDialog)
            .r(model.title)
            .h(model.message)
            .j(model.negativeButtonText) { dialogInterface, which ->
                onNegativeClicked(this, dialogInterface, which)
            }
            .o(model.positiveButtonText) { dialogInterface, which ->
                onPositiveClicked(this, dialogInterface, which)
            }
            .setOnCancelListener { dialogInterface -> onCancelled(this, dialogInterface) }
            .t()
    }

    override fun initDependencies() {
        val component = ComponentHolder.component
        // With a null component nothing is assigned, so a later read of viewModelFactory throws
        // UninitializedPropertyAccessException; a component of another type fails the cast with
        // ClassCastException.
        if (component != null) {
            val componentImpl = component as SdkComponentImpl
            // providing modules must be present
            componentImpl.handlerModule!!
            viewModelFactory = Preconditions.checkNotNullFromProvides(DefaultRedirectHandler())
            componentImpl.sensorModule!!
            Preconditions.checkNotNullFromProvides(AuthenticatorDataSensorListener())
        }
    }

    override fun observeViewModel() {
        val finishFlow = viewModel.finishFlow
        val state = Lifecycle.State.STARTED
        // Each collector is cancelled when the lifecycle drops below STARTED and restarted when it
        // returns.
        lifecycleScope.launch {
            repeatOnLifecycle(state) {
                finishFlow.collect { finalizer ->
                    finalizer?.run {
                        binding?.root?.removeAllViews()
                        finalize(requireActivity())
                    } ?: dismiss()
                }
            }
        }

        val navigationFlow = viewModel.navigationFlow
        lifecycleScope.launch {
            repeatOnLifecycle(state) {
                navigationFlow.collect { (fragment, tag) ->
                    showFragment(fragment, tag)
                }
            }
        }

        // Null indicators are dropped, so only real ids reach setIcon; a missing binding at that
        // point throws.
        val biometricIndicator = viewModel.biometricIndicator.filterNotNull()
        lifecycleScope.launch {
            repeatOnLifecycle(state) {
                biometricIndicator.collect { indicatorId ->
                    val currentBinding = binding ?: throw BindingErrors.notInitialized
                    currentBinding.sbssAcivBackground.setIcon(indicatorId)
                }
            }
        }
    }

    fun showFragment(fragment: BaseFragment2, tag: String) {
        // execute if new fragment differs from current one
        if (childFragmentManager.fragments[0].tag != tag) {
            // The current fragment's root view becomes the shared element under its own
            // transitionName, and requireView throws if that fragment has no view.
            val elementView: View = (childFragmentManager.fragments[0]).requireView()
            val elementName = elementView.transitionName

            childFragmentManager.s().apply {
                addSharedElement(elementView, elementName)
                B(true)
                fragment.apply {
                    // A SharedTransitionFragment enters with a 0 ms transition, and any other
                    // fragment enters with a 600 ms one.
                    sharedElementEnterTransition = when (this) {
                        is SharedTransitionFragment -> TransitionWithDuration(0L)
                        else -> TransitionWithDuration(600L)
                    }
                }

                u(
                    R.id.sbss_fcv_content,
                    fragment,
                    tag
                )
            }.j()
        }
    }

    override fun clearUi() {}

    override fun dismiss() {
        viewModel.onAction(DismissAction)
        super.dismiss()
    }

    override fun createViewBinding(): BiometricSuggestionBinding {
        val view = layoutInflater.inflate(R.layout.spay_bottom_sheet_sdk, null, false)
        // missingId always holds the last id looked up, so the exception names the first view that
        // is absent; for example, a found background but a missing sbss_fcv_content reports
        // sbss_fcv_content.
        var missingId = R.id.sbss_aciv_background
        val background = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId)
        if (background != null) {
            missingId = R.id.sbss_fcv_content
            if (ViewBindings.findChildViewById<FragmentContainerView>(view, missingId) != null) {
                missingId = R.id.sbss_include_indicator
                val indicator = ViewBindings.findChildViewById<View>(view, missingId)
                if (indicator != null) {
                    // The cast fails with ClassCastException if the indicator view is not an
                    // AppCompatImageView.
                    indicator as AppCompatImageView
                    return BiometricSuggestionBinding(view as ConstraintLayout, background)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Places an EmptyContentFragment in the content container and records it on the back stack
     * under "EmptyFragment".
     */
    override fun showEmptyFragment() {
        childFragmentManager.s()
            .b(R.id.sbss_fcv_content, EmptyContentFragment())
            .addToBackStack("EmptyFragment")
            .j()
    }

    override fun onDismiss(dialogInterface: DialogInterface) {
        // Sends DismissAction here as well, covering dismissals that do not pass through
        // dismiss().
        viewModel.onAction(DismissAction)
        super.onDismiss(dialogInterface)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val createDialog = super.onCreateDialog(savedInstanceState)
        createDialog.apply {
            // viewModel.cancelable is read once, when the dialog is created, to decide whether an
            // outside touch cancels it.
            setCanceledOnTouchOutside(viewModel.cancelable)
            setOnShowListener { dialogInterface -> expandSheet(this, this@BiometricSuggestionSheet, dialogInterface) }
        }
        return createDialog
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
