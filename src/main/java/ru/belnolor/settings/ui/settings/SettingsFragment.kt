/*
 * Hosts the settings Compose screen and turns view model commands into side effects through three
 * screen plugins: a non-cancelable modal dialog, an error display and a permission requester. The
 * view model is resolved lazily and registered as a lifecycle observer on first access. Commands
 * are observed once the view is restored, and permission results flow back into the view model.
 */
package ru.belnolor.settings.ui.settings

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.Composable
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.plugins.DialogScreenPlugin
import ru.belnolor.components.plugins.ErrorScreenPlugin
import ru.belnolor.core.viewmodel.extensions.observeNotNull
import ru.belnolor.deli_compose.BaseComposeFragment
import ru.belnolor.settings.presentation.settings.SettingsViewCommand
import ru.belnolor.settings.presentation.settings.SettingsViewModel
import ru.belnolor.util.android.data.permission.PermissionData
import ru.belnolor.util.android.domain.PermissionsChecker
import ru.belnolor.util.android.plugins.PermissionsScreenPlugin
import ru.belnolor.util.android.plugins.ScreenPlugin

class SettingsFragment : BaseComposeFragment() {

  /**
   * The lazy wrapper makes addObserver run exactly once, on first access, instead of at fragment
   * construction.
   */
  private val viewModel: SettingsViewModel by lazy {
    val model: SettingsViewModel by viewModel()
    // Ties the view model to the fragment lifecycle.
    lifecycle.addObserver(model)
    model
  }

  private val permissionsPlugin by lazy { createPermissionsPlugin() }
  private val dialogPlugin by lazy { createDialogPlugin() }
  private val errorPlugin by lazy { createErrorPlugin() }

  /**
   * The getter builds a new list on each read, but it returns the same lazily created plugin
   * instances every time.
   */
  override val screenPlugins: List<ScreenPlugin>
    get() = listOf(dialogPlugin, errorPlugin, permissionsPlugin)

  override fun onViewRestored() {
    super.onViewRestored()
    // Observing with viewLifecycleOwner stops delivery when the view is destroyed, while the
    // fragment itself may live on.
    viewModel.commandEvent.observeNotNull(viewLifecycleOwner) { handleCommand(it) }
  }

  @Composable
  override fun RenderContent() {
    SettingsScreen(viewModel)
  }

  private fun createDialogPlugin() =
    DialogScreenPlugin(
      contextProvider = ::getDialogContext,
      style = DialogStyle.Modal,
      cancelable = false,
    )

  /**
   * Read through a function reference each time a dialog is shown, so it yields null whenever the
   * fragment is detached.
   */
  private fun getDialogContext(): Context? = context

  private fun createErrorPlugin() =
    ErrorScreenPlugin(contextProvider = ::getErrorContext)

  private fun getErrorContext(): Context? = context

  /**
   * The PermissionsChecker is fetched from Koin only when this plugin is first created.
   */
  private fun createPermissionsPlugin() =
    PermissionsScreenPlugin(
      activity = ::getPermissionActivity,
      resultCaller = this,
      permissionsChecker = get<PermissionsChecker>(),
      onPermissionResult = ::onPermissionResult,
    )

  /**
   * requireActivity throws if the fragment is not attached when the plugin asks for it.
   */
  private fun getPermissionActivity(): Activity = requireActivity()

  private fun onPermissionResult(data: PermissionData) {
    viewModel.onPermissionResult(data)
  }

  private fun handleCommand(command: SettingsViewCommand) {
    when (command) {
      is SettingsViewCommand.ShowError ->
        errorPlugin.showError(command.uiError, command.onActionClick)

      is SettingsViewCommand.ShowDialog ->
        dialogPlugin.showItems(command.uiData, command.onClickAction)

      is SettingsViewCommand.RequestPermission ->
        permissionsPlugin.requestPermission(command.permission)

      is SettingsViewCommand.Back -> {
        // Back is delegated to the activity's dispatcher, and it does nothing when the fragment
        // has no activity.
        activity?.onBackPressedDispatcher?.onBackPressed()
      }
    }
  }

  companion object {
    fun createFragment(): Fragment = SettingsFragment()
  }
}
