/*
 * Acts as a no-argument function that, depending on a fixed integer kind, does one of many
 * unrelated jobs on a single target object. These jobs include screen click reactions, wrapping
 * view-model state in LiveData, building parameters or a row view binding, assembling per-provider
 * wearable graph values, and decoding images. Both kind and target are vals set at construction,
 * and every branch casts target to the one type its kind expects. invoke is the entry point;
 * helpers such as dispatchClick, createLiveData and decodeImage switch on kind again, and each
 * treats whatever kinds it does not name as its final case. The static image path reads bounds,
 * then EXIF orientation, then decodes with computed sampling and density scaling and redraws the
 * bitmap upright, while the GIF path decodes a Movie and wraps it in an animated drawable
 * configured from request parameters.
 */
package app.coach.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Movie
import android.graphics.Picture
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData


import bufferio.BufferedSource
import bufferio.RealBufferedSource

import callbacks.FragmentCallback

import co.mellalin.client.R
import co.mellalin.client.ui.coach.clients.CaltaDorWorkoutListFragment
import co.mellalin.client.ui.login.LoginUserFragment
import co.mellalin.client.ui.messages.ConversationListFragment
import co.mellalin.client.ui.messages.GroupMessagesFragment
import co.mellalin.client.ui.wearables.WearablesFragment
import co.mellalin.client.ui.workouts.list.WorkoutListFragment
import co.mellalin.client.ui.workouts.result.BriviViaFragment
import co.mellalin.wearables.data.network.model.GraphSessions
import co.mellalin.wearables.data.network.model.WearableConnection

import collections.IterablesKt

import com.google.android.material.tabs.TabLayout

import compat.BitmapOptionsCompat

import core.KeyValuePair
import core.Unit

import app.binding.ConnectedDeviceRowBinding
import app.binding.SwipeListWithFilterBinding
import databinding.SwitchDispatcherBinding
import app.binding.WorkoutListBinding

import decode.DecodeUtils
import decode.ExceptionCatchingSource
import decode.ExifInputStream
import decode.ExifSupport
import decode.FrameDelayRewritingSource
import decode.GifSource
import decode.ImageMode
import decode.ImageSourceHolder
import decode.ScaledSource
import decode.SuccessImage

import devices.ExerciseStrengthViewHolder

import drawable.AnimatedImageDrawable

import exif.ExifInterface

import exifdata.ExifInfo

import ext.Extensions

import functions.NoArgFunction
import functions.TwoArgFunction

import graphs.ProviderGraphs

import groups.LoadGroupsBlock

import handlers.TargetHandler

import holders.ParametersHolder

import io.intercom.android.sdk.utilities.coil.RoundedCornersAnimatedTransformation

import kotlin.jvm.internal.Lambda

import launcher.CoroutineLauncher

import listeners.PositiveButtonListener

import loader.ImageLoaderImpl

import app.core.LoginViewModel
import app.core.NavigateToSplash

import mappers.StateMappers


import app.support.FragmentNavigationKt


import org.joda.time.DateTimeZone
import org.joda.time.LocalDate

import parameters.Parameters


import request.ImageRequest

import scopes.ViewModelScopes

import app.auth.SessionStore

import sizing.ScaleMode

import store.StateStore

import targets.SwitchTarget

import text.StringsHelper

import theme.ThemeUtils


import transform.TransformResult

import ui.ViewHelpers

import app.upload.UploadQueue

import image.DrawableCallbacks
import util.SizeUtils


/**
 * Runs one of several small operations, picked by [kind], on [target].
 */
class SwitchDispatcher(
    val target: Any,
    val kind: Int,
) : Lambda<Any>(0), NoArgFunction<Any> {
    /**
     * Routes kind to a helper group and returns that helper's result directly, except for click
     * kinds, whose side effect happens before the shared Unit is returned.
     */
    override fun invoke(): Any {
        val result = Unit.INSTANCE
        // Each kind expects target to be one specific type, and a mismatch fails with
        // ClassCastException at the cast. Kinds 0..28 but 21 are listed; only other values reach the
        // last branch, which needs a SwitchTarget. Click kinds return Unit.
        return when (kind) {
            KIND_COACH_CLIENT_WORKOUTS_EMPTY_STATE,
            KIND_ADD_EXERCISES_EMPTY_STATE,
            KIND_ADD_HABIT_BACK_CLICK,
            KIND_CIRCUIT_INTRO_DIALOG,
            KIND_EXERCISE_INTRO_DIALOG,
            KIND_WARM_UP_COOL_DOWN_INTRO_DIALOG,
            KIND_LOGIN_NAVIGATE_TO_SPLASH,
            KIND_CONVERSATIONS_SEARCH_CLOSED,
            KIND_GROUP_MESSAGES_REFRESH,
            KIND_PROGRESS_DATE_PICKER,
            KIND_WEARABLES_FINISH,
            KIND_WORKOUT_PAGE_ANALYTICS,
            -> {
                // dispatchClick switches on kind a second time to pick the concrete reaction for
                // this target.
                dispatchClick()
                result
            }

            // Kinds 6 and 8 (the nav controllers of the exercise list and of the options sheet): those screens
            // call findNavController themselves. Kind 7 (an exercise row's binding) moved to
            // ItemEditExerciseGroupBinding.bind.

            KIND_LOGIN_STATE,
            KIND_STORE_STATE,
            -> createLiveData()

            // The nutrition adapter (14) is NutritionFragment.foodAdapter, the nutrition info's
            // parameters (15) NutritionInfoFragment.infoViewModel's.
            KIND_WORKOUT_RESULT_PARAMETERS,
            -> createTitleArgs()

            // Builds the row binding from the holder's view, throwing NullPointerException when a
            // required child view is absent.
            KIND_CONNECTED_DEVICE_BINDING ->
                connectedDeviceViewHolder(target as ExerciseStrengthViewHolder)

            // The threshold result (23) is NutritionInfoViewModel.summary.
            KIND_UPLOAD_QUEUE_ITEMS,
            -> createResultState()

            // Produces one ProviderGraphs per connection, pairing the provider name with one value
            // per graph type shown for it; a null connection list yields an empty list.
            KIND_WEARABLE_GRAPHS -> {
                val list = ArrayList<ProviderGraphs>()
                val state = target as androidx.appcompat.widget.r4_2
                val connections = state.b as List<WearableConnection>?
                if (connections != null) {
                    for (connection in connections) {
                        val name = connection.provider
                        // The type list and the exclusion map are read again for each connection,
                        // so every provider is filtered against the same full type list.
                        val types = state.d as List<*>
                        val shownTypes = ArrayList<Any?>()
                        for (type in types) {
                            val key = type as String
                            // A type missing from the map has a null exclusion list and is
                            // therefore kept for every provider.
                            val excluded = (state.e as Map<*, *>)[key] as List<*>?
                            // Keep only the graph types that this provider is not excluded from.
                            if (!(excluded != null && excluded.contains(connection.provider))) {
                                shownTypes.add(type)
                            }
                        }
                        // The list gets one slot per shown type, so graphs stays aligned with
                        // shownTypes in the same order.
                        val graphs = ArrayList<String?>(IterablesKt.collectionSizeOrDefault(shownTypes, 10))
                        for (type in shownTypes) {
                            val key = type as String
                            // Any type other than the five listed maps to null, and a null
                            // graph-session object also gives null; the null is still passed on
                            // below, so the entry count matches.
                            val url: String? =
                                when (key) {
                                    "DAILY_STEPS_SUMMARY" -> (state.c as GraphSessions?)?.dailyStepsSummary
                                    "SLEEP_ASLEEP_SUMMARY" -> (state.c as GraphSessions?)?.sleepAsleepSummary
                                    "DAILY_RHR_SUMMARY" -> (state.c as GraphSessions?)?.dailyRhrSummary
                                    "DAILY_STRAIN_SCORE" -> (state.c as GraphSessions?)?.dailyStrainScore
                                    "DAILY_RECOVERY_SCORE" -> (state.c as GraphSessions?)?.dailyRecoveryScore
                                    else -> null
                                }
                            // The two-argument function receives the chosen value (possibly null)
                            // and the connection id, and its result is stored as this type's
                            // entry; for example, two shown types give a two-element graphs list
                            // for that provider.
                            graphs.add((state.f as TwoArgFunction<String?, Any?, Any?>).invoke(url, connection.connectionId) as String?)
                        }
                        list.add(ProviderGraphs(name, graphs))
                    }
                }
                list
            }

            // Hands back the loader's component as the result without calling anything else.
            KIND_IMAGE_COMPONENT ->
                (target as ImageLoaderImpl).component

            // Both image kinds share decodeImage, which splits them into the bitmap and GIF paths.
            KIND_BITMAP_IMAGE,
            KIND_GIF_IMAGE,
            -> decodeImage()

            else ->
                TargetHandler(target as SwitchTarget, 2)
        }
    }

    /**
     * Kind 10 maps LoginViewModel events through the login mapper; every other kind takes the
     * StateStore path, so kind 22 is the one invoke sends here.
     */
    fun createLiveData(): LiveData<*> =
        when (kind) {
            KIND_LOGIN_STATE -> FragmentNavigationKt.map((target as LoginViewModel).events(), StateMappers.loginStateMapper)
            else -> FragmentNavigationKt.map((target as StateStore).state(), StateMappers.storeStateMapper)
        }

    /**
     * The when has only an else branch, so every kind gets a new MutableLiveData whose starting
     * value is the queue's current items.
     */
    fun createResultState(): MutableLiveData<*> =
        when (kind) {
            else -> MutableLiveData((target as UploadQueue).items)
        }

    /**
     * Packs the fragment's workoutUiModel and workoutId arguments, in that order, into a single
     * ParametersHolder.
     */
    fun createTitleArgs(): ParametersHolder =
        when (kind) {
            else -> {
                val fragment = target as BriviViaFragment
                Parameters.parametersOf(fragment.args.workoutUiModel, fragment.args.workoutId)
            }
        }

    /**
     * Kind 27 decodes a still bitmap; every other kind, which from invoke means 28, is decoded as
     * a GIF.
     */
    fun decodeImage(): SuccessImage =
        when (kind) {
            KIND_BITMAP_IMAGE -> decodeStaticImage()
            else -> decodeGifImage()
        }

    /**
     * Reads the source in three steps: a bounds-only pass, an EXIF pass, and the final decode. Any
     * exception recorded on safeSource during a read is rethrown right after that read, so a
     * failed step stops the decode before the next one starts.
     */
    private fun decodeStaticImage(): SuccessImage {
        val holder = target as ImageSourceHolder
        val options = BitmapFactory.Options()
        val imageSource = holder.imageSource
        val safeSource = ExceptionCatchingSource(imageSource.source())
        val source = kotlin.jvm.internal.j_2.u(safeSource)

        // Decode the image bounds.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeStream(source.peek().inputStream(), null, options)
        safeSource.exception?.let { throw it }
        // Must be cleared again, or the final decodeStream would return null instead of a bitmap.
        options.inJustDecodeBounds = false

        val exifInfo = holder.getExifInfo(options, source)
        safeSource.exception?.let { throw it }
        options.inMutable = false
        val request = holder.options
        options.applyColorSpace(request)
        options.inPremultiplied = request.premultipliedAlpha

        var config = request.config
        // A bitmap that needs flipping or rotation is redrawn through a Canvas by
        // applyExifTransformations, so in that case a null config, or one R0 accepts, becomes
        // ARGB_8888.
        if ((exifInfo.flipped || exifInfo.rotation > 0) &&
            (config == null || kotlin.jvm.internal.k_2.R0(config))
        ) {
            config = Bitmap.Config.ARGB_8888
        }
        // RGB_565 is only chosen for JPEG input, which has no alpha channel, and only when the
        // request allows it and the config is ARGB_8888 at this point.
        if (request.allowRgb565 && config == Bitmap.Config.ARGB_8888 && options.outMimeType == "image/jpeg") {
            config = Bitmap.Config.RGB_565
        }
        // outConfig is only filled on API 26+; a wide-gamut RGBA_F16 source keeps that config
        // unless the request asked for HARDWARE.
        options.inPreferredConfig =
            if (Build.VERSION.SDK_INT >= 26 && options.outConfig == Bitmap.Config.RGBA_F16 &&
                config != Bitmap.Config.HARDWARE
            ) {
                Bitmap.Config.RGBA_F16
            } else {
                config
            }
        // Sampling is computed from the bounds-pass dimensions and the EXIF rotation, so it must
        // run after both.
        options.applyScaling(request, imageSource.metadata(), exifInfo.rotation)

        // use closes the source once this decode finishes, whether or not it succeeds.
        val decoded = source.use { BitmapFactory.decodeStream(it.inputStream(), null, options) }
        safeSource.exception?.let { throw it }
        // A null decode result becomes an IllegalStateException carrying the message below.
        var bitmap =
            checkNotNull(decoded) {
                "BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the input source (e.g. network, disk, or memory) as it's not encoded as a valid image format."
            }
        bitmap.density = request.context.resources.displayMetrics.densityDpi
        bitmap = bitmap.applyExifTransformations(exifInfo)
        // The second argument is true when the image was subsampled or density-scaled, meaning it
        // is not at the source's full size.
        return SuccessImage(
            BitmapDrawable(request.context.resources, bitmap),
            options.inSampleSize > 1 || options.inScaled,
        )
    }

    /**
     * Chooses between real EXIF data and ExifInfo.NONE using the holder's policy:
     * RESPECT_PERFORMANCE reads EXIF only for a known, listed MIME type, IGNORE never reads it,
     * and RESPECT_ALL always does.
     */
    private fun ImageSourceHolder.getExifInfo(options: BitmapFactory.Options, source: RealBufferedSource): ExifInfo {
        val outMimeType = options.outMimeType
        val supported =
            when (exifOrientationPolicy) {
                ImageMode.RESPECT_PERFORMANCE -> outMimeType != null && ExifSupport.supportedMimeTypes.contains(outMimeType)
                ImageMode.IGNORE -> false
                ImageMode.RESPECT_ALL -> true
            }
        val exifInfo =
            if (supported) {
                // Reads through a peek of the source, the same way the bounds pass does, before
                // decodeStaticImage reads the source itself.
                val exif = ExifInterface(ExifInputStream(source.peek().inputStream()))
                val orientation = exif.getAttributeInt(1, "Orientation")
                // Orientations 2, 4, 5 and 7 are mirrored.
                val flipped = orientation == 2 || orientation == 7 || orientation == 4 || orientation == 5
                val rotation = exif.getRotationDegrees()
                ExifInfo(flipped, rotation)
            } else {
                ExifInfo.NONE
            }
        return exifInfo
    }

    /**
     * Sets the sample size and density fields for one of three cases. For ScaledSource metadata at
     * original size, it uses the metadata density against the display density. For known bounds,
     * it picks a power-of-two sample and then a fine scale. With no bounds, it does neither.
     */
    private fun BitmapFactory.Options.applyScaling(
        request: ImageRequest,
        metadata: kotlin.jvm.internal.j_2?,
        rotation: Int,
    ) {
        val size = request.size
        if (metadata is ScaledSource && Extensions.isOriginal(size)) {
            inSampleSize = 1
            inScaled = true
            inDensity = metadata.density
            inTargetDensity = request.context.resources.displayMetrics.densityDpi
        } else if (outWidth > 0 && outHeight > 0) {
            // Requested sizes are in display orientation, so a 90° or 270° rotation swaps the
            // source width and height before comparing them.
            val rotated = rotation == 90 || rotation == 270
            val srcWidth = if (rotated) outHeight else outWidth
            val srcHeight = if (rotated) outWidth else outHeight

            // Calculate the image's density scaled to the requested size.
            val scaleMode = request.scale
            val requestedWidth = if (Extensions.isOriginal(size)) srcWidth else SizeUtils.toPx(size.width, scaleMode)
            val requestedHeight = if (Extensions.isOriginal(size)) srcHeight else SizeUtils.toPx(size.height, scaleMode)
            // Example: 4000x3000 into 1000x1000 gives ratios highestOneBit(4)=4 and
            // highestOneBit(3)=2. FILL takes 2 and FIT takes 4. A source smaller than the request
            // gives 0, which the coercion below lifts to 1.
            val widthRatio = Integer.highestOneBit(srcWidth / requestedWidth)
            val heightRatio = Integer.highestOneBit(srcHeight / requestedHeight)
            val sampleSize =
                when (scaleMode) {
                    ScaleMode.FILL -> minOf(widthRatio, heightRatio)
                    ScaleMode.FIT -> maxOf(widthRatio, heightRatio)
                }
            inSampleSize = sampleSize.coerceAtLeast(1)

            // Continuing the example with FILL, the sample of 2 leaves 2000x1500, giving scales
            // 0.5 and about 0.667, and FILL keeps 0.667. With FIT, the sample of 4 leaves
            // 1000x750, giving scales 1.0 and 1.333, and FIT keeps 1.0, so no scaling is applied.
            val sample = inSampleSize.toDouble()
            val widthScale = requestedWidth / (srcWidth / sample)
            val heightScale = requestedHeight / (srcHeight / sample)
            val scale =
                when (scaleMode) {
                    ScaleMode.FILL -> maxOf(widthScale, heightScale)
                    ScaleMode.FIT -> minOf(widthScale, heightScale)
                }.let { if (request.allowInexactSize && it > 1.0) 1.0 else it }

            // Apply density scaling to match the image size with the destination size.
            inScaled = scale != 1.0
            // BitmapFactory scales by inTargetDensity/inDensity; pinning one side to
            // Integer.MAX_VALUE lets the other side carry the ratio, for example 0.667 gives a
            // target of about two-thirds of MAX_VALUE.
            if (inScaled) {
                if (scale > 1.0) {
                    inDensity = com.bumptech.glide.c_2.O0(Integer.MAX_VALUE / scale)
                    inTargetDensity = Integer.MAX_VALUE
                } else {
                    inDensity = Integer.MAX_VALUE
                    inTargetDensity = com.bumptech.glide.c_2.O0(Integer.MAX_VALUE * scale)
                }
            }
        } else {
            // Without usable bounds, the image is decoded at full size with no density scaling.
            inSampleSize = 1
            inScaled = false
        }
    }

    /**
     * Preferred color spaces are only applied on API 26+ and only when the request names one;
     * otherwise the decoder default stays.
     */
    private fun BitmapFactory.Options.applyColorSpace(request: ImageRequest) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val colorSpace = request.colorSpace
            if (colorSpace != null) {
                BitmapOptionsCompat.setPreferredColorSpace(this, colorSpace)
            }
        }
    }

    /**
     * Returns the same bitmap when no flip or rotation is needed. Otherwise it draws into a new
     * bitmap and recycles the input, so callers must use only the returned bitmap.
     */
    private fun Bitmap.applyExifTransformations(exifInfo: ExifInfo): Bitmap {
        var newBitmap = this
        if (exifInfo.flipped || exifInfo.rotation > 0) {
            val matrix =
                Matrix().apply {
                    // Flip and rotation both pivot on the centre, which can move the image off the
                    // origin; the bounds mapping below measures that shift.
                    val px = newBitmap.width / 2f
                    val py = newBitmap.height / 2f

                    if (exifInfo.flipped) {
                        postScale(-1f, 1f, px, py)
                    }

                    if (exifInfo.rotation > 0) {
                        postRotate(exifInfo.rotation.toFloat(), px, py)
                    }

                    // Example: a 400x300 bitmap rotated 90° maps to left 50, top -50, right 350,
                    // bottom 350. Translating by (-50, 50) places it at 0..300 by 0..400.
                    val bounds = RectF(0f, 0f, newBitmap.width.toFloat(), newBitmap.height.toFloat())
                    mapRect(bounds)
                    if (bounds.left != 0f || bounds.top != 0f) {
                        postTranslate(-bounds.left, -bounds.top)
                    }
                }
            val exifRotation = exifInfo.rotation
            val output =
                if (exifRotation == 90 || exifRotation == 270) {
                    Bitmap.createBitmap(newBitmap.height, newBitmap.width, newBitmap.config ?: Bitmap.Config.ARGB_8888)
                } else {
                    Bitmap.createBitmap(newBitmap.width, newBitmap.height, newBitmap.config ?: Bitmap.Config.ARGB_8888)
                }

            Canvas(output).drawBitmap(newBitmap, matrix, DecodeUtils.paint)
            // The source bitmap is recycled only after it has been drawn into output.
            newBitmap.recycle()
            newBitmap = output
        }
        return newBitmap
    }

    /**
     * Decodes the whole stream as a Movie, routing it through a FrameDelayRewritingSource when the
     * source enforces a minimum frame delay.
     */
    private fun decodeGifImage(): SuccessImage {
        val gifSource = target as GifSource
        val imageSource = gifSource.imageSource
        val source: BufferedSource =
            if (gifSource.enforceMinimumFrameDelay) {
                kotlin.jvm.internal.j_2.u(FrameDelayRewritingSource(imageSource.source()))
            } else {
                imageSource.source()
            }

        val movie: Movie? = source.use { Movie.decodeStream(it.inputStream()) }

        // A null Movie or one with a non-positive width or height fails with
        // IllegalStateException.
        check(movie != null && movie.width() > 0 && movie.height() > 0) {
            "Failed to decode GIF."
        }

        val request = gifSource.options
        // An opaque GIF may use RGB_565 when the request allows it; a HARDWARE request on API 26+
        // becomes ARGB_8888; otherwise the requested config is kept unchanged.
        val config =
            if (movie.isOpaque && request.allowRgb565) {
                Bitmap.Config.RGB_565
            } else if (Build.VERSION.SDK_INT >= 26 && request.config == Bitmap.Config.HARDWARE) {
                Bitmap.Config.ARGB_8888
            } else {
                request.config
            }
        val drawable = AnimatedImageDrawable(movie, config, request.scale)
        // When the parameter is absent the repeat count is -1; any value below -1 fails with
        // IllegalArgumentException.
        val repeatCount = request.parameters.value("coil#repeat_count") as Int? ?: -1
        require(repeatCount >= -1) { "Invalid repeatCount: $repeatCount" }
        drawable.repeatCount = repeatCount

        val start = request.parameters.value("coil#animation_start_callback") as NoArgFunction<*>?
        val end = request.parameters.value("coil#animation_end_callback") as NoArgFunction<*>?
        if (start != null || end != null) {
            drawable.callbacks.add(DrawableCallbacks(start, end))
        }

        drawable.setTransformations(
            request.parameters.value("coil#animated_transformation") as RoundedCornersAnimatedTransformation?,
        )

        // false because a GIF is never subsampled on this path.
        return SuccessImage(drawable, false)
    }

    /**
     * When a transformation is present and the movie has a size, the transformation's effect is
     * recorded into a Picture the size of the movie and its result is kept. Otherwise any previous
     * picture is cleared and the result is reset to UNCHANGED. Either way the drawable is
     * invalidated so it redraws.
     */
    private fun AnimatedImageDrawable.setTransformations(transformation: RoundedCornersAnimatedTransformation?) {
        if (transformation != null && movie.width() > 0 && movie.height() > 0) {
            val picture = Picture()
            transformResult = transformation.transform(picture.beginRecording(movie.width(), movie.height()))
            picture.endRecording()
            this.picture = picture
            hasTransformation = true
        } else {
            this.picture = null
            transformResult = TransformResult.UNCHANGED
            hasTransformation = false
        }
        invalidateSelf()
    }

    /**
     * Each branch casts target to its own fragment type. Every click kind without its own branch
     * here falls to initializeWorkoutList, which casts target to WorkoutListFragment.
     */
    fun dispatchClick() {
        when (kind) {
            // Hides the loading view first. An empty adapter then swaps the list for the empty
            // view with the date-range text and image, while a non-empty adapter hides the empty
            // view and shows the list.
            KIND_COACH_CLIENT_WORKOUTS_EMPTY_STATE -> {
                val fragment = target as CaltaDorWorkoutListFragment
                val binding = fragment.binding as SwipeListWithFilterBinding
                ViewHelpers.setRootVisible(binding.loadingView, "getRoot(...)", false)
                if (fragment.adapter.itemCount == 0) {
                    val binding1 = fragment.binding as SwipeListWithFilterBinding
                    ViewHelpers.setRootVisible(binding1.loadingView, "getRoot(...)", false)
                    Extensions.setVisible(binding1.rvCaltaDorWorkouts, false)
                    val emptyView = binding1.emptyView
                    Extensions.setVisible(emptyView.root, true)
                    val string = fragment.getString(R.string.no_workouts_found_in_the_specified_date_range)
                    emptyView.emptyText.setText(string)
                    emptyView.emptyImage.setImageResource(R.drawable.ic_empty_conversations)
                } else {
                    Extensions.setVisible(binding.emptyView.root, false)
                    Extensions.setVisible(binding.rvCaltaDorWorkouts, true)
                }
            }

            // KIND_ADD_EXERCISES_EMPTY_STATE is AddExercisesFragment.showExercises; KIND_ADD_HABIT_BACK_CLICK is
            // the back button's listener in AddHabitTaskFragment; the three intro dialogs are the linked videos'
            // listeners in CoachEditCircuitFragment, CoachEditExerciseFragment and CoachEditWarmUpOrCoolDownFragment.

            KIND_LOGIN_NAVIGATE_TO_SPLASH -> {
                (target as LoginUserFragment).viewModel.events().postValue(NavigateToSplash.INSTANCE)
            }

            // Only kinds 11, 12 and 17 reach the three onBackPressed overloads, chosen by the
            // target's fragment type.
            KIND_CONVERSATIONS_SEARCH_CLOSED ->
                onBackPressed(target as ConversationListFragment)

            KIND_GROUP_MESSAGES_REFRESH ->
                onBackPressed(target as GroupMessagesFragment)

            // KIND_PROGRESS_DATE_PICKER is AddProgressPictureFragment.showDatePicker.

            KIND_WEARABLES_FINISH ->
                onBackPressed(target as WearablesFragment)

            else ->
                initializeWorkoutList()
        }
    }

    /**
     * Logs a "workout_page_count" analytics event with the current page number and workout count,
     * but only while the list is not loading and the view model reports a current page.
     */
    private fun initializeWorkoutList() {
        val fragment = target as WorkoutListFragment
        if (!(fragment.binding as WorkoutListBinding).loadingLayout.isLoading) {
            val page = fragment.viewModel.currentPage()
            if (page != null) {
                val value = fragment.analytics
                // page holds numbers that are cast to Number and narrowed with toInt before they
                // go into the bundle.
                val intValue = (page.first as Number).toInt()
                val intValue1 = (page.second as Number).toInt()
                val bundle =
                    com.bumptech.glide.c_2.y(
                        KeyValuePair("workout_page", intValue),
                        KeyValuePair("workout_count", intValue1),
                    )
                value.firebaseAnalytics.a.zza("workout_page_count", bundle)
            }
        }
    }

    /**
     * Reloads conversations only when a non-blank search query was active, then clears the query.
     * It shows the tabs again and resets the search view to wrap-content width with zero start,
     * end and bottom margins.
     */
    private fun onBackPressed(t: ConversationListFragment) {
        val query = t.searchQuery
        // A null or blank query needs no reload, since the list was never filtered.
        if (!(query == null || StringsHelper.isBlank(query))) {
            t.loadConversations(null, true)
        }
        t.searchQuery = null

        val tabs = (t.binding as SwitchDispatcherBinding).segmentBar.segmentTabs as TabLayout
        Extensions.setVisible(tabs, true)
        ((t.binding as SwitchDispatcherBinding).segmentBar.segmentSearch as SearchView).e()
        val search: View = (t.binding as SwitchDispatcherBinding).segmentBar.segmentSearch as SearchView
        val params = search.layoutParams as ViewGroup.MarginLayoutParams
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT
        params.setMarginStart(t.resources.getDimensionPixelOffset(R.dimen.zero))
        params.setMarginEnd(t.resources.getDimensionPixelOffset(R.dimen.zero))
        params.bottomMargin = t.resources.getDimensionPixelOffset(R.dimen.zero)
        search.layoutParams = params
    }

    /**
     * Starts LoadGroupsBlock on the view model's scope with its io dispatcher, so the group reload
     * runs off the main thread.
     */
    private fun onBackPressed(t: GroupMessagesFragment) {
        val viewModel = t.viewModel
        CoroutineLauncher.launch(
            ViewModelScopes.viewModelScope(viewModel),
            viewModel.dispatchers.io(),
            null,
            LoadGroupsBlock(viewModel, null),
            2,
        )
    }

    /**
     * Finishes the activity hosting the wearables screen.
     */
    private fun onBackPressed(t: WearablesFragment) {
        t.requireActivity().finish()
    }

    /**
     * Looks up the disconnect button, then the provider name. missingId tracks the lookup that
     * failed, so the exception message names the right view; for example, a missing provider name
     * reports R.id.providerName. The root view must be a ConstraintLayout.
     */
    private fun connectedDeviceViewHolder(t: ExerciseStrengthViewHolder): ConnectedDeviceRowBinding {
        val rootView = t.view
        var missingId = R.id.disconnectButton
        val disconnectButton = kotlin.jvm.internal.j_2.F(rootView, R.id.disconnectButton) as Button?
        if (disconnectButton != null) {
            missingId = R.id.providerName
            val providerName = kotlin.jvm.internal.j_2.F(rootView, R.id.providerName) as TextView?
            if (providerName != null) {
                return ConnectedDeviceRowBinding(rootView as ConstraintLayout, disconnectButton, providerName)
            }
        }
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }

    /**
     * Kind codes that the constructor's kind is compared against; values without a constant here
     * fall through every when to its last branch.
     */
    private companion object {
        private const val KIND_COACH_CLIENT_WORKOUTS_EMPTY_STATE = 0
        private const val KIND_ADD_EXERCISES_EMPTY_STATE = 1
        private const val KIND_ADD_HABIT_BACK_CLICK = 2
        private const val KIND_CIRCUIT_INTRO_DIALOG = 3
        private const val KIND_EXERCISE_INTRO_DIALOG = 4
        private const val KIND_WARM_UP_COOL_DOWN_INTRO_DIALOG = 5
        private const val KIND_EXERCISE_LIST_NAV_CONTROLLER = 6
        private const val KIND_EXERCISE_GROUP_ITEM_BINDING = 7
        private const val KIND_FLOATING_OPTIONS_NAV_CONTROLLER = 8
        private const val KIND_LOGIN_NAVIGATE_TO_SPLASH = 9
        private const val KIND_LOGIN_STATE = 10
        private const val KIND_CONVERSATIONS_SEARCH_CLOSED = 11
        private const val KIND_GROUP_MESSAGES_REFRESH = 12
        private const val KIND_PROGRESS_DATE_PICKER = 16
        private const val KIND_WEARABLES_FINISH = 17
        private const val KIND_CONNECTED_DEVICE_BINDING = 18
        private const val KIND_WORKOUT_PAGE_ANALYTICS = 19
        private const val KIND_WORKOUT_RESULT_PARAMETERS = 20
        private const val KIND_STORE_STATE = 22
        private const val KIND_UPLOAD_QUEUE_ITEMS = 24
        private const val KIND_WEARABLE_GRAPHS = 25
        private const val KIND_IMAGE_COMPONENT = 26
        private const val KIND_BITMAP_IMAGE = 27
        private const val KIND_GIF_IMAGE = 28
    }
}
