/*
 * Builds a checkout helper screen on the shared CardsViewModel. setupViews attaches adapters to
 * two RecyclerViews, and their click callbacks send UiAction2 events back to the view model.
 * afterBindingInflated collects five view-model states into those adapters and the user data view,
 * and each collection is tied to the STARTED lifecycle state. createBinding inflates the layout
 * and looks up every required child by id. Both adapters are lateinit, so setupViews must assign
 * them before any collector receives a list.
 */
package spay.checkout

import android.content.Context
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.flow.D
import kotlinx.coroutines.launch
import spay.sdk.R
import spay.sdk.SpayInternal
import spay.sdk.view.SpayUserDataCompositeView

internal class SpayHelpersFragment : BaseFragment2<CardsViewModel, SpayHelpersBinding>() {

    lateinit var itemAdapter: HintViewHolderAdapter

    /**
     * Receives bannersState lists; reading it before setupViews assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var hintAdapter: CardListAdapter

    override val viewModelClass: Class<CardsViewModel> =
        CardsViewModel::class.java

    /**
     * A null apiComponent starts nothing and raises no error; any other implementation fails the
     * cast with ClassCastException.
     */
    override fun injectDependencies() {
        val apiComponent = SpayInternal.instance.apiComponent
        if (apiComponent != null) {
            (apiComponent as ApiComponentImpl).helpersComponent.start()
        }
    }

    override fun afterBindingInflated() {
        val context = requireContext()
        // Captured once, so TitleCollector keeps this binding instance for every emission.
        val currentBinding = binding
        val bannersFlow = D(viewModel.bannersState)
        // repeatOnLifecycle cancels each collecting block when the fragment drops below STARTED
        // and relaunches it on the next start, so collection follows the ScreenStart and
        // ScreenStop actions sent from onStart and onStop.
        val state = Lifecycle.State.STARTED
        lifecycleScope.launch {
            repeatOnLifecycle(state) {
                bannersFlow.collect { hintList: List<HintUiModel> ->
                    hintAdapter.submitList(hintList)
                }
            }
        }

        val redirectUriFlow = D(viewModel.redirectUriState)
        lifecycleScope.launch {
            repeatOnLifecycle(state) {
                redirectUriFlow.collect(RedirectUriCollector(this@SpayHelpersFragment))
            }
        }

        val tilesFlow = D(viewModel.tilesState)
        lifecycleScope.launch {
            repeatOnLifecycle(state) {
                tilesFlow.collect { list ->
                    binding.hintList.visibility = if (list.isEmpty()) View.INVISIBLE else View.VISIBLE
                    itemAdapter.submitList(list)
                }
            }
        }

        val logoFlow = D(viewModel.logoState)
        lifecycleScope.launch {
            repeatOnLifecycle(state) {
                logoFlow.collect { clientDataStatr: ClientDataStatr? ->
                    binding.userDataView.setClientData(clientDataStatr)
                    // The listener is set again on every emission, and each call replaces the
                    // previous one, so a tap sends one LogoClick.
                    binding.userDataView.setOnClickListener { viewModel.onAction(UiAction2.LogoClick) }
                }
            }
        }

        // Unlike the other four states, titleState is collected as it is, without being passed to
        // D.
        val titleFlow = viewModel.titleState
        lifecycleScope.launch {
            repeatOnLifecycle(state) {
                titleFlow.collect(TitleCollector(currentBinding, context))
            }
        }
    }

    private fun onButtonClick(view: View) {
        viewModel.onAction(UiAction2.CancelClick)
    }

    override fun subscribeToState() {
        binding.cancelButton.setOnClickListener { onButtonClick(it) }
    }

    override fun setupViews() {
        val hintFactory = HintFactory()
        // Every tile click sends the same TileClick action, so the view model is not told which
        // tile was tapped.
        itemAdapter = HintViewHolderAdapter(hintFactory) { viewModel.onAction(UiAction2.TileClick) }
        val binding1 = binding
        binding1.hintList.adapter = itemAdapter

        // Keeps touch events inside the list while it is being dragged
        binding1.hintList.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            // While dragging, the parent is asked not to intercept, so the rest of the gesture stays
            // with the list; returning false leaves the scrolling itself to the list.
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                if (rv.scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    rv.parent?.requestDisallowInterceptTouchEvent(true)
                }
                return false
            }
        })

        // All three delegates send ItemSelected with the tapped model, so the action carries the
        // model but not the delegate that handled it.
        val delegates: Array<HintItemDelegate<HintUiModel>> = arrayOf(
            BannerDelegate { hint: HintUiModel ->
                viewModel.onAction(UiAction2.ItemSelected(hint))
            },
            TileDelegate { hint: HintUiModel ->
                viewModel.onAction(UiAction2.ItemSelected(hint))
            },
            TitleDelegate { hint: HintUiModel ->
                viewModel.onAction(UiAction2.ItemSelected(hint))
            },
        )

        hintAdapter = CardListAdapter(delegates)
        val context: Context = binding.itemList.context
        // Converts the dimension to pixels for the screen density; at a density of 2.0, an 8dp
        // value gives 16 px.
        val spacingSize = DimenHelper.pixelSize(context, R.dimen.spay_8dp)
        val binding2 = binding
        val rv = binding2.itemList
        rv.adapter = hintAdapter

        val spacingItemDecoration = SpacingItemDecoration(spacingSize)
        binding2.itemList.addItemDecoration(spacingItemDecoration)
        // Snapping is attached last, after the adapter and spacing decoration are in place.
        SnapScrollHelper(ScrollDecorationListener()).attach(binding2.itemList)
    }

    override fun onStart() {
        super.onStart()
        viewModel.onAction(UiAction2.ScreenStart)
    }

    override fun onStop() {
        super.onStop()
        viewModel.onAction(UiAction2.ScreenStop)
    }

    override fun createBinding(): SpayHelpersBinding {
        // Inflated with no parent and not attached, so attaching the root view is left to the
        // fragment.
        val view = layoutInflater.inflate(R.layout.spay_layout_heplers, null, false)
        // id is reassigned before each lookup, so after a failed lookup it still holds the id of
        // the first view that was not found.
        var id = R.id.spay_slh_actv_merchant_name
        val merchantNameTextView = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
        if (merchantNameTextView != null) {
            id = R.id.spay_slh_actv_order_amount
            val orderAmountTextView = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
            if (orderAmountTextView != null) {
                // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
                val rootView = view as ConstraintLayout
                id = R.id.spay_slh_mb_cancel
                val cancelButton = ViewBindings.findChildViewById<MaterialButton>(view, id)
                if (cancelButton != null) {
                    id = R.id.spay_slh_rv_helpers
                    val itemList = ViewBindings.findChildViewById<RecyclerView>(view, id)
                    if (itemList != null) {
                        id = R.id.spay_slh_rv_hint_helper
                        val hintList = ViewBindings.findChildViewById<RecyclerView>(view, id)
                        if (hintList != null) {
                            id = R.id.spay_slh_sudcv_user_data
                            val userDataView = ViewBindings.findChildViewById<SpayUserDataCompositeView>(view, id)
                            if (userDataView != null) {
                                return SpayHelpersBinding(
                                    rootView = rootView,
                                    merchantNameTextView = merchantNameTextView,
                                    orderAmountTextView = orderAmountTextView,
                                    cancelButton = cancelButton,
                                    itemList = itemList,
                                    hintList = hintList,
                                    userDataView = userDataView
                                )
                            }
                        }
                    }
                }
            }
        }
        // For example, if the cancel button lookup returns null, id is still spay_slh_mb_cancel,
        // and the exception message names that resource.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }
}
