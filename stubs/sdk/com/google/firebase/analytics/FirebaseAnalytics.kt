// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics is not served here):
// events and user properties go nowhere and there is no app instance id.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseAnalytics private constructor() {

    val appInstanceId: Task<String?>
        get() = Tasks.forResult(null)

    fun logEvent(name: String, params: Bundle?) = Unit

    fun setUserProperty(name: String, value: String?) = Unit

    companion object {
        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = FirebaseAnalytics()
    }
}
