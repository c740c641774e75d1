/*
 * A singleton exception: its stack trace is filled in only once.
 */
package ru.belnolor.util.android.utils.image_loader

object NoImageLoaderException : IllegalStateException("ImageLoaderConfig has no loader set")
