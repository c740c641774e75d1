/*
 * The fields keep merchant data, five strings, a SyncInteractor and the last result for
 * SdkClient.syncSession between suspensions. Each resume stores the result, flags the label and
 * re-enters syncSession with this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package spay.checkout

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import spay.sdk.SdkClient
import spay.sdk.data.dto.MerchantDataWithOrderId

// Suspension state of SdkClient.syncSession; ContinuationImpl is internal to the standard library
class SdkClientContinuation(
    private val owner:SdkClient,
    completion: Continuation<Any?>?
):ContinuationImpl(completion){

    var merchantData:MerchantDataWithOrderId? = null

    var firstText:String? = null

    var secondText:String? = null

    var thirdText:String? = null

    var fourthText:String? = null

    var fifthText:String? = null

    var session:SyncInteractor? = null

    var result:Any? = null

    var label:kotlin.Int = 0

    override fun invokeSuspend(result:Result<Any?>): Any? {
        this.result = result
        // Sets the sign bit while keeping the low bits, so label 2 becomes Integer.MIN_VALUE + 2.
        this.label = label or Integer.MIN_VALUE
        // Passes null for the first argument; the needed state travels in this object.
        return owner.syncSession(null,this)
    }
}
