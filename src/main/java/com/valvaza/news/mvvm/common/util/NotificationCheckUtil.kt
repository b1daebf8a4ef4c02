/*
 * Supports the push prompt with three independent steps. One reads the system notification switch,
 * one applies a rate limit kept as a single timestamp in private SharedPreferences, and one opens
 * the matching settings screen. The rate check writes the timestamp itself, so every call that
 * returns true counts as a prompt.
 */
package com.valvaza.news.mvvm.common.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat

/**
 * Notification permission checks for the push-article prompt: whether notifications are on,
 * whether 4 days have passed since the prompt was last allowed, and opening the system settings.
 */
object NotificationCheckUtil {
    private const val PREFS = "notification_check"
    private const val KEY_LAST_PROMPT = "last_prompt_time"
    /**
     * 4 * 24 * 60 * 60 * 1000 = 345,600,000 ms.
     */
    private const val FOUR_DAYS_MS = 4L * 24 * 60 * 60 * 1000

    fun isNotificationEnabled(context: Context): Boolean {
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
    }

    /** True when the last prompt is more than 4 days ago (or never); then records now as the last prompt. */
    fun isOver4DaysLimit(context: Context): Boolean {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val now = System.currentTimeMillis()
        // The default of 0 makes the very first call pass.
        val last = prefs.getLong(KEY_LAST_PROMPT, 0L)
        // A prompt 5 days ago (432,000,000 ms) passes and is overwritten with now, so an immediate
        // second call returns false.
        if (now - last > FOUR_DAYS_MS) {
            prefs.edit().putLong(KEY_LAST_PROMPT, now).apply()
            return true
        }
        return false
    }

    /** Opens the app's notification settings (the app details page before Android O). */
    fun requestNotify(context: Context) {
        val intent = Intent()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // EXTRA_APP_PACKAGE opens this app's page of the notification settings.
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        } else {
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            intent.data = Uri.fromParts("package", context.packageName, null)
        }
        if (context !is android.app.Activity) {
            // Starting an activity from a non-activity context needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // Devices without the settings screen throw ActivityNotFoundException. It is printed and
        // nothing opens.
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
