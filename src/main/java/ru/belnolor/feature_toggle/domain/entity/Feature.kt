/*
 * Declares the app's feature toggles as a closed set of singleton objects. Each object fixes a
 * lookup id, a description, a default on/off value and an apiFeature flag, and passes the id, the
 * default and the description to the FeatureToggle base. Sealed subclasses are not enumerated
 * automatically, so listAll in the companion acts as the registry that hands every flag out as one
 * list. Any object added here must also be added there, or it will not appear in that list.
 */
package ru.belnolor.feature_toggle.domain.entity

import ru.belnolor.feature_toggle.FeatureToggle

/**
 * enabledByDefault is forwarded as the base's second constructor argument and is also kept as a
 * property here. apiFeature is only stored, and 14 of the 21 objects set it to true.
 */
sealed class Feature(
    id: String,
    description: String,
    val enabledByDefault: Boolean,
    val apiFeature: Boolean
) : FeatureToggle(id, enabledByDefault, description) {

    object ChallengeShaker : Feature(
        id = "isShakerEnabled",
        description = "Доступность шейкера",
        enabledByDefault = false,
        apiFeature = true
    )

    object OpenInvoiceFromTrips : Feature(
        id = "openInvoiceFromTrips",
        description = "Открывать инвойс из истории поездок",
        enabledByDefault = false,
        apiFeature = false
    )

    object AllowLocationEmulation : Feature(
        id = "allowLocationEmulation",
        description = "Разрешить эмуляцию местоположения",
        enabledByDefault = false,
        apiFeature = false
    )

    object AddLocationHeader : Feature(
        id = "addLocationHeader",
        description = "Передавать местоположение в header",
        enabledByDefault = true,
        apiFeature = false
    )

    /**
     * The id does not follow the object name: this flag's key is "enableGzip", not the name
     * GzipRequests. This flag and AddLocationHeader are the only two that are on by default.
     */
    object GzipRequests : Feature(
        id = "enableGzip",
        description = "Разрешить gzip сжатие запросов",
        enabledByDefault = true,
        apiFeature = false
    )

    object LeakCanary : Feature(
        id = "isLeakCanaryEnabled",
        description = "Включить LeakCanary",
        enabledByDefault = false,
        apiFeature = false
    )

    object NewRating : Feature(
        id = "isRatingEnabled",
        description = "Доступность нового рейтинга",
        enabledByDefault = false,
        apiFeature = true
    )

    object NewsHighlights : Feature(
        id = "isHighlightsEnabled",
        description = "Доступность раздела Новости",
        enabledByDefault = false,
        apiFeature = true
    )

    /**
     * IsAccountMergeAllowed is nested here only for naming. It extends Feature directly, not
     * Verification, so it has its own id and default and appears as a separate entry in listAll.
     */
    object Verification : Feature(
        id = "isVerificationEnabled",
        description = "Доступность экрана ожидания активации",
        enabledByDefault = false,
        apiFeature = true
    ) {
        /** Picks the new activation pending screen, the one that leads on to the account merge. */
        object IsAccountMergeAllowed : Feature(
            id = "isAccountMergeAllowed",
            description = "Account merge from the activation pending screen",
            enabledByDefault = false,
            apiFeature = true
        )
    }

    object Wallet : Feature(
        id = "isWalletEnabled",
        description = "Новый кошелек, счет клиента, на котором хранятся \"Делирубли\"",
        enabledByDefault = false,
        apiFeature = true
    )

    object RemoteMenu : Feature(
        id = "isMenuEnabled",
        description = "Получение меню с мапи",
        enabledByDefault = false,
        apiFeature = true
    )

    object NewMapStartScenario : Feature(
        id = "isNewMapStartScenarioEnabled",
        description = "Использовать новый сценарий блокирующих проверок на главном экране",
        enabledByDefault = false,
        apiFeature = false
    )

    object NewSberPaySdk : Feature(
        id = "isNewSberSdkEnabled",
        description = "Доступность оплаты через SberPay SDK",
        enabledByDefault = false,
        apiFeature = true
    )

    object FosChat : Feature(
        id = "isNewFosEnabled",
        description = "Форма обратной связи",
        enabledByDefault = false,
        apiFeature = true
    )

    object NewBonus : Feature(
        id = "isBonusWalletEnabled",
        description = "Новый экран бонусов",
        enabledByDefault = false,
        apiFeature = true
    )

    object Kupimobil : Feature(
        id = "isKupimobilEnabled",
        description = "Покупка автомобиля",
        enabledByDefault = false,
        apiFeature = true
    )

    object UnifiedInsuranceFlow : Feature(
        id = "isUnifiedInsuranceFlowEnabled",
        description = "Новая структура подстраховки",
        enabledByDefault = false,
        apiFeature = true
    )

    object ForgottenThingsVoice : Feature(
        id = "isForgottenThingsVoiceEnabled",
        description = "Голосовое уведомление о забытых вещах",
        enabledByDefault = false,
        apiFeature = true
    )

    object PromisedPayment : Feature(
        id = "isPromisedPaymentEnabled",
        description = "Услуга Обещанный платеж",
        enabledByDefault = false,
        apiFeature = true
    )

    object LongRents : Feature(
        id = "isLongRentsEnabled",
        description = "Новый экран на котором можно арендовать тачку Надолго",
        enabledByDefault = false,
        apiFeature = false
    )

    companion object {

        // Builds a new list on each call, with all 21 objects appearing once each. The order
        // differs from declaration order: NewsHighlights comes first, and Verification is followed
        // directly by its nested IsAccountMergeAllowed.
        fun listAll(): List<Feature> {
            return listOf(
                NewsHighlights,
                ChallengeShaker,
                OpenInvoiceFromTrips,

                AllowLocationEmulation,
                AddLocationHeader,
                GzipRequests,
                LeakCanary,
                NewRating,
                ForgottenThingsVoice,
                NewSberPaySdk,
                FosChat,
                NewMapStartScenario,
                Wallet,
                RemoteMenu,
                NewBonus,
                Verification,
                Verification.IsAccountMergeAllowed,
                Kupimobil,
                UnifiedInsuranceFlow,
                PromisedPayment,
                LongRents
            )
        }
    }
}
