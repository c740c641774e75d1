/*
 * Hosts the car-selling dialog: createIntent attaches the start params with putParams, and on
 * initial creation the activity reads the CarSellingStartParams back through withParams. It then
 * puts the dialog fragment into container R.id.a.
 */
package ru.belnolor.cars_selling.ui

import android.content.Context
import android.content.Intent
import ru.belnolor.cars_selling.R
import ru.belnolor.cars_selling_api.navigation.params.CarSellingStartParams
import ru.belnolor.core.navigation.putParams
import ru.belnolor.core.navigation.withParams
import ru.belnolor.belnolor_core.ui.DeliHostActivity
import ru.belnolor.util.android.extensions.replaceFragment

class CarsSellingHostActivity : DeliHostActivity() {
    override fun onInitialCreate() {
        super.onInitialCreate()
        // showDialog runs only when withParams passes it params of this type.
        withParams<CarSellingStartParams>(this::showDialog)
    }

    private fun showDialog(params: CarSellingStartParams) {
        val dialog = CarsSellingDialogFragment.newInstance(params)
        // The replace swaps out any fragment already in R.id.a rather than stacking a second one.
        supportFragmentManager.replaceFragment(R.id.a, dialog)
    }

    companion object {
        fun createIntent(context: Context, params: CarSellingStartParams): Intent =
            Intent(context, CarsSellingHostActivity::class.java).putParams(params)
    }
}
