/*
 * Checks that the manifest routes the instance-id event to MyFirebaseInstanceIDService. It also
 * checks that a token refresh logs the new token at error level under the service's tag.
 */
package com.jalnolin.barnaby.services

import android.content.Intent
import android.util.Log
import com.google.firebase.iid.FirebaseInstanceId
import com.jalnolin.barnaby.AppTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLog

class MyFirebaseInstanceIDServiceTest : AppTest() {

    @Test
    fun tokenRefreshLogsTheNewToken() {
        // The manifest hands the instance-id event to this service.
        val event = Intent("com.google.firebase.INSTANCE_ID_EVENT").setPackage(app.packageName)
        // resolveService returns null when no service matches, and the !! then fails the test.
        assertEquals(MyFirebaseInstanceIDService::class.java.name, app.packageManager.resolveService(event, 0)!!.serviceInfo.name)

        val service = Robolectric.buildService(MyFirebaseInstanceIDService::class.java, event).create().get()
        FirebaseInstanceId.getInstance().setToken("fcm-token-2")
        service.onTokenRefresh()
        // last() takes the newest entry, so earlier logs under the same tag do not matter.
        val log = ShadowLog.getLogsForTag("MyFirebaseIIDService").last()
        assertEquals(Log.ERROR, log.type)
        assertEquals("Refreshed token: fcm-token-2", log.msg)
    }
}
