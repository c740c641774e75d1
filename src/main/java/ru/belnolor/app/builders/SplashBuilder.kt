/*
 * Answers SplashFromMainBuilder with SplashFragment.newInstance, which takes no arguments, so
 * every call asks for the same kind of fragment.
 */
package ru.belnolor.app.builders

import androidx.fragment.app.Fragment
import ru.belnolor.main.navigation.builder.SplashFromMainBuilder
import ru.belnolor.splash.ui.SplashFragment

class SplashBuilder : SplashFromMainBuilder {

  override fun createFragment(): Fragment {
    return SplashFragment.newInstance()
  }
}
