/*
 * Turns each RegistrationCameraPath value into an action on the host activity. The onboarding,
 * photo-taking and review screens are fragment transactions inside the single view given by
 * containerId. The other branches either close the activity or start another screen and then close
 * it. Every path variant has its own branch in accept.
 */
package ru.belnolor.camera_registration.navigation

import androidx.fragment.app.FragmentManager
import ru.belnolor.camera_registration.navigation.starter.AccountMergeCameraRegistrationStarter
import ru.belnolor.camera_registration.navigation.starter.DenyFromCameraRegistrationStarter
import ru.belnolor.camera_registration.navigation.starter.MainFromCameraRegistrationStarter
import ru.belnolor.camera_registration.ui.CameraRegistrationHostActivity
import ru.belnolor.camera_registration.ui.onboarding.CameraRegistrationOnBoardingFragment
import ru.belnolor.camera_registration.ui.review.CameraRegistrationReviewFragment
import ru.belnolor.camera_registration.ui.take_picture.CameraRegistrationTakePictureFragment
import ru.belnolor.main.navigation.MainDestination
import ru.belnolor.main.navigation.MainStartParams
import ru.belnolor.util.android.extensions.addFragmentWithTag
import ru.belnolor.util.android.extensions.hasBackStack
import ru.belnolor.util.android.extensions.popBackStackSafely
import ru.belnolor.util.android.extensions.removeFragmentById

internal class CameraRouterImpl(
    private val activity: CameraRegistrationHostActivity,
    private val containerId: Int,
    private val mainFromSplashStarter: MainFromCameraRegistrationStarter,
    private val denyFromSplashStarter: DenyFromCameraRegistrationStarter,
    private val accountMergeFromSplashStarter: AccountMergeCameraRegistrationStarter
) : CameraRouter {

    /**
     * Read through the activity on each access rather than stored, so it always reflects the
     * activity's current fragment manager.
     */
    private val fragmentManager: FragmentManager
        get() = activity.supportFragmentManager

    override fun accept(path: RegistrationCameraPath) {
        when (path) {
            // Finish closes with plain finish(), unlike the branches that leave for another
            // screen, which call cancelAndFinish() after starting it.
            RegistrationCameraPath.Finish -> activity.finish()
            RegistrationCameraPath.Main -> {
                // Main always opens on the map destination.
                mainFromSplashStarter.start(activity, MainStartParams(MainDestination.Map))
                activity.cancelAndFinish()
            }
            RegistrationCameraPath.Deny -> {
                denyFromSplashStarter.start(activity)
                activity.cancelAndFinish()
            }
            // Up pops one entry while the back stack has any; on the bottom screen it closes the
            // activity instead.
            RegistrationCameraPath.Up -> {
                if (fragmentManager.hasBackStack()) {
                    fragmentManager.popBackStackSafely()
                } else {
                    activity.cancelAndFinish()
                }
            }
            is RegistrationCameraPath.Root -> {
                fragmentManager.apply {
                    // Removes whatever fragment occupies the container first, then adds onboarding
                    // in its place, so the flow restarts from its first screen.
                    removeFragmentById(containerId)
                    addFragmentWithTag(
                        containerId,
                        CameraRegistrationOnBoardingFragment.newInstance(path.params)
                    )
                }
            }
            is RegistrationCameraPath.PhotoTake -> {
                fragmentManager.apply {
                    // The caller decides through addToStack whether Up can later pop back from the
                    // photo screen to the screen beneath it.
                    addFragmentWithTag(
                        containerId,
                        CameraRegistrationTakePictureFragment.newInstance(path.params),
                        addToBackStack = path.addToStack
                    )
                }
            }
            is RegistrationCameraPath.PhotoReview -> {
                // Review is always pushed onto the back stack, so Up from review pops back to the
                // screen underneath, for example the photo screen.
                fragmentManager.apply {
                    addFragmentWithTag(
                        containerId,
                        CameraRegistrationReviewFragment.newInstance(path.params),
                        addToBackStack = true
                    )
                }
            }
            is RegistrationCameraPath.AccountMergeDuplicates -> {
                // Same order as Main and Deny: start the target screen first, then close this
                // activity.
                accountMergeFromSplashStarter.start(activity)
                activity.cancelAndFinish()
            }
        }
    }
}
