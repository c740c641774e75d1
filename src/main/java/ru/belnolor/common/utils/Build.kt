/*
 * True only if system property IS_UI_TEST equals "true", ignoring case.
 */
package ru.belnolor.common.utils

val isUiTest
    get() = System.getProperty("IS_UI_TEST")?.toBoolean() == true
