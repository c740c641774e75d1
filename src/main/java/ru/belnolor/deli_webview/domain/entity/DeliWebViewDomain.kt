/*
 * An inline class that gives a plain String its own type, usually without extra allocation.
 */
package ru.belnolor.deli_webview.domain.entity

@JvmInline
value class DeliWebViewDomain(val value: String)
