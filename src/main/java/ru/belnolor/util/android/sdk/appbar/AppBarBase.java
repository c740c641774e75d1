/*
 * Empty abstract base type in the appbar package; it declares no members.
 */
package ru.belnolor.util.android.sdk.appbar;

public abstract class AppBarBase {
}
