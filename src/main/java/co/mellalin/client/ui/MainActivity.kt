/*
 * Sets up the app's main screen: a themed toolbar with a custom title view, a bottom navigation
 * bar whose tabs each own a NavHostFragment, snackbars driven by several view models, push
 * notification registration and a debug menu for the upload pipeline. On a fresh start onCreate
 * calls updateHabitTrackerFlag, and on recreation onRestoreInstanceState does; either way the flag
 * check then calls setBottomNavMenu to build the tabs. setBottomNavMenu stores the selected tab's
 * NavController in currentFragmentLiveData, which up navigation in onOptionsItemSelected and
 * onSupportNavigateUp reads; until it runs, those calls find no controller. onResume registers for
 * push notifications (asking for the permission first on Android 13 and later) and refreshes
 * session, organization and coach data. The connectivity and session observers share the
 * pendingAction slot, so each new transient snackbar dismisses the one before it.
 */
package co.mellalin.client.ui

import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.SparseArray
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupActionBarWithNavController
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.configcat.User
import com.google.android.material.appbar.MaterialToolbar
import com.pusher.pushnotifications.PushNotifications
import io.intercom.android.sdk.Intercom
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import co.mellalin.client.DebugUploadsActivity
import co.mellalin.client.R
import android.widget.Toast
import app.coach.EnumValues
import databinding.ActivityMainBinding
import app.core.Environment2
import extensions.currentEnvironment
import extensions.findOrCreate
import extensions.getInitials
import extensions.hide
import extensions.isValidForGlide
import extensions.observeLiveData
import extensions.setEdgeToEdge
import extensions.setImageUrl
import extensions.visibleIf
import flags.FeatureFlagProvider
import flags.RemoteFeatureFlagProvider
import app.logging.Logging
import main.ConnectivityViewModel
import main.BottomNavAnimatorListener
import app.coach.CoachViewModel
import main.MainViewModel
import app.coach.PushMessageListener
import main.SessionState
import app.coach.ToggleViewModel
import main.UnreadBadgeViewModel
import outline.ClipOutlineProvider
import app.widget.UserRole
import app.auth.SessionProvider
import session.UserRefreshService
import com.google.android.material.snackbar.Snackbar
import snackbar.SnackBarType
import snackbar.TransientSnackBar
import app.theme.ThemeColors
import app.upload.UploadSettings
import app.upload.UploadStage

/**
 * Its public methods let callers holding this activity change the toolbar, bottom bar, badges and
 * window flags.
 */
class MainActivity : AppCompatActivity() {

    /**
     * Koin lazy injection: the provider is resolved on the first read of value, which getSession
     * performs.
     */
    private val sessionStore = inject<SessionProvider>()
    /**
     * Read only by the debug upload menu, which shows its current stage and sets a new one.
     */
    private val uploadDebugHelper = inject<UploadSettings>()

    private val mainViewModel by viewModel<MainViewModel>()
    /**
     * Kept as a Lazy (no by delegation), so getNavigator reads value and the view model is created
     * on the first call.
     */
    private val navigator = viewModel<CoachViewModel>()
    /**
     * Its events drive the online snackbar set up in onCreate.
     */
    private val unreadViewModel: ConnectivityViewModel by viewModel()
    /**
     * Its flag is set when up is pressed on one of topLevelDestinations, instead of navigating up
     * here.
     */
    private val backNavigationHandler by viewModel<ToggleViewModel>()
    /**
     * Its results carry the unread count that sets the messages badge.
     */
    private val chatViewModel by viewModel<UnreadBadgeViewModel>()
    /**
     * Its state shows the green confirmation snackbar observed in onCreate.
     */
    private val actionViewModel by viewModel<app.coach.ActionViewModel>()
    /**
     * Null until setBottomNavMenu runs, then the selected tab's NavController; callers read it
     * through safe calls, so up navigation does nothing while it is null.
     */
    private var currentFragmentLiveData: MutableLiveData<NavController>? =
        null

    /**
     * updateHabitTrackerFlag casts this to RemoteFeatureFlagProvider, so any other implementation
     * makes that cast throw ClassCastException.
     */
    private val featureFlagProvider = inject<FeatureFlagProvider>()

    /**
     * Assigned first thing in onCreate; any public method that touches it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityMainBinding
    /**
     * Single slot shared by the connectivity and session observers; each dismisses what it holds
     * before storing a new snackbar, so their messages replace rather than stack.
     */
    private var pendingAction: TransientSnackBar? = null
    /**
     * Refers to the same toolbar as binding.mainToolbar once onCreate has run.
     */
    var actionToolbar: MaterialToolbar? = null

    /**
     * Destinations where the home button does not call navigateUp; onOptionsItemSelected sets the
     * ToggleViewModel flag instead. For example, home pressed on coachWorkoutDetailFragment only
     * sets the flag to true.
     */
    private val topLevelDestinations = setOf(
        R.id.editWorkoutFragment,
        R.id.coachEditWarmUpOrCoolDownFragment,
        R.id.coachExerciseListFragment,
        R.id.coachEditExerciseFragment,
        R.id.coachEditCircuitFragment,
        R.id.coachWorkoutDetailFragment,
        R.id.addProgressPictureFragment,
        R.id.addCircuitFragment,
        R.id.addHabitTaskFragment,
    )

    /**
     * Starts false and is set just before the permission request, so the request is launched at
     * most once for this activity instance.
     */
    private var uiReady = false
    /**
     * Registered as a field initializer, which happens before the activity is started, as
     * registerForActivityResult requires; the callback ignores the granted result and registers in
     * either case.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        registerPushNotifications()
    }


    /**
     * Reading value creates the view model on first use and returns the same instance after that.
     */
    fun getNavigator(): CoachViewModel {
        return navigator.value
    }

    /**
     * Used by onResume, setBottomNavMenu and registerPushNotifications to read the user's role and
     * identity.
     */
    fun getSession(): SessionProvider {
        return sessionStore.value
    }

    /**
     * Both listeners are created once and reused for every show and hide animation of the bar.
     */
    private val showListener = BottomNavAnimatorListener(this, 1)
    private val hideListener = BottomNavAnimatorListener(this, 0)

    /**
     * A bar that is not VISIBLE is left alone; otherwise it slides down by its own measured
     * height, which is 0 before the first layout, so an early call does not move it.
     */
    fun hideBottomNav() {
        if (binding.bottomNavigationView.visibility != View.VISIBLE) {
            return
        }
        binding.bottomNavigationView.animate()
            .translationY(binding.bottomNavigationView.height.toFloat())
            .setListener(hideListener)
    }

    /**
     * Skips only a bar that is both visible and fully in place; a visible bar that is partly slid
     * down, or a hidden one, is animated back to translation 0.
     */
    fun showBottomNav() {
        val view: View = binding.bottomNavigationView
        if (view.visibility == View.VISIBLE && view.translationY == 0.0f) {
            return
        }
        view.animate().translationY(0.0f).setListener(showListener)
    }

    /**
     * true paints the bar and title text in the organization colours parsed from ThemeColors
     * strings (Color.parseColor throws IllegalArgumentException on a string it cannot parse);
     * false uses white and black from resources. onCreate calls it with true.
     */
    fun applyToolbarTheme(isImageBackground: Boolean) {
        if (isImageBackground) {
            binding.mainToolbar.setBackgroundColor(Color.parseColor(ThemeColors.getOrganizationColor()))
            binding.actionBarCustom.actionBarTitle.setTextColor(
                Color.parseColor(
                    ThemeColors.getOrganizationTextColor()
                )
            )
            binding.actionBarCustom.actionBarSubTitle.setTextColor(
                Color.parseColor(
                    ThemeColors.getOrganizationTextColor()
                )
            )
            binding.mainToolbar.setNavigationIconTint(Color.parseColor(ThemeColors.getOrganizationTextColor()))
        } else {
            binding.mainToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.primary_white))
            binding.actionBarCustom.actionBarTitle.setTextColor(ContextCompat.getColor(this, R.color.primary_black))
            binding.actionBarCustom.actionBarSubTitle.setTextColor(ContextCompat.getColor(this, R.color.primary_black))
            binding.mainToolbar.setNavigationIconTint(ContextCompat.getColor(this, R.color.primary_black))
        }
    }

    /**
     * Shows the icon, a subtitle only when it is non-empty, and a title with its own start margin.
     * It changes the same views as setToolbarTitle, so whichever of the two runs last decides how
     * the bar looks.
     */
    fun setActionBarContent(title: String, subTitle: String, imageUrl: String) {
        binding.actionBarCustom.actionBarIcon.root.visibleIf(true)
        binding.actionBarCustom.actionBarSubTitle.visibleIf(subTitle.isNotEmpty())
        binding.actionBarCustom.actionBarTitle.setText(title)
        binding.actionBarCustom.actionBarSubTitle.setText(subTitle)

        val params =
            (binding.actionBarCustom.actionBarTitle.layoutParams as ViewGroup.MarginLayoutParams)
        params.marginStart =
            resources.getDimensionPixelOffset(R.dimen.message_toolbar_title_margin_start)
        binding.actionBarCustom.actionBarTitle.setLayoutParams(params)
        // The listener is added on a later pass and removes itself on its first call, so it fires
        // once per call here and re-lays out the subtitle after the title has been laid out with
        // its new margin.
        binding.actionBarCustom.root.post {
            binding.actionBarCustom.actionBarTitle.viewTreeObserver
                .addOnGlobalLayoutListener(
                    object : OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            binding.actionBarCustom.actionBarTitle.viewTreeObserver
                                .removeOnGlobalLayoutListener(this)
                            binding.actionBarCustom.actionBarSubTitle.requestLayout()
                        }
                    })
        }

        // Set the image on the action bar
        binding.actionBarCustom.actionBarIcon.profileIcon.apply {
            // Clipping to the outline is needed for the outline provider's shape to cut the image.
            clipToOutline = true
            outlineProvider = ClipOutlineProvider(4)
            setImageUrl(imageUrl, 0)
        }
        // Initials are shown only when there is no image
        binding.actionBarCustom.actionBarIcon.initialsText.visibleIf(imageUrl.isBlank())
        // The initials are set every time, even when an image hides them, so they match the
        // current title.
        binding.actionBarCustom.actionBarIcon.initialsText.text = getInitials(title)
        binding.actionBarCustom.actionBarIcon.initialsText.setTextColor(Color.parseColor(ThemeColors.getSecondaryColor()))

        // Removes any click handler so the header does not react to taps; setToolbarTitle does the
        // same.
        binding.actionBarCustom.root.setOnClickListener(null)
    }

    /**
     * getOrCreateBadge returns the item's existing badge or adds one; this only shows it and
     * leaves the number unchanged.
     */
    fun showActivityBadge() {
        val badge = binding.bottomNavigationView.getOrCreateBadge(
            R.id.activity
        )
        badge.isVisible = true
    }

    /**
     * Same as showActivityBadge for the messages item, whose number is otherwise set by the
     * unread-count observer in onCreate.
     */
    fun showMessagesBadge() {
        val badge = binding.bottomNavigationView.getOrCreateBadge(
            R.id.messages
        )
        badge.isVisible = true
    }

    /**
     * While the flag is set the window keeps the screen from turning off; clearing it restores the
     * normal timeout.
     */
    fun setKeepScreenOn(keepScreenOn: Boolean) {
        if (keepScreenOn) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    /**
     * Enables or disables the app bar layout view; its content is not changed.
     */
    fun setAppBarEnabled(enabled: Boolean) {
        binding.mainAppBarLayout.isEnabled = enabled
    }

    /**
     * The binding must be inflated before setContentView, and setSupportActionBar must run before
     * supportActionBar is used below.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.mainToolbar)
        // The bar's title is its custom view's (setToolbarTitle); the app's label stays off it.
        supportActionBar?.setDisplayShowTitleEnabled(false)
        actionToolbar = binding.mainToolbar
        // The bar and its title in the organization's colours (ToolbarHeightUpdater's kind 0, which nothing posts).
        applyToolbarTheme(true)

        // Lays the content out under the system bars using the extension given the root view.
        setEdgeToEdge(binding.root)

        // Only on a fresh start: on recreation onRestoreInstanceState calls it after state is
        // restored, so the bottom bar is built once on either path.
        if (savedInstanceState == null) {
            updateHabitTrackerFlag(this)
        }

        // Light status bar appearance (dark icons) is always used from Android 15 on; below that
        // it is used when the organization text colour differs from the title colour.
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        controller.isAppearanceLightStatusBars =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM || ThemeColors.getOrganizationTextColor() != ThemeColors.getTitleColor()
        // Parsed from the same organization colour string as the toolbar, so a bad string throws
        // here too.
        window.statusBarColor = Color.parseColor(ThemeColors.getOrganizationColor())

        // A screen's confirmation as it closes (MainActivityFunction kind 0, moved here).
        observeLiveData(this, actionViewModel.state) { snackbarState ->
            if (snackbarState is app.coach.ShowSnackBarState) {
                // The snackbar is anchored to the nav host container; sticky messages get a
                // duration that keeps them up until OK is tapped, and others last 3000 ms.
                val message = snackbarState.message
                val snackBar = Snackbar.make(
                    binding.navHostContainer,
                    message,
                    if (snackbarState.sticky) -2 else 3000
                )
                // Colours are resolved against the snackbar's own context so they follow its
                // theme.
                val context = snackBar.context
                snackBar.setBackgroundTint(ContextCompat.getColor(context, R.color.primary_green))
                // Sticky messages stay until the user confirms them
                if (snackbarState.sticky) {
                    snackBar.setActionTextColor(ContextCompat.getColor(context, R.color.primary_white))
                    snackBar.setAction(R.string.ok) { snackBar.dismiss() }
                }
                snackBar.show()
                actionViewModel.events.value = null
            }
        }

        // Observed once for the activity's life: each observer added at a resume would show the last event again.
        observeLiveData(this, unreadViewModel.events) { result ->
            if (result.isSuccess) {
                // Every success dismisses and clears the previous transient snackbar, even when no
                // new one is shown; only showConnected == true adds the online message. Failures
                // are ignored.
                pendingAction?.dismiss()
                pendingAction = null
                if (result.getOrNull()?.showConnected == true) {
                    pendingAction = TransientSnackBar(
                        MainActivity@ this,
                        getString(R.string.you_are_online),
                        SnackBarType.Connected,
                        TransientSnackBar.LENGTH_SHORT
                    )
                    pendingAction?.show()
                }
            }
        }

        // Only a ContentState whose messageInfo key equals UserRefreshService.SCOPE_USER shows the
        // warning; other keys return early and leave any current snackbar in place.
        observeLiveData(this, mainViewModel.stateLiveData) { state ->
            if (state is SessionState.ContentState) {
                if (state.messageInfo != null) {
                    val infoState = state.messageInfo
                    val keyType = infoState.key
                    if (keyType != UserRefreshService.SCOPE_USER) {
                        return@observeLiveData
                    }

                    pendingAction?.dismiss()
                    // Retry calls tryAgain on the view model's actionHandler; when that handler is
                    // null, the tap does nothing.
                    pendingAction = TransientSnackBar.Builder(
                        this,
                        infoState.message,
                        SnackBarType.Warning,
                        TransientSnackBar.LENGTH_SHORT
                    )
                        .setAction(getString(R.string.retry)) {
                            mainViewModel.actionHandler?.tryAgain()
                        }.build()
                    pendingAction?.show()

                }
            }
        }

        // On a successful result with success true and a non-null count, 0 hides the messages
        // badge and any other count is shown, e.g. 3 shows "3". A successful result without those
        // is ignored, and a failure asks the main view model to refresh the unread count.
        observeLiveData(this, chatViewModel.results) { result ->
            if (result.isSuccess) {
                val response = result.getOrNull()
                if (response?.success == true && response.badgeCountToApply != null) {
                    val badge =
                        binding.bottomNavigationView.getOrCreateBadge(R.id.messages)
                    if (response.badgeCountToApply == 0) {
                        badge.setVisible(false, true)
                    } else {
                        badge.number = response.badgeCountToApply
                        badge.setVisible(true, true)
                    }

                }
            } else {
                mainViewModel.requestUnreadRefresh()
            }
        }
    }

    /**
     * Adds the debug menu items on top of whatever the superclass adds.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The upload pipeline's debug items, which onOptionsItemSelected handles.
        menuInflater.inflate(R.menu.menu_debug_uploads, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * handled starts true, so the three branches this activity handles report the item as
     * consumed; anything else is passed to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var handled = true
        if (item.itemId == android.R.id.home) {

            // With no controller yet, the id is null and not in the set, so the else branch runs;
            // its navigateUp is skipped, but hide is still called on the container, as
            // onSupportNavigateUp also does.
            if (topLevelDestinations.contains(
                    currentFragmentLiveData?.value?.currentDestination?.id
                )
            ) {
                backNavigationHandler.setFlag(true)
            } else {
                currentFragmentLiveData?.value?.navigateUp()
                hide(binding.navHostContainer)
            }

        } else if (item.itemId == R.id.changeUploadForceFailure) {
            // Labels follow the entries order, and the stage equal to the current one gets "
            // (Current)" added, e.g. the second label when the second stage is set.
            val currentStage = uploadDebugHelper.value.uploadStage
            val names = UploadStage.entries.map { stage ->
                stage.name + if (stage == currentStage) " (Current)" else ""
            }
            AlertDialog.Builder(this)
                .setTitle("Set Upload Failure Step")
                .setItems(names.toTypedArray()) { di, which ->
                    // which is the chosen list index and must be within the stages, or this throws.
                    val uploadStage = EnumValues.values[which] as UploadStage
                    // The chosen stage is stored in the upload settings, and a toast confirms it.
                    uploadDebugHelper.value.setStep(uploadStage)

                    Toast.makeText(this, "Step set to $uploadStage", Toast.LENGTH_SHORT).show()
                    di.dismiss()
                }
                .show()
        } else if (item.itemId == R.id.navigateToDebugUploads) {
            // Opens the debug uploads screen as a separate activity on top of this one.
            val intent = Intent(this, DebugUploadsActivity::class.java)
            startActivity(intent)
        } else {
            handled = super.onOptionsItemSelected(item)
        }
        return handled
    }

    /**
     * Rebuilds the bottom bar on recreation, after the superclass has restored the saved state.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        updateHabitTrackerFlag(this)
    }

    /**
     * Android 13 and later with the permission granted registers at once; without it, the first
     * resume launches the request and its callback registers; every other case (older Android, or
     * later resumes without the permission) registers directly.
     */
    override fun onResume() {
        super.onResume()
        val needsNotificationPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
        if (needsNotificationPermission && ContextCompat.checkSelfPermission(
                this,
                android.Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            registerPushNotifications()
        } else if (needsNotificationPermission && !uiReady) {
            // Ask only once per activity instance
            uiReady = true
            permissionLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS)
        } else {
            registerPushNotifications()
        }

        // Only coaches refresh organization info; every resume also runs the self refresh and the
        // coach settings fetch below, whatever the role.
        if (getSession().userRole() == UserRole.COACH) {
            mainViewModel.refreshOrgInfoIfNeeded()
        }

        mainViewModel.debounceRefreshSelf()

        getNavigator().fetchCoachSettings()

        // Handle Intercom push messages
        try {
            // Intercom errors are caught and logged, so a failure here does not stop the rest of
            // onResume.
            val intercom = Intercom.client()
            intercom.handlePushMessage()
        } catch (e: Exception) {
            Logging.error(e, "Failed to handle Intercom push message")
        }
    }

    /**
     * Shows the title alone: icon and subtitle are hidden, and the title gets a different start
     * margin from the one setActionBarContent uses.
     */
    fun setToolbarTitle(
        title: String, showBackButton: Boolean = true,
        imageUrl: String? = null
    ) {
        binding.actionBarCustom.actionBarIcon.root.visibleIf(false)
        binding.actionBarCustom.actionBarSubTitle.visibleIf(false)
        binding.actionBarCustom.actionBarTitle.setText(title)

        val params =
            (binding.actionBarCustom.actionBarTitle.layoutParams as ViewGroup.MarginLayoutParams)
        params.marginStart = resources.getDimensionPixelOffset(R.dimen.message_single_time_margin_bottom)
        binding.actionBarCustom.actionBarTitle.setLayoutParams(params)
        // The back arrow is set on a later pass of the main thread instead of straight away, so it
        // is applied after the work already queued there.
        binding.actionBarCustom.root.post {
            supportActionBar?.setDisplayHomeAsUpEnabled(showBackButton)
        }

        // The logo is shown only for a non-empty URL; a blank URL hides it without clearing the
        // image it last loaded.
        binding.actionBarCustom.actionBarLogo.visibleIf(!imageUrl.isNullOrEmpty())
        if (!imageUrl.isNullOrEmpty()) {
            val logo = binding.actionBarCustom.actionBarLogo
            // Glide is called only when the extension accepts the logo's context; otherwise
            // nothing is loaded and the logo stays visible.
            if (logo.context.isValidForGlide()) {
                Glide.with(logo)
                    .load(imageUrl)
                    .centerCrop()
                    .placeholder(0)
                    .error(0)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(false)
                    .into(logo)
            }
        }

        binding.actionBarCustom.root.setOnClickListener(null)
    }

    /**
     * Returns false when no tab controller exists yet; otherwise it returns what navigateUp
     * reports. In both cases hide is called on the container.
     */
    override fun onSupportNavigateUp(): Boolean {
        val result =
            currentFragmentLiveData?.value?.navigateUp()
        hide(binding.navHostContainer)
        return result ?: false
    }

    /**
     * Can run more than once, from both onCreate paths; clearing the menu first makes each run
     * replace the items instead of adding to them.
     */
    fun setBottomNavMenu(habitTrackerEnabled: Boolean) {
        binding.bottomNavigationView.menu.clear()
        // Dark mode picks the default colour list and also paints the bar in the organization
        // colour; otherwise the bar keeps its existing background.
        val colors: ColorStateList = if (ThemeColors.isDarkMode()) {
            ThemeColors.bottomNavDefaultColors
        } else {
            ThemeColors.bottomNavColors
        }
        binding.bottomNavigationView.itemTextColor = colors
        binding.bottomNavigationView.itemIconTintList = colors
        // The default theme's light labels stand on its organization colour; other organizations' dark ones on white.
        if (ThemeColors.isDarkMode()) binding.bottomNavigationView.setBackgroundColor(Color.parseColor(ThemeColors.getOrganizationColor()))

        // A coach gets the coach menu whatever the flag says; the flag only chooses between the
        // two client menus.
        val currentUserRole = getSession().userRole()
        when {
            currentUserRole == UserRole.COACH -> {
                binding.bottomNavigationView.inflateMenu(
                    R.menu.menu_bottom_nav_coach
                )
            }

            habitTrackerEnabled -> {
                binding.bottomNavigationView.inflateMenu(
                    R.menu.menu_bottom_nav_client_habit_tracker
                )
            }

            else -> {
                binding.bottomNavigationView.inflateMenu(
                    R.menu.menu_bottom_nav
                )
            }
        }

        // Item selection looks up tabs by menu item id, so each menu's item ids must equal the ids
        // of these graphs; the habit-tracker and default branches give the same four graphs, so
        // only the inflated menu differs between them.
        val layoutIds =
            when {
                getSession().userRole() == UserRole.COACH -> {
                    listOf(
                        R.navigation.nav_coach_clients,
                        R.navigation.nav_activity_coach,
                        R.navigation.nav_group_messages,
                        R.navigation.nav_coach_account
                    )
                }

                habitTrackerEnabled -> {
                    listOf(
                        R.navigation.nav_workouts,
                        R.navigation.nav_habit_tracker,
                        R.navigation.nav_group_messages,
                        R.navigation.nav_account
                    )
                }

                else -> listOf(
                    R.navigation.nav_workouts,
                    R.navigation.nav_habit_tracker,
                    R.navigation.nav_group_messages,
                    R.navigation.nav_account
                )
            }
        val navController = binding.bottomNavigationView

        val fragmentManager = supportFragmentManager
        val intent = intent
        // Maps each graph id to its host fragment tag, "bottomNavigation#0" to
        // "bottomNavigation#3" by list position.
        val controllers = SparseArray<String>()
        val selectedNavController = MutableLiveData<NavController>()
        var firstFragmentGraphId = 0

        // Initialize the controllers
        layoutIds.forEachIndexed { index, layoutId ->
            val tag = "bottomNavigation#$index"
            // Each tab's host is found by its tag, or created for its graph by the extension.
            val navHostFragment = fragmentManager.findOrCreate(tag, layoutId)

            val graphId = navHostFragment.navController.graph.id
            if (index == 0) {
                firstFragmentGraphId = graphId
            }
            // Save to the map
            controllers.put(graphId, tag)
            // Only the host whose graph id matches the selected item is attached; the rest are
            // detached, so one tab's views exist at a time.
            val isOnFocus = navController.selectedItemId == graphId
            if (isOnFocus) {
                selectedNavController.value = navHostFragment.navController
                val isPrimary = index == 0
                fragmentManager.commit(false) {
                    attach(navHostFragment)
                    if (isPrimary) {
                        // The primary navigation fragment is set here only when the selected tab
                        // is the first one.
                        setPrimaryNavigationFragment(navHostFragment)
                    }
                }
            } else {
                fragmentManager.commit(false) { detach(navHostFragment) }
            }
        }

        // Detaching the other tabs' hosts cleared the container's NavController, which the shown host
        // looks up again when its view is destroyed (the app closing): it is set back to the shown tab's.
        fragmentManager.executePendingTransactions()
        selectedNavController.value?.let { Navigation.setViewNavController(binding.navHostContainer, it) }

        // The tag looked up for the selected item can be null, which is why it is nullable; the
        // first tab's tag is always in the map, so firstFragmentTag is not null.
        var selectedTag: String? = controllers[navController.selectedItemId]
        val firstFragmentTag: String = controllers[firstFragmentGraphId]
        var isOnFirstFragment = selectedTag == firstFragmentTag

        // Switching first undoes the last tab switch by popping the entry named with the first
        // tab's tag; a switch to the first tab stops there. Any other tab detaches the first tab's
        // host, attaches its own and records that under the first tag. Example: from tab 0 pick 2,
        // then 3: the pop brings tab 0 back, then tab 3 replaces it, and back from 3 shows tab 0.
        navController.setOnItemSelectedListener { item: MenuItem ->
            val newlySelectedTag = controllers[item.itemId]
            if (selectedTag != newlySelectedTag) {
                // Popping the last switch shows the first tab again; a switch to another tab is kept on the back
                // stack under the first tab's tag, so back from it returns to the first tab.
                fragmentManager.popBackStack(firstFragmentTag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                val selectedFragment = fragmentManager.findFragmentByTag(newlySelectedTag) as NavHostFragment
                val previousFragment = fragmentManager.findFragmentByTag(firstFragmentTag)
                if (newlySelectedTag != firstFragmentTag) fragmentManager.commit(false) {
                    if (previousFragment != null) {
                        detach(previousFragment)
                    }
                    attach(selectedFragment)
                    setPrimaryNavigationFragment(selectedFragment)
                    addToBackStack(firstFragmentTag)
                }
                selectedTag = newlySelectedTag
                isOnFirstFragment = selectedTag == firstFragmentTag
                selectedNavController.value = selectedFragment.navController
            }
            // Returning true marks the item as selected in the bar.
            true
        }

        navController.setOnItemReselectedListener { item: MenuItem ->
            val newlySelectedItemTag = controllers[item.itemId]
            // Flag 0 pops only the entries above the last one named with the reselected tab's tag,
            // keeping that entry.
            fragmentManager.popBackStack(newlySelectedItemTag, 0)
        }

        // Select the tab whose graph handles the intent's deep link
        layoutIds.forEachIndexed { index, layoutId ->
            val tag = "bottomNavigation#$index"
            val navHostFragment = fragmentManager.findOrCreate(tag, layoutId)
            if (navHostFragment.navController.handleDeepLink(intent)
                && navController.selectedItemId != navHostFragment.navController.graph.id
            ) {
                navController.selectedItemId = navHostFragment.navController.graph.id
            }
        }

        // After the back press in the example above, no entry named with the first tag is left
        // while tab 3 was showing, so the bar selects the first tab again; that runs the item
        // listener, which sets isOnFirstFragment to true.
        fragmentManager.addOnBackStackChangedListener {
            val firstOnBackStack = (0 until fragmentManager.backStackEntryCount).any {
                fragmentManager.getBackStackEntryAt(it).name == firstFragmentTag
            }
            if (!isOnFirstFragment && !firstOnBackStack) {
                navController.selectedItemId = firstFragmentGraphId
            }
        }

        // From now on up navigation goes through the selected tab's controller.
        currentFragmentLiveData = selectedNavController

        // Each change of tab rebinds the action bar title and up arrow to the new controller's
        // destinations.
        selectedNavController.observe(this) { controller: NavController ->
            setupActionBarWithNavController(controller)
        }
    }



    /**
     * Starts the Pusher client with the current environment's instance id on every call, adds
     * interests only when the device has none yet, and then sets this activity's listener for
     * messages that arrive while it is visible.
     */
    fun registerPushNotifications() {
        // Push Notifications
        val instanceId = when (currentEnvironment(this)) {
            Environment2.PRODUCTION -> "YOUR_PRODUCTION_PUSHER_INSTANCE_ID"
            Environment2.STAGING -> "YOUR_STAGING_PUSHER_INSTANCE_ID"
            Environment2.LOCAL -> "YOUR_LOCAL_PUSHER_INSTANCE_ID"
            Environment2.QA -> "YOUR_QA_PUSHER_INSTANCE_ID"
        }
        PushNotifications.start(applicationContext, instanceId)
        if (PushNotifications.getDeviceInterests().isEmpty()) {
            // A missing role counts as client, so the interest is always built for one of the two
            // roles.
            val role = getSession().userRole() ?: UserRole.CLIENT
            val interestsForMessageScope: String = when (role) {
                UserRole.CLIENT -> {
                    // The interest is the lowercased environment name, a role part, then the
                    // user's id, e.g. "qa-client_42" for QA with client id 42; a second copy
                    // prefixed "debug-" is also added.
                    currentEnvironment(this).name.lowercase() + "-client_" + getSession().currentUser()?.user?.clientId
                }
                UserRole.COACH -> {
                    currentEnvironment(this).name.lowercase() + "-trainer_" + getSession().currentUser()?.user?.trainerId
                }
            }
            Logging.log("Interest [plus debug variant]: $interestsForMessageScope")
            PushNotifications.addDeviceInterest(interestsForMessageScope)
            PushNotifications.addDeviceInterest("debug-$interestsForMessageScope")
        }
        PushNotifications.setOnMessageReceivedListenerForVisibleActivity(this, PushMessageListener(this))
    }

    companion object {
        const val DEFAULT_FLAGS = 0
        /**
         * A companion member may read the activity's private provider; both the remote flag
         * (default false) and the trainer's gated feature must be true for the habit-tracker
         * client menu. Example: remote true but gated false passes false.
         */
        fun updateHabitTrackerFlag(activity: MainActivity) {
            val provider = activity.featureFlagProvider.value as RemoteFeatureFlagProvider
            val session = provider.session

            // Without a signed-in user, -1 is used as both the user id and the organization id
            // sent with the flag request.
            val userId = session.currentUser()?.user?.id ?: -1L

            val organizationId = session.currentUser()?.trainerOrganization?.id ?: -1L
            val contextData = mapOf("organization_id" to organizationId.toString())
            val isHabitTrackerEnabled = provider.configCatClient.getValue(
                Boolean::class.java,
                "HABIT_TRACKER_V2",
                User.newBuilder().custom(contextData).build(userId.toString()),
                false
            )

            val isGatedFeatureFlagEnabled =
                session.currentUser()?.clientTrainer?.gatedFeatures?.isHabitTrackingAccessEnabled ?: false
            Logging.log("RemoteFeatureFlagProvider: HabitTrackerV2 - isConfigCatFlagEnabled : $isHabitTrackerEnabled")
            Logging.log("RemoteFeatureFlagProvider: HabitTrackerV2 - isGatedFeatureFlagEnable : $isGatedFeatureFlagEnabled")
            activity.setBottomNavMenu(isHabitTrackerEnabled!! && isGatedFeatureFlagEnabled)
        }

    }
}
