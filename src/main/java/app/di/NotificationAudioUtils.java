/*
 * Static wrappers around Android notification-channel, audio-focus and Canvas calls. Channel ids
 * are fixed strings, except for the comment alert channel, whose id the caller supplies. The get
 * methods look channels up by the same ids the create methods use, so an id must change in both
 * places together.
 */
package app.di;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

public abstract class NotificationAudioUtils {
    public static void reserveChannels() {
    }

    public static AudioFocusRequest.Builder copyAudioFocusBuilder(AudioFocusRequest audioFocusRequest) {
        return new AudioFocusRequest.Builder(audioFocusRequest);
    }

    public static NotificationChannel createAvailabilityChannel(String name) {
        // Importance 0x4 is NotificationManager.IMPORTANCE_HIGH, and the FCM fallback channel
        // below uses 0x3, IMPORTANCE_DEFAULT.
        return new NotificationChannel("com.google.android.gms.availability", name, 0x4);
    }

    public static AudioFocusRequest.Builder createAudioFocusBuilder(int audioGain) {
        return new AudioFocusRequest.Builder(audioGain);
    }

    public static NotificationChannel createCommentAlertChannel(String channelId) {
        return new NotificationChannel(channelId, "New Comment and Message Alerts", 0x4);
    }

    public static NotificationChannel createFcmFallbackChannel(String value) {
        return new NotificationChannel("fcm_fallback_notification_channel", value, 0x3);
    }

    public static NotificationChannel createUploadAlertChannel() {
        return new NotificationChannel("uploadAlert", "Upload Alerts", 0x4);
    }

    public static NotificationChannel getAvailabilityChannel(NotificationManager notificationManager) {
        // Returns null when no channel with this id exists yet, which lets a caller decide whether
        // createAvailabilityChannel is needed.
        return notificationManager.getNotificationChannel("com.google.android.gms.availability");
    }

    public static NotificationChannel getFcmFallbackChannel(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("fcm_fallback_notification_channel");
    }

    public static void initAudioFocus() {
    }

    public static void abandonAudioFocus(AudioManager audioManager, AudioFocusRequest audioFocusRequest) {
        // Must be given the same request object that was used to gain focus.
        audioManager.abandonAudioFocusRequest(audioFocusRequest);
    }

    public static void clipOutRect(Canvas canvas, RectF rectF) {
        canvas.clipOutRect(rectF);
    }
}
