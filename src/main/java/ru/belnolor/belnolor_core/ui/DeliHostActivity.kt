package ru.belnolor.belnolor_core.ui

import androidx.fragment.app.Fragment
import ru.belnolor.core.BaseFragment
import ru.belnolor.core.ui.FragmentStackListener
import ru.belnolor.belnolor_core.R

abstract class DeliHostActivity : DeliBaseActivity(R.layout.activity_deli_host) {

    /**
     * Finishes the activity once no BaseFragment remains; other fragment types do not keep it
     * open.
     */
    private val fragmentStackListener = FragmentStackListener { list -> finishIfNoFragments(this, list) }

    override fun finish() {
        super.finish()
        // No enter animation, only the exit animation for this activity.
        overridePendingTransition(0, R.anim.activity_exit)
    }

    override fun onStart() {
        // The listener is active only between start and stop; stack changes while stopped are not
        // observed, nor are the fragments stopping with the activity.
        fragmentStackListener.register(this.supportFragmentManager)
        super.onStart()
    }

    override fun onStop() {
        fragmentStackListener.unregister(this.supportFragmentManager)
        super.onStop()
    }

    companion object {

        private fun finishIfNoFragments(activity: DeliHostActivity, list: List<Fragment>) {
            val baseFragments = list.filterIsInstance<BaseFragment>()
            if (baseFragments.isEmpty()) {
                activity.finish()
            }
        }
    }
}
