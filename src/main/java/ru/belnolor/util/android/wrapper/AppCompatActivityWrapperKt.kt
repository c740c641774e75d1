/*
 * Converts between Wrapper and AppCompatActivity. toActivity throws ClassCastException when
 * unwrap() returns anything else.
 */
package ru.belnolor.util.android.wrapper

import androidx.appcompat.app.AppCompatActivity

import ru.belnolor.util.wrapper.Wrapper

fun Wrapper.toActivity(): AppCompatActivity = unwrap() as AppCompatActivity

fun AppCompatActivity.toWrapper(): Wrapper = AppCompatActivityWrapper(this)
