/*
 * Declares an empty singleton object in the tabs interactor package.
 */
package ru.belnolor.rents_history.domain.interactor.tabs

object RentsSelectedTabs
