/*
 * Turns incoming FCM messages that carry a notification block into a system notification whose tap
 * opens MainActivity, passing along a route taken from the "onTap" data entry. The route string is
 * first decoded as a serialized Route, and if that fails it is handed to the feature resolver.
 * Dependencies come from the AppContext resolver, lazily for the fields and per call elsewhere.
 * When the token refreshes, the new token is stored on a background scope and telephony info is
 * pushed to the remote state store.
 */
package com.allevan.app.notification.service

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.media.RingtoneManager
import android.os.Bundle
import android.telephony.TelephonyManager
import androidx.core.app.NotificationCompat
import app.io.AppContext
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.allevan.app.MainActivity
import com.allevan.egx.R
import com.allevan.interfacekit.navigation.route.Route
import device.DeviceInfo
import result.unwrap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import logging.Logger
import logging.logError
import registration.FeatureParams
import remotestate.RemoteStateStore
import routing.FeatureResolver
import telephony.TelephonyInfoUpdater
import token.TokenRepository

class NotificationMessagingService : FirebaseMessagingService() {

    private val tokenStore by lazy {
        AppContext.getResolver().get(DeviceInfo::class, Unit, FeatureParams())
            .unwrap() as DeviceInfo
    }

    private val routeResolver by lazy {
        AppContext.getResolver().get(FeatureResolver::class, Unit, FeatureParams())
            .unwrap() as FeatureResolver
    }

    /**
     * Resolved from AppContext on first use, not when the service is created.
     */
    private val scope by lazy {
        // The "singleThreadScope" key selects one particular CoroutineScope binding, so the token
        // updates launched in onNewToken run on that scope.
        AppContext.getResolver().get(CoroutineScope::class, "singleThreadScope", FeatureParams())
            .unwrap() as CoroutineScope
    }

    private val json by lazy {
        AppContext.getResolver().get(Json::class, Unit, FeatureParams())
            .unwrap() as Json
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {

        Logger.info(AppContext.getResolver().logger(), "Notification Message received")

        // Data-only messages have no notification block, so they return here and nothing is shown.
        val notification = remoteMessage.notification ?: return

        val messageTitle = notification.title
        val messageBody = notification.body
        val dataPayload = remoteMessage.data
        val routePayload = dataPayload["onTap"]

        // The payload is either a serialized route or a link for the resolver
        val route = routePayload
            ?.let {
                // If decoding throws, the failure is logged and the result is null, so the same
                // string falls through to routeResolver.resolve. A plain link that is not Route
                // JSON takes this path. A string that decodes never reaches the resolver.
                runCatching<_, Route?> {
                    json.decodeFromString(Route.serializer(), it)
                }.getOrElse {
                    Logger.warn(AppContext.getResolver().logger(), "Couldn't resolve route", it)
                    null
                }
                    ?: routeResolver.resolve(it, null)
            }

        val channelId = getString(R.string.default_notification_channel_id)
        val defaultSoundUri =
            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.ic_notif)
            .setContentTitle(messageTitle)
            .setContentText(messageBody)
            .setAutoCancel(true)
            .setSound(defaultSoundUri)

        val notificationManager =
            applicationContext.getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        // With no route the Bundle stays empty, so MainActivity receives no "onTap" extra.
        // Otherwise the route is encoded back to JSON, whichever way it was obtained.
        val data = Bundle().apply {
            route?.let {
                putString(
                    "onTap",
                    (AppContext.getResolver().get(Json::class, Unit, FeatureParams()).unwrap() as Json)
                        .encodeToString(route)
                )
            }
        }

        val intent = Intent(this, MainActivity::class.java).apply {
            action = Intent.ACTION_MAIN
            putExtras(data)
        }

        // The request code is always the same, and FLAG_UPDATE_CURRENT is set, so each new
        // notification overwrites the extras of the one existing PendingIntent. FLAG_IMMUTABLE
        // keeps the receiving app from changing the intent.
        val pendingIntent =
            PendingIntent.getActivity(
                this, ID_PENDING_INTENT, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

        notificationBuilder.setContentIntent(pendingIntent)

        // NOTIFICATION_ID is fixed, so each notification replaces the previous one instead of
        // stacking.
        notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build())
    }

    override fun onNewToken(newToken: String) {
        Logger.info(AppContext.getResolver().logger(), "Refreshed Firebase FCM token")
        val tokenRepository = AppContext.getResolver().get(TokenRepository::class, Unit, FeatureParams())
            .unwrap() as TokenRepository
        // The token update runs asynchronously, and the telephony update below does not wait for
        // it to finish.
        scope.launch {
            tokenRepository.updateToken(newToken)
        }

        val telephonyManager = applicationContext.getSystemService(TELEPHONY_SERVICE) as TelephonyManager
        TelephonyInfoUpdater(
            telephonyManager,
            tokenStore
        ).update(
            AppContext.getResolver().get(RemoteStateStore::class, Unit, FeatureParams()).unwrap() as RemoteStateStore,
        )
    }

    override fun onSendError(message: String, exception: Exception) {
        // Send failures are only logged here and are not retried.
        AppContext.getResolver().logger().logError("Error $message happened: $exception", exception)
    }

    companion object {
        private const val ID_PENDING_INTENT = 0
        private const val NOTIFICATION_ID = 0
    }
}
