/*
 * Backs the promo code sharing screen by exposing a state with the user's refCode and bonus text,
 * plus a one-shot command stream for toasts and share text. The state is computed once, when the
 * view model is created, from the profile and, depending on a feature toggle, the wallet balance.
 * User actions either navigate through the coordinator to activation, the FAQ article or the
 * terms, or copy or share the refCode, which each action reads again from the profile.
 */
package ru.belnolor.promocode.presentation.share

import androidx.lifecycle.MutableLiveData
import ru.belnolor.app_config.domain.interactor.AppValuesStorage
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.SingleLiveEvent
import ru.belnolor.core.viewmodel.extensions.createLiveDataWithDefaults
import ru.belnolor.core.viewmodel.extensions.createSingleLiveEvent
import ru.belnolor.feature_toggle.isEnabled
import ru.belnolor.feature_toggle.domain.entity.Feature
import ru.belnolor.promocode.R
import ru.belnolor.promocode.presentation.router.PromocodePath
import ru.belnolor.settings.domain.interactor.profile.GetProfileInteractor
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.domain.ResourceManager
import ru.belnolor.util.extensions.floatToPlainString
import ru.belnolor.util.extensions.orZeroFloat
import ru.belnolor.wallet.domain.WalletBalanceProvider
import ru.belnolor.wallet.domain.WalletType

class PromoShareViewModel(
    private val profileInteractor: GetProfileInteractor,
    private val resourceManager: ResourceManager,
    private val coordinator: Coordinator<PromocodePath>,
    private val appValuesStorage: AppValuesStorage,
    private val getProfileInteractor: GetProfileInteractor,
    private val walletBalanceProvider: WalletBalanceProvider,
    coroutineRunner: CoroutineRunner,
) : BaseViewModel(coroutineRunner) {

    /**
     * Filled once at construction, so later profile or balance changes do not update it.
     */
    val state = createLiveDataWithDefaults(
        PromoShareViewState(
            code = userName(),
            bonuses = bonusesText(),
        )
    )
    val commands = createSingleLiveEvent<PromoShareViewCommand>()

    /**
     * With NewBonus enabled, the bonus wallet's balance string is used. Otherwise the profile
     * bonus is used, with null becoming 0 before it is formatted as a plain number. A missing
     * wallet balance or missing user data gives an empty string.
     */
    private fun bonusesText(): String {
        return if (isEnabled(Feature.NewBonus))
            walletBalanceProvider.getBalance(WalletType.BONUS)?.balance ?: ""
        else
            getProfileInteractor.getUserData()?.let { it.bonus.orZeroFloat().floatToPlainString() } ?: ""
    }

    private fun userName(): String {
        return profileInteractor.getProfile()?.userData?.refCode ?: ""
    }

    fun openActivation() {
        // Passes true here, while the host activity's Activate start destination sends false.
        coordinator.navigate(PromocodePath.Activation(true))
    }

    /**
     * The article title is left empty, and only the id from app values identifies the article.
     */
    fun openFaqArticle() {
        coordinator.navigate(
            PromocodePath.FaqArticle(
                articleId = appValuesStorage.idFaqBonuses,
                articleTitle = ""
            )
        )
    }

    fun copyCode() {
        resourceManager.putToClipboard(userName())
    }

    fun copyCodeAndShowToast() {
        resourceManager.putToClipboard(userName())
        commands.setValue(
            PromoShareViewCommand.ShowToast(
                resourceManager.getString(
                    R.string.a
                )
            )
        )
    }

    fun shareCode() {
        commands.setValue(
            PromoShareViewCommand.Share(
                resourceManager.getFormattedString(
                    R.string.f,
                    userName(),
                    resourceManager.getString(R.string.g),
                ),
            )
        )
    }

    fun openTerms() {
        coordinator.navigate(PromocodePath.Terms(resourceManager.getString(R.string.d)))
    }

}
