/*
 * Requests notification permission and sets up a notification channel. start stores the
 * completion, creates a channel named nameChannel on API 26 and above, and hands this request to
 * HWPermissionRequestStore. onCompleted marks the request as asked and forwards the error, but
 * only when a completion is set. Access is read from NotificationManager on API 24 and above and
 * assumed on older versions, while the permission string exists only from API 33.
 */
package com.renrovel.HWSDK

import android.Manifest
import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import unnamed.Exported

class NotificationsHWPermissionRequest(activity: Activity, nameChannel:String): AndroidPermissionRequest {

    var completion: ErrorActionHandler? = null
    var isAsked = false
    var getAccess = false
    var nameChannel:String
    var activity: Activity

    init {
        this.activity = activity
        this.nameChannel = nameChannel
    }


    @Exported
    override fun getType(): HWPermissionRequestType
        = HWPermissionRequestType.NOTIFICATIONS


    override fun getCodeForCallback() : Int
        = 262
    /**
     * Below API 33 a single-space string is returned because POST_NOTIFICATIONS is only defined
     * from API 33.
     */
    override fun getPermissionCode() : String
        = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            Manifest.permission.POST_NOTIFICATIONS
        }
        else { " " }

    override fun onCompleted(e: HWError?) {

        // Copied into a local so the null check holds while it is called; without a completion
        // isAsked stays false.
        val completion = completion

        if( completion != null ) {
            isAsked = true
            completion.onCall(e)
        }
    }


    @Exported
    override fun start(completion: ErrorActionHandler) {

        this.completion = completion

        // Channels exist from API 26, and re-creating the same channel id does not add a second
        // one.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Only the channel id comes from nameChannel; its visible name and description are
            // fixed strings.
            val channel = NotificationChannel(nameChannel, "ChanelDebugName",
                NotificationManager.IMPORTANCE_DEFAULT)

            channel.description = "ChanelDebugDescription"
            val notificationManager = activity.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }

        (HWPermissionRequestStore.Companion).addPermissionForCallback(this)

    }

    @Exported
    override fun accessAsked() : Boolean {
        // True once a result was delivered here, or when the store already reports access as
        // granted.
        return isAsked || (HWPermissionRequestStore.Companion).isAccessGranted(this)
    }

    @Exported
    override fun accessGranted() : Boolean {

        val notificationManager = activity.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // areNotificationsEnabled needs API 24; older versions have no per-app switch to query and
        // always report true.
        return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            notificationManager.areNotificationsEnabled()
        } else {
            true
        }
    }

}
