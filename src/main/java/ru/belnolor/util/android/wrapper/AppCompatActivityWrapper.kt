/*
 * Wrapper for an AppCompatActivity, which it passes to AbstractWrapper.
 */
package ru.belnolor.util.android.wrapper

import androidx.appcompat.app.AppCompatActivity

class AppCompatActivityWrapper(
    private val activity: AppCompatActivity
) : AbstractWrapper<AppCompatActivity>(activity)
