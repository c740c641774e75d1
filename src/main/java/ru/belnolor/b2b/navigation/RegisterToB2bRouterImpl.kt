/*
 * Turns each RegisterToB2bPath into an action on the given activity: a stories feed goes to the
 * stories starter, and the request form is added as a fragment.
 */
package ru.belnolor.b2b.navigation

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import ru.belnolor.b2b.R
import ru.belnolor.b2b.navigation.starter.StoriesFromRegisterB2bStarter
import ru.belnolor.b2b.ui.B2BRequestFormFragment
import ru.belnolor.util.android.extensions.addFragment

internal class RegisterToB2bRouterImpl(
    private val activity: FragmentActivity,
    private val storiesStarter: StoriesFromRegisterB2bStarter
) : RegisterToB2bRouter {

    /**
     * Read from the activity on each access rather than cached.
     */
    private val fragmentManager: FragmentManager get() = activity.supportFragmentManager

    override fun accept(path: RegisterToB2bPath) {
        // The when has no else branch because the sealed class has just these two cases.
        when (path) {
            is RegisterToB2bPath.InAppStories -> with(path) {
                storiesStarter.startStories(activity, feed, showAddToFavorite, null)
            }

            is RegisterToB2bPath.RequestForm -> {
                // A new form fragment is created each time this path is accepted.
                fragmentManager.addFragment(R.id.g, B2BRequestFormFragment.create())
            }
        }
    }
}
