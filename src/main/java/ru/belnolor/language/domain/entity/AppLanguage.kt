/*
 * Models the selectable app languages as singletons, each carrying its Locale, and maps an
 * arbitrary Locale back to one of them.
 */
package ru.belnolor.language.domain.entity

import java.util.Locale

sealed class AppLanguage(val locale: Locale) {

    object Unsupported : AppLanguage(Locale.getDefault())
    object Ru : AppLanguage(Locale("ru", "RU"))
    object En : AppLanguage(Locale("en", "US"))
    object Kz : AppLanguage(Locale("kk", "KZ"))
    object Ky : AppLanguage(Locale("ky", "KG"))
    object Tg : AppLanguage(Locale("tg", "TJ"))
    object Uz : AppLanguage(Locale("uz", "UZ"))

    companion object {

        /**
         * Matches on the language code alone, so a kk locale with any country still gives Kz; any
         * unmatched code gives Unsupported.
         */
        fun Locale.fromLocale(): AppLanguage {
            return when (language) {
                Ru.locale.language -> Ru
                En.locale.language -> En
                Kz.locale.language -> Kz
                Ky.locale.language -> Ky
                Tg.locale.language -> Tg
                Uz.locale.language -> Uz
                else -> Unsupported
            }
        }
    }
}
