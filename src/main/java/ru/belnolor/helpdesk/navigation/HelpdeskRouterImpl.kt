/*
 * Turns each HelpdeskPath into a concrete navigation action on the hosting activity. Fragment
 * screens replace whatever the container view holds, the picker and camera are handed to their
 * starters, and exit or success ends the activity. Fragment work goes through the activity's
 * support fragment manager, so the router keeps no navigation state beyond its constructor
 * dependencies.
 */
package ru.belnolor.helpdesk.navigation

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import ru.belnolor.helpdesk.navigation.starter.HelpdeskCameraStarter
import ru.belnolor.helpdesk.navigation.starter.PickerFromHelpdeskStarter
import ru.belnolor.helpdesk.ui.HelpdeskSuccessActivity
import ru.belnolor.helpdesk.ui.categories.HelpdeskCategoriesFragment
import ru.belnolor.helpdesk.ui.write.HelpdeskWriteFragment
import ru.belnolor.util.android.extensions.hasBackStack
import ru.belnolor.util.android.extensions.popBackStackSafely
import ru.belnolor.util.android.extensions.replaceFragment

class HelpdeskRouterImpl(
    private val activity: FragmentActivity,
    private val containerId: Int,
    private val pickerStarter: PickerFromHelpdeskStarter,
    private val helpdeskCameraStarter: HelpdeskCameraStarter
) : HelpdeskRouter {

    /**
     * Read from the activity on each access rather than stored once.
     */
    private val fragmentManager: FragmentManager
        get() = activity.supportFragmentManager

    override fun accept(path: HelpdeskPath) {
        when (path) {
            is HelpdeskPath.Exit -> activity.finish()

            is HelpdeskPath.Up -> {
                // With an empty back stack, Up finishes the activity and so behaves like Exit.
                if (fragmentManager.hasBackStack()) {
                    fragmentManager.popBackStackSafely()
                } else {
                    activity.finish()
                }
            }
            is HelpdeskPath.Root -> {
                val helpdeskCategoriesFragment = HelpdeskCategoriesFragment.newInstance()
                activity.supportFragmentManager.replaceFragment(
                    containerId = containerId,
                    fragment = helpdeskCategoriesFragment
                )
            }
            is HelpdeskPath.Write -> {
                val writeFragment = HelpdeskWriteFragment.newInstance(path.params)
                activity.supportFragmentManager.replaceFragment(
                    containerId = containerId,
                    fragment = writeFragment,
                    addToStack = path.addToStack
                )
            }
            is HelpdeskPath.PickImage -> {
                pickerStarter.start(activity, path.params)
            }
            is HelpdeskPath.MakePhoto -> {
                helpdeskCameraStarter.start(activity, path.params)
            }
            is HelpdeskPath.Success -> {
                val intent = HelpdeskSuccessActivity.createIntent(activity, path.params)
                activity.startActivity(intent)
                // The helpdesk activity finishes right after starting the success screen, so
                // pressing back there does not return to the helpdesk.
                activity.finish()
            }
        }
    }
}
