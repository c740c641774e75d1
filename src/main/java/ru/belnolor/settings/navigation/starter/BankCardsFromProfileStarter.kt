package ru.belnolor.settings.navigation.starter

import android.content.Context

/**
 * Фасад навигации для settings.
 * Стартует экран списка банковских карт из раздела «Мой профиль».
 */
interface BankCardsFromProfileStarter {
    /**
     * Запустить экран привязанных банковских карт.
     */
    fun start(context: Context)
}
