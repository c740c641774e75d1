/*
 * Shows a list of car actions that a Koin-supplied view model fills and reacts to. Data comes in
 * through bindData and goes to the view model. It returns as view state, which is rendered into
 * actionsView, and taps on actionsView go back to the view model as ClickData. One-off commands
 * from the view model open either a modal item dialog or an error sheet through screen plugins.
 * Observers are added when the view joins a window and removed when it leaves, so state reaches
 * the widget only while it is attached.
 */
package ru.belnolor.car.ui.common.view.actions.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import by.kirich1409.viewbindingdelegate.EagerViewBindingProperty
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import by.kirich1409.viewbindingdelegate.ViewBindingProperty
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.belnolor.car.R
import ru.belnolor.car.databinding.WidgetCarActionsBinding
import ru.belnolor.car.di.common.CarActionsFeatureModule
import ru.belnolor.car.presentation.common.actions.CarActionsViewCommand
import ru.belnolor.car.presentation.common.actions.CarActionsViewModel
import ru.belnolor.car.presentation.common.actions.CarActionsViewState
import ru.belnolor.car.presentation.common.data.CarActionsUiData
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.plugins.DialogScreenPlugin
import ru.belnolor.components.plugins.ErrorScreenPlugin
import ru.belnolor.core.BaseWidget
import ru.belnolor.util.android.extensions.inflate
import ru.belnolor.util.android.plugins.ScreenPlugin
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

class CarActionsWidget(
    context: Context, attrs: AttributeSet? = null
) : BaseWidget(
    context,
    attrs,
    listOf(CarActionsFeatureModule.createModule())
) {

    /**
     * In the layout editor the binding is made at once from this view. At runtime it is made on
     * first access by finding widget_car_actions_root, so it needs the layout to be inflated
     * first.
     */
    private val viewBindingDelegate: ViewBindingProperty<ViewGroup, WidgetCarActionsBinding> = if (isInEditMode) {
        EagerViewBindingProperty(WidgetCarActionsBinding.bind(this))
    } else {
        LazyViewBindingProperty(
            { ignoreBinding(it) },
            { group: ViewGroup ->
                WidgetCarActionsBinding.bind(ViewCompat.requireViewById(group, R.id.widget_car_actions_root))
            }
        )
    }

    private val viewBinding by viewBindingDelegate

    /**
     * The view model is taken from the hosting activity's store, so the context must be an
     * AppCompatActivity or construction throws a ClassCastException.
     */
    private val viewModel: CarActionsViewModel by (context as AppCompatActivity).viewModel()

    private val modalDialogPlugin by lazy { createModalDialogPlugin(context) }

    private val errorPlugin by lazy { createErrorPlugin(context) }

    /**
     * Each observer is kept as a single instance so that removeObserver on detach drops the same
     * one added on attach.
     */
    private val stateObserver by lazy { createStateObserver(this) }

    private val commandObserver by lazy { createCommandObserver(this) }

    init {
        // This must run before viewBinding is first used on the next line, because the lazy binder
        // looks up the root view by id.
        inflate(R.layout.widget_car_actions)

        viewBinding.actionsView.setOnClickListener { onItemClick(it) }
    }

    /**
     * Listing the plugins here forces both lazy plugins to be created during construction.
     */
    override val screenPlugins: List<ScreenPlugin> = listOf(modalDialogPlugin, errorPlugin)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Pairs with the removals on detach, so a widget that leaves the window stops getting
        // state and commands until it is attached again.
        viewModel.viewStateLiveData.observe(lifecycleOwner, stateObserver)
        viewModel.commandEvent.observe(lifecycleOwner, commandObserver)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewModel.viewStateLiveData.removeObserver(stateObserver)
        viewModel.commandEvent.removeObserver(commandObserver)
    }

    fun bindData(data: CarActionsUiData) {
        viewModel.updateData(data)
    }

    private fun ignoreBinding(binding: WidgetCarActionsBinding) {
        // do nothing
    }

    private fun onItemClick(data: ClickData) {
        viewModel.onActionClicked(data)
    }

    private fun createStateObserver(widget: CarActionsWidget) =
        Observer<CarActionsViewState> { widget.render(it) }

    private fun CarActionsWidget.render(it: CarActionsViewState) {
        viewBinding.actionsView.submitItems(it.items)
    }

    private fun createCommandObserver(widget: CarActionsWidget) =
        Observer<CarActionsViewCommand> { widget.render(it) }

    //region Dialog and Error
    private fun CarActionsWidget.render(it: CarActionsViewCommand) {
        // A dialog command shows only the items that are UiData, dropping any others, and sends
        // their clicks to clickAction. An error command shows the error in a sheet with its action
        // callback.
        return when (it) {
            is CarActionsViewCommand.ShowDialog -> {
                modalDialogPlugin.showItems(it.uiItems.filterIsInstance<UiData>(), it.clickAction)
            }
            is CarActionsViewCommand.ShowError -> {
                errorPlugin.showError(it.uiError, it.onActionClick)
            }
        }
    }

    private fun createModalDialogPlugin(context: Context): DialogScreenPlugin {
        return DialogScreenPlugin(
            { context },
            DialogStyle.Modal
        )
    }

    private fun createErrorPlugin(context: Context): ErrorScreenPlugin{
        return ErrorScreenPlugin(
            style = DialogStyle.Sheet,
            contextProvider = { context }
        )
    }
    //endregion

}
