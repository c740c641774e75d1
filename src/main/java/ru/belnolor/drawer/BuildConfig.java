package ru.belnolor.drawer;

/**
 * Build flags of the drawer module: BETA marks beta builds, which show a badge in the drawer.
 */
public final class BuildConfig {
  public static final boolean BETA = false;
}
