/*
 * Runs a single-image pick screen and leaves every decision to PickerViewModel: the activity only
 * forwards inputs to it and carries out what it emits. Start params read from the intent build the
 * view model through Koin. The first create asks it to request permissions, and onCreate
 * subscribes to its command and route events before calling onInit. Commands drive the permission
 * plugin or a permission-required dialog, while routes finish, open app settings, or launch either
 * the content picker or the photo picker. Whichever picker answers, its Uri, null included, goes
 * back through onMediaSelected.
 */
package ru.belnolor.picker.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.plugins.DialogScreenPlugin
import ru.belnolor.components.data.ui.TitledDialogUiData
import ru.belnolor.components.data.ui.ToolbarUiData
import ru.belnolor.components.view.base.DialogData
import ru.belnolor.util.android.data.toCharSequenceString
import ru.belnolor.core.navigation.finishIfNoParams
import ru.belnolor.core.navigation.getParamsFromActivity
import ru.belnolor.core.navigation.putParams
import ru.belnolor.core.viewmodel.extensions.observeNotNull
import ru.belnolor.belnolor_core.ui.DeliBaseActivity
import ru.belnolor.picker.R
import ru.belnolor.picker.di.image.PickerFeatureModule
import ru.belnolor.picker.navigation.PickerStartParams
import ru.belnolor.picker.presentation.image.PickerViewCommand
import ru.belnolor.picker.presentation.image.PickerViewModel
import ru.belnolor.picker.presentation.image.PickerViewRoute
import ru.belnolor.util.android.data.permission.PermissionData
import ru.belnolor.util.android.extensions.openAppSettings
import ru.belnolor.util.android.plugins.MultiplePermissionResult
import ru.belnolor.util.android.plugins.PermissionsScreenPlugin
import ru.belnolor.util.android.plugins.ScreenPlugin

class PickerActivity : DeliBaseActivity(R.layout.a) {

    /**
     * Получим параметры старта.
     */
    private val startParams: PickerStartParams by lazy { resolveStartParams() }

    /**
     * Koin resolves the view model on first access and passes startParams as its parameter, so
     * touching viewModel also forces the params to be read from the intent.
     */
    private val viewModel by viewModel<PickerViewModel> { parametersOf(startParams) }

    /**
     * Registered during construction, as the Activity Result API requires registration before
     * STARTED; GetContent takes a MIME type string and returns a null Uri when the user backs out.
     */
    private val systemPickerLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        onSystemPhotoPicked(uri)
    }

    /**
     * Both picker callbacks end in the same view model call, so the view model does not need to
     * know which picker answered.
     */
    private val mediaPickerLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        onMediaPhotoPicked(uri)
    }

    private val permissionsPlugin: PermissionsScreenPlugin by lazy {
        // Gets function references instead of the activity itself; permission results come back
        // through onPermissionsResult.
        return@lazy PermissionsScreenPlugin(
            ::asActivityResultCaller,
            MultiplePermissionResult { onPermissionsResult(it) }
        )
    }

    private val dialogPlugin: DialogScreenPlugin by lazy {
        // Modal and not cancelable, so the permission dialog can only be left through its action
        // button.
        DialogScreenPlugin(::asContext, DialogStyle.Modal, cancelable = false)
    }

    private fun asActivityResultCaller(): ActivityResultCaller = this

    private fun asContext(): Context = this

    /**
     * Модули [PickerFeatureModule] экрана.
     */
    override val screenModules = listOf(PickerFeatureModule.createModule())

    /**
     * The getter builds a new list on each read, but the lazy delegates keep the same plugin
     * instances.
     */
    override val screenPlugins: List<ScreenPlugin>
        get() = listOf(dialogPlugin, permissionsPlugin)

    /**
     * Фабрика для сборки интента на экран [PickerActivity].
     */
    companion object {

        /**
         * Создаёт интент [Intent] для стартового экрана [PickerActivity].
         *
         * @param context   контекст.
         * @param params    параметры старта.
         */
        fun create(context: Context, params: PickerStartParams): Intent =
            Intent(context, PickerActivity::class.java)
                .putParams(params)
    }

    override fun onInitialCreate() {
        super.onInitialCreate()

        // Runs only on the first create; follow-ups arrive as commands in handleCommand.
        viewModel.requestPermission()
    }

    override fun onBeforeCreate() {
        super.onBeforeCreate()

        // Reading startParams here forces the lazy lookup before onCreate wires up the view model.
        finishIfNoParams(startParams)
    }

    /**
     * При инициализации:
     * - определяет поведение при изменении состояния экрана.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Observers are attached before onInit so that events emitted during init reach the
        // handlers.
        viewModel.getCommandEvent().observeNotNull(this, ::handleCommand)
        viewModel.getRouteEvent().observeNotNull(this, ::handleRoute)

        viewModel.onInit()
    }

    override fun onDestroy() {
        systemPickerLauncher.unregister()
        super.onDestroy()
    }

    private fun onMediaPhotoPicked(uri: Uri?) {
        viewModel.onMediaSelected(uri)
    }

    private fun onSystemPhotoPicked(uri: Uri?) {
        viewModel.onMediaSelected(uri)
    }

    private fun handleCommand(command: PickerViewCommand) {
        when (command) {
            is PickerViewCommand.RequestPermission -> {
                // The permission list comes from the view model, and results return through
                // onPermissionsResult.
                permissionsPlugin.requestPermissions(command.permissions)
            }

            is PickerViewCommand.ShowPermissionRequiredDialog -> {
                // The dialog's button click goes back to the view model through the command.
                dialogPlugin.showDialog(
                    data = TitledDialogUiData(
                        toolbar = ToolbarUiData(title = getString(R.string.b).toCharSequenceString()),
                        divider = false,
                        items = DialogData.createTextList(command.message) +
                            DialogData.createMintActionList(getString(R.string.a))
                    ),
                    clickAction = command.onClick,
                )
            }
        }
    }

    private fun handleRoute(route: PickerViewRoute) {
        when (route) {
            is PickerViewRoute.Exit -> {
                finish()
            }

            is PickerViewRoute.AppSettings -> {
                // Settings open and the picker finishes at once, so no result is awaited here.
                openAppSettings()
                finish()
            }

            is PickerViewRoute.SystemPicker -> {
                // selectionType serves as the MIME type filter for GetContent.
                systemPickerLauncher.launch(route.selectionType)
            }

            is PickerViewRoute.MediaPicker -> {
                // The photo picker gets the same selectionType, wrapped as a single MIME type
                // filter.
                mediaPickerLauncher.launch(
                    PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.SingleMimeType(route.selectionType))
                )
            }
        }
    }

    private fun onPermissionsResult(results: List<PermissionData>) {
        viewModel.onPermissionsResult(results)
    }

    /**
     * @return параметры старта [PickerStartParams].
     */
    private fun resolveStartParams(): PickerStartParams {
        // The non-null assertion throws if the intent carries no params; lazy caches the value
        // after the first successful read.
        return getParamsFromActivity()!!
    }
}
