/*
 * Shows an expandable insurance block as a list and turns taps on its items into selection
 * changes. On construction the layout is inflated and the recycler view gets a lazily built
 * adapter and a linear layout manager. bindBlock keeps the block and submits the mapper's rows to
 * the adapter. When a row whose payload is an InsuranceItem is tapped, the worker builds changes
 * for every group block inside the stored block, and they are published as one mode switch. Any
 * other row tap goes to the common action processor.
 */
package ru.belnolor.components.view.widget.insurance.expanded

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.EagerViewBindingProperty
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import org.koin.core.component.inject
import ru.belnolor.common.domain.entity.insurance.InsuranceExpandedUiBlock
import ru.belnolor.common.domain.entity.insurance.InsuranceGroupUiBlock
import ru.belnolor.common.domain.entity.insurance.InsuranceItem
import ru.belnolor.components.R
import ru.belnolor.components.databinding.ViewInsuranceExpandedDelegateBinding
import ru.belnolor.components.presentation.action.CommonActionProcessor
import ru.belnolor.components.view.widget.insurance.InsuranceWorker
import ru.belnolor.components.view.widget.insurance.expanded.adapter.InsuranceExpandedAdapter
import ru.belnolor.components.view.widget.insurance.expanded.mapper.InsuranceExpandedUiDataMapper
import ru.belnolor.core.BaseWidget
import ru.belnolor.insurance.domain.entity.InsuranceSelectionChange
import ru.belnolor.insurance.domain.entity.InsuranceSelectionMode
import ru.belnolor.insurance.domain.interactor.InsuranceSelectionPublisher
import ru.belnolor.util.android.extensions.inflateLayout
import ru.belnolor.util.android.extensions.setupRecyclerView

class InsuranceExpandedWidget(context: Context, attrs: AttributeSet? = null) : BaseWidget(context, attrs) {

    /**
     * Set by bindBlock and read on each item tap, so a tap before any bind publishes an empty
     * change list.
     */
    private var uiBlock: InsuranceExpandedUiBlock? = null

    private val commonActionProcessor by inject<CommonActionProcessor>()

    // In edit mode the binding is created at once, otherwise on first access from the root view
    private val viewBinding: ViewInsuranceExpandedDelegateBinding by
        if (isInEditMode) {
            EagerViewBindingProperty<ViewGroup, ViewInsuranceExpandedDelegateBinding>(
                ViewInsuranceExpandedDelegateBinding.bind(this)
            )
        } else {
            LazyViewBindingProperty<ViewGroup, ViewInsuranceExpandedDelegateBinding>({ }) { group ->
                ViewInsuranceExpandedDelegateBinding.bind(
                    ViewCompat.requireViewById(group, R.id.insuranceExpandedRoot)
                )
            }
        }

    private val worker by inject<InsuranceWorker>()

    private val selectionPublisher by inject<InsuranceSelectionPublisher>()

    private val uiDataMapper by inject<InsuranceExpandedUiDataMapper>()

    /**
     * Built on first access, which is the adapter assignment in init.
     */
    private val dataAdapter: InsuranceExpandedAdapter by lazy { newDataAdapter() }

    init {
        // Inflation must come first: outside edit mode the lazy binding finds
        // insuranceExpandedRoot among the inflated children on first read, which is the next line.
        inflateLayout(R.layout.view_insurance_expanded_delegate)
        viewBinding.recyclerView.run {
            adapter = dataAdapter
            layoutManager = LinearLayoutManager(context)
            setupRecyclerView()
        }
    }

    private fun newDataAdapter(): InsuranceExpandedAdapter {
        // A payload that is absent or is not an InsuranceItem is not a selection toggle, so it is
        // handed to the shared click handling.
        return InsuranceExpandedAdapter { data ->
            val item = data.payload as? InsuranceItem
            if (item == null) {
                commonActionProcessor.processClick(data)
                return@InsuranceExpandedAdapter
            }

            val selectionChanges = mutableListOf<InsuranceSelectionChange>()
            // Copied to a local so one tap works on one block even if bindBlock runs meanwhile.
            val currentUiBlock = uiBlock
            currentUiBlock
                ?.uiBlocks
                ?.forEach {
                    if (it is InsuranceGroupUiBlock) {
                        // Each group block gets the toggled state of the tapped item: an item with
                        // selected = true yields a change to false. Changes from all groups are
                        // joined into one list.
                        selectionChanges += worker.buildSelectionChanges(
                            currentBlock = it,
                            selectionChange = InsuranceSelectionChange(
                                item.id,
                                !item.selected
                            )
                        )
                    }
                }

            // Published even when the list is empty.
            selectionPublisher.publish(InsuranceSelectionMode.ModeSwitch(selectionChanges))
        }
    }

    fun bindBlock(block: InsuranceExpandedUiBlock) {
        uiBlock = block
        // The block is stored before rows are submitted, so taps on the new rows resolve against
        // it.
        dataAdapter.submitItems(uiDataMapper.map(block))
    }
}
