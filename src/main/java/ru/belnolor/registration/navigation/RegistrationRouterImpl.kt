/*
 * Turns registration navigation events into screen changes. accept takes a RegPath and does one of
 * three things: it swaps fragments in the activity's container, hands off to another feature
 * through an injected starter, builder or router, or finishes the host activity. For a
 * registration page, showRegistrationPage asks the companion's fragmentFor for the fragment that
 * matches the profile status and puts it in the container. All fragment work goes through the
 * activity's support fragment manager and one container id, so Up pops that back stack before it
 * closes the activity.
 */
package ru.belnolor.registration.navigation

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import ru.belnolor.agreement.navigation.AgreementStartParams
import ru.belnolor.bank_cards.domain.entity.PaymentMethodStage
import ru.belnolor.bank_cards.navigation.PaymentMethodsFeatureRouter
import ru.belnolor.bank_cards.navigation.params.PaymentMethodsStartParams
import ru.belnolor.feature_toggle.domain.entity.Feature
import ru.belnolor.feature_toggle.isEnabled
import ru.belnolor.main.navigation.MainDestination
import ru.belnolor.main.navigation.MainStartParams
import ru.belnolor.registration.navigation.builder.AgreementFromRegistrationFragmentBuilder
import ru.belnolor.registration.navigation.builder.SberPayFromRegistrationFragmentBuilder
import ru.belnolor.registration.navigation.starter.AccountMergeFromRegistrationStarter
import ru.belnolor.registration.navigation.starter.AppRootFromRegistrationStarter
import ru.belnolor.registration.navigation.starter.BankCardsFromRegistrationStarter
import ru.belnolor.registration.navigation.starter.BonusFromRegistrationStarter
import ru.belnolor.registration.navigation.starter.CameraFromRegistrationStarter
import ru.belnolor.registration.navigation.starter.DenyFromRegistrationStarter
import ru.belnolor.registration.navigation.starter.LogoutFromDenyStarter
import ru.belnolor.registration.navigation.starter.MainFromRegistrationStarter
import ru.belnolor.registration.navigation.starter.RegistrationReStarter
import ru.belnolor.registration.navigation.starter.SettingsFromRegistrationStarter
import ru.belnolor.registration.navigation.starter.StoriesFromRegistrationStarter
import ru.belnolor.registration.ui.activation_pending.new_.ActivationPendingFragment
import ru.belnolor.registration.ui.activation_pending.old.ActivationPendingFragment as OldActivationPendingFragment
import ru.belnolor.registration.ui.citizenship.CitizenshipChoiceFragment
import ru.belnolor.registration.ui.deny.DenyFragment
import ru.belnolor.registration.ui.documents.DocumentsHostFragment
import ru.belnolor.registration.ui.documents_list.RegistrationDocumentsFragment
import ru.belnolor.registration.ui.form.FormFragment
import ru.belnolor.registration.ui.suspend.SuspendFragment
import ru.belnolor.settings.domain.entity.ProfileStatus
import ru.belnolor.settings.domain.entity.ProfileUiData
import ru.belnolor.util.android.extensions.addFragment
import ru.belnolor.util.android.extensions.popBackStackSafely
import ru.belnolor.util.android.extensions.hasBackStack
import ru.belnolor.util.android.extensions.removeFragmentById
import ru.belnolor.util.android.extensions.replaceFragment
import ru.belnolor.util.extensions.isInArray
import ru.belnolor.web_viewer.ui.DeliWebViewActivity
import timber.log.Timber

/**
 * Holds the host activity and the id of the container that takes registration fragments, plus one
 * starter, builder or router for each outside destination that accept delegates to.
 */
class RegistrationRouterImpl(
    private val activity: FragmentActivity,
    @IdRes private val containerId: Int,
    private val mainStarter: MainFromRegistrationStarter,
    private val denyStarter: DenyFromRegistrationStarter,
    private val settingsStarter: SettingsFromRegistrationStarter,
    private val bankCardsStarter: BankCardsFromRegistrationStarter,
    private val cameraStarter: CameraFromRegistrationStarter,
    private val bonusStarter: BonusFromRegistrationStarter,
    private val appRootStarter: AppRootFromRegistrationStarter,
    private val registrationReStarter: RegistrationReStarter,
    private val storiesStarter: StoriesFromRegistrationStarter,
    private val logoutStarter: LogoutFromDenyStarter,
    private val agreementBuilder: AgreementFromRegistrationFragmentBuilder,
    private val sberPayBuilder: SberPayFromRegistrationFragmentBuilder,
    private val accountMergeStarter: AccountMergeFromRegistrationStarter,
    private val paymentMethodsRouter: PaymentMethodsFeatureRouter,
) : RegistrationRouter {

    /**
     * Handles one path per call and returns Unit. Each branch is a separate side effect on the
     * activity, its fragment manager or another feature, and the path is logged at debug level
     * before the branch runs.
     */
    override fun accept(path: RegPath) = Unit.also {
        Timber.d("routeTo $path")
        when (path) {
            is RegPath.RegistrationPage -> {
                showRegistrationPage(path)
            }
            is RegPath.Main -> {
                // Opens the main feature on its map destination and then finishes this activity,
                // so going back from main does not return to registration.
                mainStarter.start(activity, MainStartParams(MainDestination.Map))
                activity.finish()
            }
            is RegPath.Deny -> {
                // Uses the same pattern as Main: the deny screen starts, then this activity is
                // finished.
                denyStarter.start(activity)
                activity.finish()
            }
            is RegPath.Info -> {
                DeliWebViewActivity.start(activity, path.params)
            }
            is RegPath.RegionSelection -> {
                settingsStarter.startSettings(activity, path.params)
            }
            RegPath.AddCard -> {
                bankCardsStarter.start(activity)
            }
            // Goes through the payment methods router instead of the bank cards starter. It is
            // tagged with the Registration stage, opens the PaymentMethods destination and, unlike
            // the activity starters, is passed no activity.
            RegPath.AddCardNew -> {
                paymentMethodsRouter.start(
                    PaymentMethodsStartParams(
                        stage = PaymentMethodStage.Registration,
                        destination = PaymentMethodsStartParams.Destination.PaymentMethods
                    )
                )
            }
            RegPath.ActivatePromocode -> {
                bonusStarter.start(activity)
            }
            is RegPath.About -> {
                DeliWebViewActivity.start(activity, path.params)
            }
            is RegPath.Up -> {
                // Pops the fragment back stack when it has entries. With nothing to pop, Up closes
                // the whole registration activity.
                if (fragmentManager.hasBackStack()) {
                    fragmentManager.popBackStackSafely()
                } else {
                    activity.finish()
                }
            }
            RegPath.Finish -> {
                activity.finish()
            }
            RegPath.CitizenshipSelection -> {
                // Unlike registration pages, this replacement is made with addToStack set, so a
                // later Up can pop back to the page underneath instead of finishing.
                fragmentManager.replaceFragment(
                    containerId = containerId,
                    fragment = CitizenshipChoiceFragment.newInstance(),
                    addToStack = true
                )
            }
            is RegPath.Camera -> {
                cameraStarter.start(activity, path.params)
            }
            is RegPath.AppRoot -> {
                appRootStarter.run()
            }
            is RegPath.Restart -> {
                // Starts a fresh registration and then finishes this instance, leaving only the
                // new one.
                registrationReStarter.startRegistration(activity)
                activity.finish()
            }
            is RegPath.InAppStory -> {
                storiesStarter.startStory(
                    context = activity,
                    storyId = path.storyId,
                    storiesCallbackData = null
                )
            }
            is RegPath.InAppStories -> {
                storiesStarter.startStories(
                    context = activity,
                    feed = path.feed,
                    showAddToFavorite = path.showAddToFavorite,
                    storiesCallbackData = null
                )
            }
            is RegPath.Logout -> {
                logoutStarter.start(activity)
            }
            is RegPath.SberPay -> {
                // Adds the SberPay fragment into the registration container; it is the only branch
                // here that calls addFragment rather than replaceFragment.
                fragmentManager.addFragment(
                    containerId = containerId,
                    fragment = sberPayBuilder.createFragment(path.params)
                )
            }
            is RegPath.AccountMergeDuplicates -> {
                accountMergeStarter.start(activity)
            }
        }
    }

    /**
     * Passes no profile UI data to fragmentFor, so on this path DENY and SUSPENDED both resolve to
     * DenyFragment. Example: NEED_PHOTO gives DocumentsHostFragment and goes straight to the
     * replace, while ACTIVATION_PENDING first removes the container's current fragment.
     */
    private fun showRegistrationPage(path: RegPath.RegistrationPage) {
        val status = path.status
        val fragment = fragmentFor(status, agreementBuilder)
        // Reads the getter once, so both calls below use the same manager.
        val fragmentManager = fragmentManager

        // Only for these two statuses is the fragment in the container removed before the replace;
        // every other status just replaces.
        if (status.isInArray(
                ProfileStatus.ACTIVATION_PENDING,
                ProfileStatus.NEED_RELOAD_PHOTOS,
            )
        ) {
            fragmentManager.removeFragmentById(containerId)
        }
        fragmentManager.replaceFragment(containerId, fragment)
    }

    /**
     * Fetched from the activity on each access rather than stored in a field.
     */
    private val fragmentManager
        get() = activity.supportFragmentManager

    companion object {
        /**
         * Maps a profile status to its registration screen. It lives in the companion, so it needs
         * no router instance, only the agreement builder. profileUiData only matters for DENY and
         * SUSPENDED, and any status not listed falls through to FormFragment.
         */
        fun fragmentFor(
            profileStatus: ProfileStatus,
            agreementFragmentBuilder: AgreementFromRegistrationFragmentBuilder,
            profileUiData: ProfileUiData? = null,
        ): Fragment {
            return when (profileStatus) {
                ProfileStatus.NEED_PHOTO -> DocumentsHostFragment.newInstance()
                ProfileStatus.NEED_RELOAD_PHOTOS -> RegistrationDocumentsFragment.newInstance()
                ProfileStatus.ACTIVATION_PENDING -> {
                    activationPendingFragment()
                }
                ProfileStatus.NEED_AGREEMENT -> agreementFragment(agreementFragmentBuilder)
                ProfileStatus.NEED_NEW_AGREEMENT -> agreementPreviewFragment(agreementFragmentBuilder)
                ProfileStatus.DENY,
                ProfileStatus.SUSPENDED -> denyOrSuspendFragment(profileUiData)
                else -> FormFragment.createFragment()
            }
        }

        private fun denyOrSuspendFragment(profileUiData: ProfileUiData?): Fragment {
            // Returns SuspendFragment only when UI data is present and has a non-null blockScreen.
            // Null data or a null blockScreen gives DenyFragment.
            return if (profileUiData?.blockScreen != null) {
                SuspendFragment.createFragment()
            } else {
                DenyFragment.newInstance()
            }
        }

        private fun activationPendingFragment(): Fragment {
            // Checks the feature toggle on every call, so the new or old pending screen is chosen
            // when the fragment is created, not when the router is built.
            return if (isEnabled(Feature.Verification.IsAccountMergeAllowed)) {
                ActivationPendingFragment.newInstance()
            } else {
                OldActivationPendingFragment.newInstance()
            }
        }

        /**
         * NEED_AGREEMENT and NEED_NEW_AGREEMENT share this builder and differ only in the start
         * type, Agreement here and Preview below.
         */
        private fun agreementFragment(agreementFragmentBuilder: AgreementFromRegistrationFragmentBuilder): Fragment {
            return agreementFragmentBuilder.createFragment(
                AgreementStartParams(
                    AgreementStartParams.Type.Agreement,
                )
            )
        }

        private fun agreementPreviewFragment(agreementFragmentBuilder: AgreementFromRegistrationFragmentBuilder): Fragment {
            return agreementFragmentBuilder.createFragment(
                AgreementStartParams(
                    AgreementStartParams.Type.Preview,
                )
            )
        }
    }
}
