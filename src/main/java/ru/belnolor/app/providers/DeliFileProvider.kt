/*
 * An empty subclass of AndroidX FileProvider with no behaviour of its own.
 */
package ru.belnolor.app.providers

import androidx.core.content.FileProvider

class DeliFileProvider : FileProvider()
