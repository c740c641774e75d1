/*
 * Turns each ConfirmationPath into a navigation action taken from the hosting fragment. The when
 * covers every case of the sealed class, so adding a path means adding a branch here. Context is
 * read again on each call, so the settings and quiz branches do nothing while the fragment has no
 * context. The restrictions branch instead adds a fragment through the child fragment manager into
 * the given container, and booking goes through its own router.
 */
package ru.belnolor.confirmation.navigation

import android.content.Context
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import ru.belnolor.components.sheets.single_sheet.SingleSheetFragment
import ru.belnolor.confirmation.navigation.builder.RestrictionsFromConfirmationBuilder
import ru.belnolor.confirmation.navigation.starter.QuizFromConfirmationStarter
import ru.belnolor.constructor_booking.navigation.ConstructorBookingRouter
import ru.belnolor.core.extensions.removeFromParent
import ru.belnolor.util.android.extensions.addFragment
import ru.belnolor.util.android.extensions.openAppSettings
import ru.belnolor.util.android.wrapper.toWrapper

internal class ConfirmationRouterImpl(
    private val fragment: Fragment,
    @IdRes private val containerId: Int,
    private val quizStarter: QuizFromConfirmationStarter,
    private val restrictionsBuilder: RestrictionsFromConfirmationBuilder,
    private val constructorBookingRouter: ConstructorBookingRouter
) : ConfirmationRouter {

    /**
     * Nullable because the fragment may be detached, and re-read on every access rather than
     * cached.
     */
    private val context: Context?
        get() = fragment.context
    private val childFragmentManager: FragmentManager
        get() = fragment.childFragmentManager

    override fun accept(path: ConfirmationPath) {

        when (path) {
            ConfirmationPath.Exit -> {
                // A sheet closes through its own hide call, and any other fragment has
                // removeFromParent applied.
                if (fragment is SingleSheetFragment) {
                    fragment.hideSheet()
                } else {
                    fragment.run(Fragment::removeFromParent)
                }
            }

            ConfirmationPath.AppSettings -> {
                context?.apply(Context::openAppSettings)
            }

            is ConfirmationPath.Quiz -> {
                context?.let {
                    quizStarter.start(it, path.description, path.error)
                }
            }

            is ConfirmationPath.Restrictions -> {
                childFragmentManager.addFragment(
                    containerId = containerId,
                    fragment = restrictionsBuilder.createFragment(path.params)
                )
            }

            is ConfirmationPath.BookingExtra -> {
                // Booking still opens without a context, and in that case it passes a null
                // previous screen.
                constructorBookingRouter.open(
                    previousScreen = context?.toWrapper(),
                    params = path.params
                )
            }
        }

    }

}
