/*
 * Builds and drives the order checkout screen. createBinding inflates the layout and looks up
 * every required view, throwing as soon as one is absent. setupViews configures the horizontal
 * amount list, its snap listener and the hint list, then wires click listeners that forward
 * OrderEvent values to the view model. afterBindingInflated starts one coroutine per view-model
 * flow, and each renders into the binding only while the fragment is started. The lateinit
 * adapter, walletAdapter and touchInterceptor are created in setupViews and read by those
 * collectors, so setupViews must run before the bnpl-items or pending-items flows deliver a list.
 */
package spay.checkout

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import spay.sdk.ComponentsHolder
import spay.sdk.R
import spay.sdk.view.BnplButtonCompositeView
import spay.sdk.view.CardLogoCompositeView
import spay.sdk.view.SpasiboBonusesButtonCompositeView
import spay.sdk.view.SpayBnplGraphCompositeView
import spay.sdk.view.SpayBonusOverallCompositeView
import spay.sdk.view.SpayUserDataCompositeView

class OrderFragment : BaseFragment2<OrderViewModel, OrderBinding>() {

    /**
     * Backs amountList; the bnpl-items collector submits each non-empty list here, and any access
     * before setupViews throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: CardListAdapter

    /**
     * Backs hintList and receives the pending items; item clicks come back through the lambda
     * given in setupViews.
     */
    lateinit var walletAdapter: HintViewHolderAdapter

    /**
     * A single instance is reused so the bnpl-items collector can remove the same listener it
     * added earlier.
     */
    lateinit var touchInterceptor: GraphTouchInterceptor

    /**
     * Each listener only forwards an OrderEvent to the view model. It runs at the end of
     * setupViews, so the binding must already exist.
     */
    override fun subscribeToState() {
        binding.cancelButton.setOnClickListener { onCancelClick(it) }
        binding.payButton.setOnClickListener { onPayClick(it) }
        binding.bnplButton.setOnClickListener { onBnplClick(it) }
        binding.spasiboButton.setOnSpasiboClickListener {
            viewModel.onEvent(OrderEvent.SpasiboClick)
        }
        binding.cardSelectionButton.setOnClickListener { onCardSelectionClick(it) }
    }

    override fun setupViews() {
        // Created before any collector runs, because later remove and add calls must refer to this
        // same object.
        touchInterceptor = GraphTouchInterceptor()
        val adapters = arrayOf(
            CardDelegate(),
            HintDelegate(),
        )
        adapter = CardListAdapter(adapters)

        // Horizontal and not reversed, so adapter position 0 is the leftmost item.
        val llm = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.amountList.layoutManager = llm
        binding.amountList.adapter = adapter

        // When the snapped item changes, the graph is redrawn with its current point count and the
        // new position, so its size stays fixed and only the position follows the list.
        SnapPositionHelper(object : SnapPositionHelper.OnSnapPositionListener {
            override fun onSnapPositionChanged(position: Int) {
                binding.bnplGraph.updateGraph(binding.bnplGraph.points.size, position)
            }
        }).attachToRecyclerView(binding.amountList)

        // Each clicked hint item is wrapped in an ItemClick event; no other handling happens here.
        walletAdapter = HintViewHolderAdapter(HintDiffCallback()) {
            viewModel.onEvent(OrderEvent.ItemClick(it))
        }

        binding.hintList.adapter = walletAdapter

        subscribeToState()
    }

    override fun onStart() {
        super.onStart()
        // Start is sent only after the framework's own onStart has finished.
        viewModel.onEvent(OrderEvent.Start)
    }

    override fun onStop() {
        // Stop is sent before super.onStop, so the view model is told while the fragment is still
        // in the started state.
        viewModel.onEvent(OrderEvent.Stop)
        super.onStop()
    }

    /**
     * The layout is inflated with no parent, so the root's layout params are not applied until it
     * is attached. Each required view is then looked up, and the first missing one ends creation
     * with an exception naming its id.
     */
    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.spay_layout_order, null, false)

        // Reports a required child view that the layout lacks, named by its resource id
        fun missingView(parent: View, id: Int): Nothing {
            val resourceName = parent.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        val cancelButton = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.spay_slo_acb_cancel)
            ?: missingView(view, R.id.spay_slo_acb_cancel)
        val bnplButton = ViewBindings.findChildViewById<BnplButtonCompositeView>(view, R.id.spay_slo_composite_btn_bnpl)
            ?: missingView(view, R.id.spay_slo_composite_btn_bnpl)
        val cardSelectionButton = ViewBindings.findChildViewById<CardView>(view, R.id.spay_slo_cv_card_selection_button)
            ?: missingView(view, R.id.spay_slo_cv_card_selection_button)

        // Included blocks are found by their include id, and their children are then searched only
        // inside that subtree.
        val walletView = ViewBindings.findChildViewById<View>(view, R.id.spay_slo_include_compound_wallet)
            ?: missingView(view, R.id.spay_slo_include_compound_wallet)
        // The include root must be a ConstraintLayout; any other type throws ClassCastException
        // here.
        val walletRoot = walletView as ConstraintLayout
        val walletMoreCards = ViewBindings.findChildViewById<AppCompatImageView>(walletView, R.id.spay_silcw_compound_wallet_iv_more_cards)
            ?: missingView(walletView, R.id.spay_silcw_compound_wallet_iv_more_cards)
        val walletAmount = ViewBindings.findChildViewById<AppCompatTextView>(walletView, R.id.spay_silcw_tv_wallet_amount)
            ?: missingView(walletView, R.id.spay_silcw_tv_wallet_amount)
        val walletCardInfo = ViewBindings.findChildViewById<AppCompatTextView>(walletView, R.id.spay_silcw_tv_wallet_card_info)
            ?: missingView(walletView, R.id.spay_silcw_tv_wallet_card_info)
        val walletLogo = ViewBindings.findChildViewById<CardLogoCompositeView>(walletView, R.id.spay_silcw_wallet_logo_cv)
            ?: missingView(walletView, R.id.spay_silcw_wallet_logo_cv)
        val compoundWallet = CompoundWalletBinding(walletMoreCards, walletAmount, walletCardInfo, walletRoot, walletLogo)

        val selectedCardView = ViewBindings.findChildViewById<View>(view, R.id.spay_slo_include_selected_card)
            ?: missingView(view, R.id.spay_slo_include_selected_card)
        val selectedCardLogo = ViewBindings.findChildViewById<CardLogoCompositeView>(selectedCardView, R.id.spay_silsc_card_logo_cv)
            ?: missingView(selectedCardView, R.id.spay_silsc_card_logo_cv)
        val selectedCardRoot = selectedCardView as ConstraintLayout
        val selectedCardMoreCards = ViewBindings.findChildViewById<AppCompatImageView>(selectedCardView, R.id.spay_silsc_iv_more_cards)
            ?: missingView(selectedCardView, R.id.spay_silsc_iv_more_cards)
        val selectedCardDescription = ViewBindings.findChildViewById<AppCompatTextView>(selectedCardView, R.id.spay_silsc_tv_card_description)
            ?: missingView(selectedCardView, R.id.spay_silsc_tv_card_description)
        val selectedCardTitle = ViewBindings.findChildViewById<AppCompatTextView>(selectedCardView, R.id.spay_silsc_tv_card_title)
            ?: missingView(selectedCardView, R.id.spay_silsc_tv_card_title)
        val selectedCard = SelectedCardBinding(selectedCardMoreCards, selectedCardDescription, selectedCardTitle, selectedCardRoot, selectedCardLogo)

        // The no-card error block is only checked to be complete, it is not kept in the binding
        val noCardErrorView = ViewBindings.findChildViewById<View>(view, R.id.spay_slo_inlude_no_card_error)
            ?: missingView(view, R.id.spay_slo_inlude_no_card_error)
        ViewBindings.findChildViewById<AppCompatImageView>(noCardErrorView, R.id.spay_silnc_iv_alert_image)
            ?: missingView(noCardErrorView, R.id.spay_silnc_iv_alert_image)
        ViewBindings.findChildViewById<AppCompatTextView>(noCardErrorView, R.id.spay_silnc_tv_choose_another_way)
            ?: missingView(noCardErrorView, R.id.spay_silnc_tv_choose_another_way)
        ViewBindings.findChildViewById<AppCompatTextView>(noCardErrorView, R.id.spay_silnc_tv_no_card_text)
            ?: missingView(noCardErrorView, R.id.spay_silnc_tv_no_card_text)
        // This cast is only a type check; a different root type throws ClassCastException.
        noCardErrorView as ConstraintLayout

        val payButton = ViewBindings.findChildViewById<MaterialButton>(view, R.id.spay_slo_mb_pay)
            ?: missingView(view, R.id.spay_slo_mb_pay)
        // Only its presence is verified; the result is not stored.
        ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.spay_slo_root)
            ?: missingView(view, R.id.spay_slo_root)
        val amountList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.spay_slo_rv_amount)
            ?: missingView(view, R.id.spay_slo_rv_amount)
        val hintList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.spay_slo_rv_hint_helper)
            ?: missingView(view, R.id.spay_slo_rv_hint_helper)
        val bnplGraph = ViewBindings.findChildViewById<SpayBnplGraphCompositeView>(view, R.id.spay_slo_sbgcv_graph)
            ?: missingView(view, R.id.spay_slo_sbgcv_graph)
        val bonusView = ViewBindings.findChildViewById<SpayBonusOverallCompositeView>(view, R.id.spay_slo_sbocv_bonus)
            ?: missingView(view, R.id.spay_slo_sbocv_bonus)
        val userDataView = ViewBindings.findChildViewById<SpayUserDataCompositeView>(view, R.id.spay_slo_sudcv_user_data)
            ?: missingView(view, R.id.spay_slo_sudcv_user_data)
        val clientName = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.spay_slo_tv_client_name)
            ?: missingView(view, R.id.spay_slo_tv_client_name)
        val spasiboButton = ViewBindings.findChildViewById<SpasiboBonusesButtonCompositeView>(view, R.id.spay_spasibo_btn)
            ?: missingView(view, R.id.spay_spasibo_btn)

        // The inflated root must be a NestedScrollView, or the cast throws.
        return OrderBinding(
            view as NestedScrollView,
            cancelButton,
            bnplButton,
            cardSelectionButton,
            compoundWallet,
            selectedCard,
            payButton,
            amountList,
            hintList,
            bnplGraph,
            bonusView,
            userDataView,
            clientName,
            spasiboButton,
        )
    }

    override fun getViewModelClass(): Class<OrderViewModel> = OrderViewModel::class.java

    override fun injectDependencies() {
        // If no component is held, nothing is injected and no error is raised.
        val component = ComponentsHolder.Holder.sdkComponent
        if (component != null) {
            (component as SdkComponentImpl).orderInjector.inject()
        }
    }

    /**
     * repeatOnLifecycle cancels each collection when the fragment drops below STARTED and starts
     * it again on return. filterNotNull drops nulls, so a null leaves whatever the views last
     * showed.
     */
    override fun afterBindingInflated() {
        // Read once and captured by every collector below; requireContext throws if the fragment
        // is not attached.
        val context = requireContext()

        val payButtonFlow = viewModel.payButtonState.filterNotNull()
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // A non-null quantity plural resource selects the compound wallet block; otherwise
                // the selected-card block is filled.
                payButtonFlow.collect { data ->
                    data.quantity?.let { quantityRes ->
                        binding.compoundWallet.moreCards.isVisible = true
                        // The previous line has just made the wallet icon visible, so this always
                        // hides the selected-card one; the two icons are always in opposite
                        // states.
                        binding.selectedCard.moreCards.isVisible = !binding.compoundWallet.moreCards.isVisible

                        with(binding.compoundWallet) {
                            amountText.text = data.title.resolve(context)
                            cardInfoText.text = if (data.isSingle) {
                                // The same orZero(data.amount) value both picks the plural form
                                // and fills it in. For example, an amount of 3 selects the form
                                // for 3 and inserts 3. isSingle leaves the card name out of the
                                // format arguments.
                                getString(data.textRes, data.cardNumber, resources.getQuantityString(quantityRes, orZero(data.amount), orZero(data.amount)))
                            } else {
                                getString(data.textRes, data.cardName, data.cardNumber, resources.getQuantityString(quantityRes, orZero(data.amount), orZero(data.amount)))
                            }
                            logo.setLogo(data.logo)
                        }
                    } ?: run {
                        binding.compoundWallet.moreCards.isGone = true
                        // The wallet icon is gone at this point, so the selected-card icon is
                        // shown.
                        binding.selectedCard.moreCards.isVisible = !binding.compoundWallet.moreCards.isVisible

                        with(binding.selectedCard) {
                            this.title.text = data.title.resolve(context)
                            description.text = if (data.isSingle) {
                                // In this block no quantity is appended; only the card number, and
                                // the name when isSingle is false, are passed.
                                getString(data.textRes, data.cardNumber)
                            } else {
                                getString(data.textRes, data.cardName, data.cardNumber)
                            }
                            logo.setLogo(data.logo)
                        }
                    }
                }
            }
        }

        val severalCardsFlow = viewModel.severalCardsState
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                severalCardsFlow.collect {
                    // One boolean shows or hides both card blocks together.
                    binding.selectedCard.layout.isVisible = it
                    binding.compoundWallet.walletLayout.isVisible = it
                }
            }
        }

        val merchantLogoFlow = viewModel.merchantLogoState.filterNotNull()
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                merchantLogoFlow.collect {
                    // The click listener is set again on every emission, replacing the previous
                    // one.
                    binding.userDataView.setClientData(it)
                    binding.userDataView.setOnClickListener { _ -> viewModel.onEvent(OrderEvent.UserDataClick) }
                }
            }
        }

        val merchantDataFlow = viewModel.merchantDataState.filterNotNull()
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // A new MerchantDataEmitter is built each time the block restarts, bound to the
                // current binding and context.
                merchantDataFlow.collect(MerchantDataEmitter(binding, context))
            }
        }

        val payModeFlow = viewModel.payModeState.filterNotNull()
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                payModeFlow.collect { payMode ->
                    when (payMode) {
                        // setOnClickListener in subscribeToState makes the card clickable, so
                        // GUEST has to turn that off here. Any mode other than these two leaves
                        // the current state unchanged.
                        OrderViewModel.OrderPayMode.GUEST -> with(binding.cardSelectionButton) {
                            isClickable = false
                            isFocusable = false
                        }

                        OrderViewModel.OrderPayMode.CUSTOMER -> with(binding.cardSelectionButton) {
                            isClickable = true
                            isFocusable = true
                        }

                        else -> Unit
                    }
                }
            }
        }

        val spasiboButtonFlow = viewModel.spasiboButtonState
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Non-null data sets the state before showing the button; null hides it.
                spasiboButtonFlow.collect { data ->
                    data?.let {
                        binding.spasiboButton.setSpasiboButtonState(data)
                        binding.spasiboButton.show()
                    } ?: binding.spasiboButton.hide()
                }
            }
        }

        val bnplButtonFlow = viewModel.bnplButtonState.filterNotNull()
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Button data is applied first whenever present. isButtonEnable decides the
                // branch: true shows the active button, false the inactive one, and only null
                // falls through to the visibility check. For example, enable false with visibility
                // false shows the inactive button and does not hide it.
                bnplButtonFlow.collect { data ->
                    data.bnplButton?.let {
                        binding.bnplButton.setButtonBnpl(it)
                    }

                    when {
                        data.isButtonEnable == true -> {
                            data.bnplButton?.let {
                                // A missing payment count is passed as an empty string.
                                val numOfPayments = data.numOfPayments ?: ""
                                orZeroLong(data.payment)
                                binding.bnplButton.showActive(numOfPayments, it)
                            }
                        }

                        data.isButtonEnable == false -> {
                            data.bnplButton?.let { binding.bnplButton.showInactive(it) }
                        }

                        // Only this branch hides the graph together with the button.
                        !data.isButtonVisible -> {
                            binding.bnplButton.hide()
                            binding.bnplGraph.isGone = true
                        }
                    }
                }
            }
        }

        val buttonTextFlow = viewModel.buttonTextFlow.filterNotNull()
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                buttonTextFlow.collect(ButtonTextEmitter(binding, context))
            }
        }

        // CardsFlowMapper drops empty lists, so the list's last item is never missing below.
        val bnplItemsFlow = CardsFlowMapper(viewModel.bnplItemsFlow.filterNotNull())
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                bnplItemsFlow.collect {
                    adapter.submitList(it)

                    when (it.lastOrNull()) {
                        is BnplPlaceholder -> {
                            // Removing before adding keeps the interceptor registered only once,
                            // even after repeated placeholder lists. In the placeholder case the
                            // graph is hidden.
                            binding.amountList.removeOnItemTouchListener(touchInterceptor)
                            binding.amountList.addOnItemTouchListener(touchInterceptor)
                            binding.bnplGraph.isVisible = false
                        }

                        else -> {
                            // Removing an interceptor that was never added has no effect, so this
                            // line is needed only after a placeholder list.
                            binding.amountList.removeOnItemTouchListener(touchInterceptor)
                            binding.bnplGraph.isVisible = true
                            // The list size becomes the point count and the position resets to 0.
                            // For example, 4 items give updateGraph(4, 0).
                            binding.bnplGraph.updateGraph(it.size, 0)
                        }
                    }
                }
            }
        }

        val pendingItemsFlow = viewModel.pendingItemsFlow
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                pendingItemsFlow.collect {
                    // isInvisible keeps the list's space in the layout when it is empty.
                    binding.hintList.isInvisible = it.isEmpty()
                    // toList hands the adapter a new list instance, because ListAdapter ignores a
                    // resubmitted list that is the same instance.
                    walletAdapter.submitList(it.toList())
                }
            }
        }

        val bonusesFlow = viewModel.bonusesState
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // BonusesEmitter takes only the binding, unlike the other emitters, which also
                // take the context.
                bonusesFlow.collect(BonusesEmitter(binding))
            }
        }
    }

    companion object {
        const val DEFAULT_POSITION = 0

        @JvmStatic
        fun OrderFragment.onBnplClick(view: View) {
            viewModel.onEvent(OrderEvent.BnplClick)
        }

        @JvmStatic
        fun OrderFragment.onCancelClick(view: View) {
            viewModel.onEvent(OrderEvent.CancelClick)
        }

        @JvmStatic
        fun OrderFragment.onPayClick(view: View) {
            viewModel.onEvent(OrderEvent.PayClick)
        }

        @JvmStatic
        fun OrderFragment.onCardSelectionClick(view: View) {
            viewModel.onEvent(OrderEvent.CardSelectionClick)
        }

    }
}
