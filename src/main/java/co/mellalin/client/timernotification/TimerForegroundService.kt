/*
 * Keeps a countdown timer visible as a foreground notification and routes the notification's
 * buttons to broadcast receivers. onCreate registers one TimerActionReceiver per action string,
 * onDestroy unregisters the same four, and each button is a broadcast PendingIntent carrying one
 * of those actions. onStartCommand stores the workout id it was started with, subscribes to the
 * shared TimerViewModel state so each distinct state is rebuilt by buildNotification and posted
 * under one fixed ID, and then puts the service in the foreground with a notification for the
 * current state. buildNotification reads startedFromWorkoutId, so the id has to be stored before
 * the first build.
 */
package co.mellalin.client.timernotification

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.getSystemService
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavDeepLinkBuilder
import co.mellalin.client.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.joda.time.Duration
import org.koin.android.ext.android.inject
import support.TimerStateEquivalence
import app.ui.timer.Completed
import app.ui.timer.Started
import app.ui.timer.Stopped
import app.ui.timer.TimerState
import app.ui.timer.TimerViewModel
import app.timer.ApiCompat
import app.timer.NotificationChannelProvider
import app.timer.TimerActionReceiver
import util.ForegroundCompat
import views.formatDuration

/**
 * A LifecycleService, so lifecycleScope follows the service's lifecycle and the state collector
 * launched in it ends when the service is destroyed.
 */
class TimerForegroundService : LifecycleService() {
    companion object {
        const val ACTION_STOP_COUNTDOWN_TIMER = "co.mellalin.client.ACTION_STOP_COUNTDOWN_TIMER"
        const val ACTION_START_COUNTDOWN_TIMER = "co.mellalin.client.ACTION_START_COUNTDOWN_TIMER"
        const val ACTION_RESET_COUNTDOWN_TIMER = "co.mellalin.client.ACTION_RESET_COUNTDOWN_TIMER"
        const val ACTION_CLEAR_COUNTDOWN_TIMER = "co.mellalin.client.ACTION_CLEAR_COUNTDOWN_TIMER"
        const val EXTRA_STARTED_FROM_WORKOUT_ID = "co.mellalin.client.EXTRA_STARTED_FROM_WORKOUT_ID"
        /**
         * Used both for the foreground notification and for every notify call, so each state
         * update replaces the foreground notification rather than adding a second one.
         */
        const val NOTIFICATION_COUNTDOWN_TIMER_ID = 654321
    }

    val notificationHelper by lazy { NotificationManagerCompat.from(this) }
    /**
     * Injected through Koin; its state is collected for updates and also read through value to
     * build the first foreground notification.
     */
    val timerViewModel: TimerViewModel by inject()

    // Each receiver instance handles one of the timer actions
    val stopReceiver = TimerActionReceiver(this, 3)
    val startReceiver = TimerActionReceiver(this, 2)
    val resetReceiver = TimerActionReceiver(this, 1)
    val clearReceiver = TimerActionReceiver(this, 0)

    /**
     * NotificationChannelProvider is the lazy initializer, so the channel ID is obtained on first
     * access in buildNotification and then reused for the service's life.
     */
    val timerChannelId: String by lazy(NotificationChannelProvider(this, 1))
    val alarmChannelId: String by lazy(NotificationChannelProvider(this, 0))

    /**
     * Set only in onStartCommand from a non-negative extra and never cleared, so a later start
     * without the extra keeps the earlier workout id for the deep link.
     */
    var startedFromWorkoutId: Long? = null

    /**
     * Kept so that a repeated start command can cancel the previous collector before it launches a
     * new one.
     */
    private var stateCollectorJob: Job? = null

    override fun onCreate() {
        super.onCreate()

        // On API 33 (Tiramisu) and later, registration goes through ApiCompat; older versions call
        // registerReceiver directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ApiCompat.registerTimerReceiver(this@TimerForegroundService, stopReceiver, IntentFilter(ACTION_STOP_COUNTDOWN_TIMER))
            ApiCompat.registerTimerReceiver(this@TimerForegroundService, startReceiver, IntentFilter(ACTION_START_COUNTDOWN_TIMER))
            ApiCompat.registerTimerReceiver(this@TimerForegroundService, resetReceiver, IntentFilter(ACTION_RESET_COUNTDOWN_TIMER))
            ApiCompat.registerTimerReceiver(this@TimerForegroundService, clearReceiver, IntentFilter(ACTION_CLEAR_COUNTDOWN_TIMER))
        } else {
            registerReceiver(
                stopReceiver,
                IntentFilter(ACTION_STOP_COUNTDOWN_TIMER)
            )
            registerReceiver(
                startReceiver,
                IntentFilter(ACTION_START_COUNTDOWN_TIMER)
            )
            registerReceiver(
                resetReceiver,
                IntentFilter(ACTION_RESET_COUNTDOWN_TIMER)
            )
            registerReceiver(
                clearReceiver,
                IntentFilter(ACTION_CLEAR_COUNTDOWN_TIMER)
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // All four receivers are registered on both branches of onCreate, so each unregister here
        // has a matching registration; unregistering a receiver that was never registered throws
        // IllegalArgumentException.
        unregisterReceiver(stopReceiver)
        unregisterReceiver(startReceiver)
        unregisterReceiver(resetReceiver)
        unregisterReceiver(clearReceiver)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        // getLongExtra returns the default -1 when the extra is missing, and intent is null when
        // the system restarts the sticky service. A restart therefore gives null and a start
        // without the extra gives -1, and neither one replaces the stored id.
        val startedFromWorkoutId = intent?.getLongExtra(EXTRA_STARTED_FROM_WORKOUT_ID, -1)
        if (startedFromWorkoutId != null && startedFromWorkoutId >= 0) {
            this.startedFromWorkoutId = startedFromWorkoutId
        }

        // Every start command reaches this line. Without the cancel, each extra start would leave
        // another collector posting the same notification.
        stateCollectorJob?.cancel()
        // TimerStateEquivalence decides whether two consecutive states count as equal; a state is
        // rebuilt and re-posted only when it counts as different.
        stateCollectorJob = timerViewModel.state
            .distinctUntilChanged(TimerStateEquivalence)
            .onEach { state ->
                getSystemService<NotificationManager>()?.run {
                    // Posting under the same ID replaces the notification that is already shown.
                    // If no NotificationManager is returned, this update is skipped.
                    notify(
                        NOTIFICATION_COUNTDOWN_TIMER_ID,
                        buildNotification(state)
                    )
                }
            }
            .launchIn(lifecycleScope)

        // The foreground notification is built directly from the state's current value. Below API
        // 33, startForeground gets the same ID that the collector posts under.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            startForeground(
                NOTIFICATION_COUNTDOWN_TIMER_ID,
                buildNotification(timerViewModel.state.value)
            )
        } else {
            ForegroundCompat.start(
                this@TimerForegroundService,
                buildNotification(timerViewModel.state.value)
            )
        }

        // START_STICKY lets the system recreate the service after it is killed and call
        // onStartCommand again with a null intent, which the extra handling above allows for.
        return START_STICKY
    }

    /**
     * Every action intent uses request code 0; they remain separate PendingIntents because their
     * actions differ. FLAG_IMMUTABLE stops holders from filling in the Intent. The Intent names no
     * component, so it reaches whichever receivers registered for that action in onCreate.
     */
    fun createActionIntent(action: String): PendingIntent? {
        return PendingIntent.getBroadcast(
            this@TimerForegroundService,
            0,
            Intent(action),
            PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * Completed selects the alarm channel and sets isAlarmed, which is checked again after build.
     * Every other state uses the timer channel.
     */
    fun buildNotification(state: TimerState): Notification {
        val isAlarmed = state is Completed
        val channelId = if (isAlarmed) alarmChannelId else timerChannelId
        val builder = NotificationCompat.Builder(this@TimerForegroundService, channelId)

        builder.run {
            setSmallIcon(R.drawable.ic_notification)
            // On Android 8.0 and later the channel's own sound and vibration settings take
            // precedence, so these defaults and setSound below take effect only on older versions.
            setDefaults(Notification.DEFAULT_ALL)
            setColorized(true)
            setColor(this@TimerForegroundService.getColor(R.color.mellalin_purple))
            when (state) {
                is Started -> {
                    val text = formatDuration(
                        duration = state.duration,
                        withMilliseconds = false
                    )
                    setContentTitle(text)
                    setContentText(getString(R.string.timer_timer))
                    // A running countdown is ongoing, so the user cannot swipe its notification
                    // away.
                    setOngoing(true)
                    // Only the first post alerts; later updates under the same ID replace the
                    // content silently.
                    setOnlyAlertOnce(true)
                    addAction(
                        android.R.drawable.ic_media_pause,
                        getString(R.string.timer_stop),
                        createActionIntent(ACTION_STOP_COUNTDOWN_TIMER)
                    )
                    addAction(
                        android.R.drawable.ic_menu_revert,
                        getString(R.string.timer_reset),
                        createActionIntent(ACTION_RESET_COUNTDOWN_TIMER)
                    )
                    addAction(
                        R.drawable.ic_close,
                        getString(R.string.timer_clear),
                        createActionIntent(ACTION_CLEAR_COUNTDOWN_TIMER)
                    )
                }
                is Stopped -> {
                    val text = formatDuration(
                        duration = state.duration,
                        withMilliseconds = false
                    )
                    setContentTitle(text)
                    setContentText(getString(R.string.timer_stopped))
                    // A paused timer's notification can be dismissed.
                    setOngoing(false)
                    setOnlyAlertOnce(true)
                    addAction(
                        android.R.drawable.ic_media_play,
                        getString(R.string.timer_start),
                        createActionIntent(ACTION_START_COUNTDOWN_TIMER)
                    )
                    addAction(
                        android.R.drawable.ic_menu_revert,
                        getString(R.string.timer_reset),
                        createActionIntent(ACTION_RESET_COUNTDOWN_TIMER)
                    )
                    addAction(
                        R.drawable.ic_close,
                        getString(R.string.timer_clear),
                        createActionIntent(ACTION_CLEAR_COUNTDOWN_TIMER)
                    )
                }
                is Completed -> {
                    setOngoing(false)
                    // The completion must alert even though a Started or Stopped notification is
                    // already shown under this ID, so alert-once is turned off here.
                    setOnlyAlertOnce(false)

                    // On older versions this plays the default alarm sound on the alarm stream
                    // rather than the notification stream.
                    setSound(Settings.System.DEFAULT_ALARM_ALERT_URI, AudioManager.STREAM_ALARM)
                    setWhen(System.currentTimeMillis())

                    // The title shows the countdown's original length, not the time left.
                    val duration = Duration.millis(state.originalDurationMillis)
                    val text = formatDuration(
                        duration = duration,
                        withMilliseconds = false
                    )
                    setContentTitle(text)
                    setContentText(getString(R.string.timer_complete))
                    setAutoCancel(true)
                    setWhen(System.currentTimeMillis())
                }
                else -> Unit
            }
            // A tap opens workoutTimersFragment of the workout_chooser_nav graph inside
            // MainActivity.
            setContentIntent(
                NavDeepLinkBuilder(this@TimerForegroundService)
                    .setGraph(R.navigation.workout_chooser_nav)
                    // MainActivity by name: the deep link opens the app's main screen.
                    .setComponentName(ComponentName(this@TimerForegroundService, "co.mellalin.client.ui.MainActivity"))
                    .setDestination(R.id.workoutTimersFragment)
                    .let {
                        // With a known workout id, the destination receives it as the workoutId
                        // argument. When the id is null, the elvis returns the builder unchanged,
                        // so no arguments are set.
                        startedFromWorkoutId?.let { id ->
                            val args = bundleOf(
                                "workoutId" to id
                            )
                            it.setArguments(args)
                        } ?: it
                    }
                    .createPendingIntent()
            )
        }

        val notification = builder.build()
        // FLAG_INSISTENT repeats the sound until the notification is cancelled or the shade is
        // opened. It is combined into flags after build(), so it applies only to the completed
        // alarm.
        if (isAlarmed) {
            notification.flags = notification.flags or Notification.FLAG_INSISTENT
        }

        return notification
    }
}
