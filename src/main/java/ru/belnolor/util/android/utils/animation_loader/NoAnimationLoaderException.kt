/*
 * A single shared exception; its stack trace is captured once, at creation.
 */
package ru.belnolor.util.android.utils.animation_loader

object NoAnimationLoaderException : IllegalStateException("AnimationLoaderConfig.loader is not set")
