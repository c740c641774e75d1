package ru.belnolor.app.di

import org.koin.core.module.Module
import org.koin.dsl.binds
import org.koin.dsl.module
import ru.belnolor.account_merge.navigation.starter.AuthFromMergeAccountStarter
import ru.belnolor.account_merge.navigation.starter.MainFromMergeAccountStarter
import ru.belnolor.agreement.navigation.starter.AccountMergeFromAgreementStarter
import ru.belnolor.agreement.navigation.starter.DenyFromAgreementStarter
import ru.belnolor.agreement.navigation.starter.MainFromAgreementStarter
import ru.belnolor.agreement.navigation.starter.RegistrationFromAgreementStarter
import ru.belnolor.app.routing.AccountDeleteStarter
import ru.belnolor.app.routing.AccountMergeStarter
import ru.belnolor.app.routing.AppRootFromErrorInterceptorStarter
import ru.belnolor.app.routing.AppRootStarter
import ru.belnolor.app.routing.AppRootStarterImpl
import ru.belnolor.app.routing.AuthStarter
import ru.belnolor.app.routing.CameraRegistrationStarter
import ru.belnolor.app.routing.FaqStarter
import ru.belnolor.app.routing.InfoStarter
import ru.belnolor.app.routing.InputFieldStarter
import ru.belnolor.app.routing.InputFieldStarterImpl
import ru.belnolor.app.routing.LogoutStarter
import ru.belnolor.app.routing.LogoutStarterImpl
import ru.belnolor.app.routing.MainStarter
import ru.belnolor.app.routing.PickerStarter
import ru.belnolor.app.routing.SettingsStarter
import ru.belnolor.authorization.navigation.starter.AccountMergeFromAuthStarter
import ru.belnolor.authorization.navigation.starter.DenyFromAuthStarter
import ru.belnolor.authorization.navigation.starter.MainFromAuthStarter
import ru.belnolor.authorization.navigation.starter.RegistrationFromAuthStarter
import ru.belnolor.camera_registration.navigation.starter.AccountMergeCameraRegistrationStarter
import ru.belnolor.camera_registration.navigation.starter.DenyFromCameraRegistrationStarter
import ru.belnolor.camera_registration.navigation.starter.MainFromCameraRegistrationStarter
import ru.belnolor.components.navigation.FaqFromDialogStarter
import ru.belnolor.debug.navigation.starter.PickerFromDebugStarter
import ru.belnolor.deeplink.navigation.starter.FaqFromDeeplinkStarter
import ru.belnolor.deeplink.navigation.starter.MainFromDeeplinkStarter
import ru.belnolor.deeplink.navigation.starter.SettingsFromDeeplinkStarter
import ru.belnolor.drawer.navigation.starter.FaqFromMainStarter
import ru.belnolor.drawer.navigation.starter.InfoFromMainStarter
import ru.belnolor.drawer.navigation.starter.SettingsFromMainStarter
import ru.belnolor.forgotten.navigation.starter.PickerFromForgottenStarter
import ru.belnolor.gallery.navigation.GalleryStarter
import ru.belnolor.helpdesk.navigation.starter.PickerFromHelpdeskStarter
import ru.belnolor.logout.navigation.starters.AppRootFromLogoutStarter
import ru.belnolor.promocode.presentation.router.starter.FaqFromPromocodeStarter
import ru.belnolor.registration.navigation.starter.AccountMergeFromRegistrationStarter
import ru.belnolor.registration.navigation.starter.AppRootFromRegistrationStarter
import ru.belnolor.registration.navigation.starter.CameraFromRegistrationStarter
import ru.belnolor.registration.navigation.starter.DenyFromRegistrationStarter
import ru.belnolor.registration.navigation.starter.LogoutFromDenyStarter
import ru.belnolor.registration.navigation.starter.MainFromRegistrationStarter
import ru.belnolor.registration.navigation.starter.RegistrationReStarter
import ru.belnolor.registration.navigation.starter.SettingsFromRegistrationStarter
import ru.belnolor.settings.navigation.starter.DeleteAccountFromSettingsStarter
import ru.belnolor.settings.navigation.starter.LogoutFromSettingsStarter
import ru.belnolor.splash.navigation.starter.AccountMergeFromSplashStarter
import ru.belnolor.splash.navigation.starter.AuthFromSplashStarter
import ru.belnolor.splash.navigation.starter.DenyFromSplashStarter
import ru.belnolor.splash.navigation.starter.MainFromSplashStarter
import ru.belnolor.splash.navigation.starter.RegistrationFromSplashStarter
import ru.belnolor.support.navigation.starter.FaqFromSupportStarter
import ru.belnolor.vaccine_cert.navigation.starter.InputFieldFromVaccineCertStarter

/**
 * Maps each feature's narrow "X from Y" starter interface onto one implementation per destination.
 * Features ask only for their own interface, and this object decides which implementation answers
 * it.
 */
object StartersModule {

    /**
     * Call order here has no effect on resolution. The get() calls inside the factory lambdas run
     * only when a starter is requested, so a definition may depend on one declared later or in
     * another loaded module. Each starter type should be declared by exactly one of these
     * functions; a second definition for the same type would replace or reject the first,
     * depending on Koin's override setting. Dropping a call leaves every type it declares
     * unresolvable, and that shows up at injection time, not when the module is built.
     */
    fun buildModule(): Module = module {
        main()
        appRoot()
        logout()
        inputField()
        accountMerge()
    }


    /**
     * MainStarter is built directly and answers seven entry points. A new screen that opens main
     * needs its interface added to this list.
     */
    private fun Module.main() {
        factory<MainStarter> {
            MainStarter()
        }.binds(arrayOf(
            MainFromAuthStarter::class,
            MainFromRegistrationStarter::class,
            MainFromDeeplinkStarter::class,
            MainFromAgreementStarter::class,
            MainFromSplashStarter::class,
            MainFromMergeAccountStarter::class,
            MainFromCameraRegistrationStarter::class
        ))
    }

























    private fun Module.inputField() {
        factory<InputFieldStarter> {
            InputFieldStarterImpl()
        }
        factory<InputFieldFromVaccineCertStarter> {
            get<InputFieldStarter>() as InputFieldFromVaccineCertStarter
        }
    }







    /**
     * Both constructor arguments are resolved from the graph each time an app-root starter is
     * created; their types follow from AppRootStarterImpl's constructor. All three interfaces get
     * a new instance per injection.
     */
    private fun Module.appRoot() {
        factory<AppRootStarter> {
            AppRootStarterImpl(get(), get())
        }.binds(arrayOf(AppRootFromLogoutStarter::class, AppRootFromErrorInterceptorStarter::class, AppRootFromRegistrationStarter::class))
    }

    private fun Module.logout() {
        factory<LogoutStarter> {
            LogoutStarterImpl()
        }.binds(arrayOf(
            LogoutFromSettingsStarter::class,
            LogoutFromDenyStarter::class
        ))
    }








    /**
     * Five entry flows open account merge through one AccountMergeStarter definition.
     */
    private fun Module.accountMerge() {
        factory<AccountMergeStarter> {
            AccountMergeStarter()
        }.binds(arrayOf(
            AccountMergeFromSplashStarter::class,
            AccountMergeFromAuthStarter::class,
            AccountMergeFromRegistrationStarter::class,
            AccountMergeFromAgreementStarter::class,
            AccountMergeCameraRegistrationStarter::class,
        ))
    }









}
