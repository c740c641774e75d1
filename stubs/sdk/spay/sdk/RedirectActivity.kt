// Stand-in for the SberPay SDK's host activity (spay.sdk.RedirectActivity): the screen that hosts
// spay.checkout's fragments and hands them its view-model factory.
package spay.sdk

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

open class RedirectActivity : AppCompatActivity() {
    lateinit var viewModelFactory: ViewModelProvider.Factory
}
