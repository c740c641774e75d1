/*
 * Runs a registration form screen: it exposes a view state (loading flag, form fields,
 * agree-button title) and one-shot commands, and forwards user actions to FormInteractor and to
 * navigation through Coordinator. On init it collects the interactor's validated field flow into
 * the state and subscribes to citizenship selection, writing the chosen citizenship back into form
 * fields. Which citizenship path runs depends on the Verification feature and a boolean resource.
 * Submitting checks the interactor's validation result, then sends the form off the main thread,
 * logs analytics and navigates; on failure it shows an error whose retry calls send again. The
 * other methods open web pages, agreements, region or citizenship selection, or leave the flow.
 */
package ru.belnolor.registration.presentation.form

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.belnolor.agreement.domain.entity.DocType
import ru.belnolor.analytics.Analytics
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.extensions.createLiveDataWithDefaults
import ru.belnolor.core.viewmodel.extensions.createSingleLiveEvent
import ru.belnolor.deli_webview.domain.entity.DeliWebViewContent
import ru.belnolor.feature_toggle.domain.entity.Feature
import ru.belnolor.feature_toggle.ifDisabled
import ru.belnolor.feature_toggle.ifEnabled
import ru.belnolor.feature_toggle.isEnabled
import ru.belnolor.registration.R
import ru.belnolor.registration.domain.analytics.FormEvents
import ru.belnolor.registration.domain.entity.CitizenshipData
import ru.belnolor.registration.domain.entity.CitizenshipDataOld
import ru.belnolor.registration.domain.entity.DocumentsFormInfo
import ru.belnolor.registration.domain.entity.FormFieldsValidationResult
import ru.belnolor.registration.domain.interactor.FormInteractor
import ru.belnolor.registration.domain.interactor.citizenship.SelectCitizenshipObserver
import ru.belnolor.registration.domain.interactor.citizenship.SelectCitizenshipPublisher
import ru.belnolor.registration.navigation.RegPath
import ru.belnolor.settings.domain.entity.ProfileStatus
import ru.belnolor.settings.navigation.params.SettingsStartParams
import ru.belnolor.stories.domain.interactor.StoriesInteractor
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.ignoreFlowErrors
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.coroutine.runCoroutine
import ru.belnolor.util.domain.DispatchersProvider
import ru.belnolor.util.domain.ResourceManager
import ru.belnolor.web_viewer_api.navigation.params.DeliWebViewStartParams

class FormViewModel(
    private val formInteractor: FormInteractor,
    private val coordinator: Coordinator<RegPath>,
    private val analytics: Analytics,
    private val formEvents: FormEvents,
    private val selectCitizenshipObserver: SelectCitizenshipObserver,
    private val selectCitizenshipPublisher: SelectCitizenshipPublisher,
    private val errorUiMapper: ErrorUiMapper,
    private val resourceManager: ResourceManager,
    override val runner: CoroutineRunner,
    private val dispatchersProvider: DispatchersProvider,
    private val storiesInteractor: StoriesInteractor
) : BaseViewModel(runner) {

    /**
     * Built at construction, so the fields are whatever formInteractor.fields holds at that
     * moment; later updates replace parts of this state through copy.
     */
    val viewState = createLiveDataWithDefaults(
        FormViewState(
            loading = false,
            fields = formInteractor.fields,
            agreeButtonTitle = initialAgreeButtonTitle()
        )
    )
    /**
     * Carries dialogs and errors to the view as single events rather than lasting state.
     */
    val commands = createSingleLiveEvent<FormViewCommand>()

    /**
     * Field collection starts before the citizenship subscription, and the open event is logged
     * once per init.
     */
    override fun onInit() {
        super.onInit()
        startListenFields()
        initCitizenshipSubscription()
        analytics.logEvent(formEvents.formOpened())
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Calls clearForm on every resume, the same call onKeyboardHidden uses.
        formInteractor.clearForm()
    }

    /**
     * Chooses the title by the Verification feature; only the enabled branch uppercases the
     * string.
     */
    private fun initialAgreeButtonTitle(): String {
        return if (Feature.Verification.isEnabled()) {
            resourceManager.getString(R.string.S).uppercase()
        } else {
            resourceManager.getString(R.string.h)
        }
    }

    private fun getCitizenship(): CitizenshipData? =
        selectCitizenshipObserver.get()

    private fun getCitizenshipOld(): CitizenshipDataOld? =
        selectCitizenshipObserver.getCitizenshipOld()

    private fun showErrorDialog(message: Int) {
        commands.value = FormViewCommand.ShowErrorDialog(
            text = resourceManager.getString(message),
            positiveActionText = resourceManager.getString(R.string.g0)
        )
    }

    /**
     * The retry action runs only when the error UI reports the "retry" key; any other key is
     * ignored.
     */
    private fun showError(error: Throwable, retryAction: () -> Unit) {
        commands.value = FormViewCommand.ShowError(errorUiMapper.mapError(error)) {
            // "retry" is the action key delivered by the error UI
            if (it == "retry") {
                retryAction.invoke()
            }
        }
    }

    /**
     * Each emission replaces only the fields, keeping loading and the title; flow errors go
     * through ignoreFlowErrors, and collection is bound to viewModelScope, so it stops when the
     * view model is cleared.
     */
    private fun startListenFields() {
        formInteractor.loadFormWithValidation()
            .onEach { fields -> viewState.value = viewState.value?.copy(fields = fields) }
            .ignoreFlowErrors()
            .launchIn(viewModelScope)
    }

    private fun initCitizenshipSubscription() {
        val isCitizenshipEnable = resourceManager.getBoolean(R.bool.c)
        // The new citizenship path needs both the feature and the resource flag; otherwise the old
        // path is used.
        if (Feature.Verification.isEnabled() && isCitizenshipEnable) {
            selectCitizenshipObserver.observeCitizenship
                .onEach {
                    // The emitted value is not used; the current selection is read again, and a
                    // null selection changes nothing.
                    getCitizenship()?.let {
                        formInteractor.updateField("citizenship", it.title)
                        formInteractor.setField("citizenship", getCitizenship()?.id)
                        // Only this branch calls clearForm after writing the field.
                        formInteractor.clearForm()
                    }
                }
                .ignoreFlowErrors()
                .launchIn(viewModelScope)
        } else {
            selectCitizenshipObserver.observeCitizenshipOld
                .onEach {
                    getCitizenshipOld()?.let {
                        formInteractor.updateField("foreigner", it.title)
                        // The foreigner switch is true for any nonzero id, e.g. id 0 gives false
                        // and id 3 gives true.
                        formInteractor.setField("foreigner", (it.id != 0))
                    }
                }.ignoreFlowErrors()
                .launchIn(viewModelScope)
        }
    }

    // A missing citizenship or type 0 counts as Russian
    private fun isRussian(): Boolean =
        getCitizenshipOld()?.id.let { it == null || it == 0 }

    /**
     * Fetches the document on the default dispatcher, then opens its URL in a web page titled with
     * the document name.
     */
    private fun loadAgreement(type: DocType) {
        viewModelScope.runCoroutine {
            val doc = withContext(dispatchersProvider.defaultDispatcher) {
                formInteractor.sendDocument(type)
            }
            coordinator.navigate(
                RegPath.Info(
                    params = DeliWebViewStartParams(
                        title = doc.name,
                        content = DeliWebViewContent.Url(doc.url)
                    )
                )
            )
        }
    }

    private fun sendForm() {
        // Loading is set before analytics and the request; only the failure handler below sets it
        // back to false.
        viewState.value = viewState.value?.copy(loading = true)
        Feature.Verification.ifEnabled {
            // When no citizenship is selected, "ru" is logged as the id.
            analytics.logEvent(formEvents.citizenshipSelected(getCitizenship()?.id ?: "ru"))
        }.ifDisabled {
            analytics.logEvent(formEvents.citizenshipToggled(isRussian()))
        }

        viewModelScope.launchWithDefaults(
            {
                val result: DocumentsFormInfo = withContext(dispatchersProvider.defaultDispatcher) {
                    formInteractor.sendForm()
                }
                // The registration page is opened first; the story step follows only when docId is
                // non-empty.
                coordinator.navigate(RegPath.RegistrationPage(ProfileStatus.NEED_PHOTO))
                if (result.docId.isNotEmpty()) {
                    // Tags and placeholders are applied before the story is opened.
                    storiesInteractor.applyTagsAndPlaceholders(
                        result.inAppStoriesInfo.tags,
                        result.inAppStoriesInfo.placeholders
                    )
                    coordinator.navigate(RegPath.InAppStory(result.docId))
                }
            },
            {
                // Retrying runs the whole sendForm again, so loading is set once more and the
                // analytics event is logged again.
                viewState.value = viewState.value?.copy(loading = false)
                showError(it) {
                    sendForm()
                }
            }
        )
    }

    fun submitForm() {
        // Only a fully validated form is sent; the two other results each show their own error
        // dialog.
        when (formInteractor.validationResult) {
            FormFieldsValidationResult.EditableFieldsAndSwitchesNotValidated -> showErrorDialog(R.string.i0)
            FormFieldsValidationResult.OnlySwitchesNotValidated -> showErrorDialog(R.string.h0)
            FormFieldsValidationResult.Validated -> sendForm()
        }
    }

    /**
     * Passes the id and value to the interactor unchanged; no validation happens here.
     */
    fun setField(id: String, value: Any?) {
        formInteractor.setField(id, value)
    }

    fun resetForm() {
        formInteractor.reset()
    }

    /**
     * The form is emitted again once the keyboard is gone, so the fields typed meanwhile show
     * their validity.
     */
    fun onKeyboardHidden() {
        formInteractor.clearForm()
    }

    /**
     * Goes to Logout when Verification is enabled, otherwise to Finish.
     */
    fun logout() {
        Feature.Verification.ifEnabled {
            coordinator.navigate(RegPath.Logout)
        }.ifDisabled {
            coordinator.navigate(RegPath.Finish)
        }
    }

    fun openCitizenshipSelection() {
        coordinator.navigate(RegPath.CitizenshipSelection)
    }

    /**
     * Opens an untitled web page whose URL comes from a string resource.
     */
    fun openInfoPage() {
        coordinator.navigate(
            RegPath.Info(
                params = DeliWebViewStartParams(
                    title = "",
                    content = DeliWebViewContent.Url(resourceManager.getString(R.string.H0))
                )
            )
        )
    }

    /**
     * Navigates to the same page and URL as openInfoPage.
     */
    fun openInfoPageAgain() {
        coordinator.navigate(
            RegPath.Info(
                params = DeliWebViewStartParams(
                    title = "",
                    content = DeliWebViewContent.Url(resourceManager.getString(R.string.H0))
                )
            )
        )
    }

    /**
     * Like openInfoPage, but takes the URL from a different string resource.
     */
    fun openOtherInfoPage() {
        coordinator.navigate(
            RegPath.Info(
                params = DeliWebViewStartParams(
                    title = "",
                    content = DeliWebViewContent.Url(resourceManager.getString(R.string.I0))
                )
            )
        )
    }

    fun openMarketingAgreement() {
        loadAgreement(DocType.MARKETING_AGREEMENT)
    }

    /**
     * Maps an empty Throwable with fixed flags, and its action callback is empty, so no key the
     * error UI sends triggers anything.
     */
    fun showUnknownError() {
        commands.value =
            FormViewCommand.ShowError(errorUiMapper.mapError(Throwable(), false, true)) { }
    }

    fun openUserAgreement() {
        loadAgreement(DocType.USER_AGREEMENT)
    }

    /**
     * The link is used as given, in an untitled web page.
     */
    fun openLink(link: String) {
        coordinator.navigate(
            RegPath.Info(params = DeliWebViewStartParams(title = "", content = DeliWebViewContent.Url(link)))
        )
    }

    /**
     * Opens region selection with the Settings flow as its start parameter.
     */
    fun openRegionSelection() {
        coordinator.navigate(RegPath.RegionSelection(SettingsStartParams(SettingsStartParams.Flow.Settings)))
    }
}
