package ru.belnolor.app.routing

import ru.belnolor.account_merge.navigation.starter.AuthFromMergeAccountStarter
import ru.belnolor.splash.navigation.starter.AuthFromSplashStarter

/**
 * One type for the splash and account merge sign-in entry points.
 */
interface AuthStarter :
    AuthFromSplashStarter,
    AuthFromMergeAccountStarter
