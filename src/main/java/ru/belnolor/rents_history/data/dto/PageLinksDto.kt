/*
 * Holds the link to the next page; null when absent.
 */
package ru.belnolor.rents_history.data.dto

import com.google.gson.annotations.SerializedName

data class PageLinksDto(@SerializedName("next") val next: String?)
