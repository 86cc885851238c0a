/*
 * Implements many small callback interfaces in one class: opening and closing files, turning GIF
 * drawables into bytes, resetting pooled lists, setting up media sources, a disk cache that keeps
 * nothing, instance providers, JSON settings parsing, component wrapping and object construction.
 * Most methods behave the same for every instance. Only get, initializeExtractor,
 * initializeRetriever and construct branch on $r8$classId, which the constructor sets once. An id
 * that matches no case in a switch takes its default branch without any error.
 */
package app.request;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;
import android.os.ParcelFileDescriptor;

import activity.ActivityListener;

import app.image.Key;
import app.image.Options;

import bytes.SafeArray;

import cache.DiskCacheWriter;
import cache.Resource;

import com.google.firebase.components.ComponentRegistrar;

import components.Component;
import components.ComponentRegistrarProcessor;

import config.ProviderConfig;

import diskcache.DiskCache;

import errors.ErrorHandler;

import executor.SerialExecutor;

import features.FeatureFlags;

import gif.GifDrawable;

import gifdecoder.GifDecoder;

import io.sentry.u0_2;
import io.sentry.v3_2;

import j$.util.concurrent.ConcurrentHashMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import json.LinkedTreeMap;
import json.ObjectConstructor;

import logging.EventLogger;

import opener.FileOpener;

import org.json.JSONException;
import org.json.JSONObject;

import pool.PoolResetter;

import provided.ProvidedValue;

import provider.InstanceProvider;

import reporting.RequestDetails;

import resource.BytesResource;
import resource.MediaInitializer;

import session.SessionData;

import settings.Settings;
import settings.SettingsJsonTransform;

import time.CurrentTimeProvider;

import tracing.TracedFactory;

import transcode.ResourceTranscoder;

public class SwitchingProvider implements FileOpener, ResourceTranscoder, PoolResetter, MediaInitializer, DiskCache,
        InstanceProvider, EventLogger, ActivityListener, ErrorHandler, SettingsJsonTransform,
        ComponentRegistrarProcessor, ObjectConstructor, u0_2 {
    // Selects which of the merged implementations the shared methods run.
    public int $r8$classId;

    /**
     * Any int is accepted without a check; ids that match no switch case fall to the default
     * branches.
     */
    public SwitchingProvider(int classId) {
        $r8$classId = classId;
    }

    @Override
    public final Class getDataClass() {
        return InputStream.class;
    }

    @Override
    public final void clear() {}

    /**
     * Produces a BytesResource holding the decoder's raw encoded data, reached through the
     * drawable's state, frame loader and decoder. The resource must hold a GifDrawable whose
     * decoder is a GifDecoder; otherwise the casts throw ClassCastException.
     */
    @Override
    public final Resource transcode(Resource resource, Options options) {
        ByteBuffer buffer = ((GifDecoder) ((GifDrawable) resource.get()).state.frameLoader.decoder).rawData.asReadOnlyBuffer();
        SafeArray safeArray;
        if (!buffer.isReadOnly() && buffer.hasArray()) {
            byte[] array = buffer.array();
            int arrayOffset = buffer.arrayOffset();
            int limit = buffer.limit();
            safeArray = new SafeArray(array, arrayOffset, limit);
        } else {
            safeArray = null;
        }
        byte[] bytes;
        // The backing array is reused only when it spans the buffer exactly: a 1024-byte array
        // with offset 0 and limit 1024 is returned as is, while a limit of 800 leads to a copy
        // into a new 800-byte array.
        if (safeArray != null && safeArray.offset == 0 && safeArray.limit == ((byte[]) safeArray.data).length) {
            bytes = buffer.array();
        } else {
            // Copies through a fresh view rewound to 0, so the bytes start at the buffer's
            // beginning whatever its position was, and the position of the source buffer does not
            // move.
            ByteBuffer readOnlyBuffer = buffer.asReadOnlyBuffer();
            bytes = new byte[readOnlyBuffer.limit()];
            ((Buffer) readOnlyBuffer).position(0);
            readOnlyBuffer.get(bytes);
        }
        return new BytesResource(bytes);
    }

    @Override
    public final String getName() {
        return null;
    }

    /**
     * Keeps the registrar's component order. A component with a non-null name is rebuilt with
     * every field kept except its factory, which becomes a TracedFactory wrapping the original
     * component; unnamed components pass through unchanged. An empty registrar yields an empty
     * list.
     */
    @Override
    public final List processRegistrar(ComponentRegistrar registrar) {
        ArrayList list = new ArrayList<>();
        for (Component component : (List<Component>) registrar.getComponents()) {
            String name = component.name;
            if (name != null) {
                TracedFactory factory = new TracedFactory(name, 1, component);
                component = new Component(name, component.providedInterfaces, component.dependencies,
                        component.instantiation, component.type, factory, component.publishedEvents);
            }
            list.add(component);
        }
        return list;
    }

    @Override
    public final void onActivityChanged(Activity activity) {}

    /**
     * FileInputStream throws FileNotFoundException when the file is missing, is a directory or
     * cannot be opened; close releases the stream.
     */
    @Override
    public final Object open(File file) throws FileNotFoundException {
        return new FileInputStream(file);
    }

    @Override
    public final Object get() {
        // Id 13 builds a new SerialExecutor over a fresh single-thread executor on every call,
        // while every other id returns the shared ProvidedValue.INSTANCE.
        switch ($r8$classId) {
            case 13:
                return new SerialExecutor(Executors.newSingleThreadExecutor(), 1);
            default:
                {
                    ProvidedValue instance = ProvidedValue.INSTANCE;
                    if (instance == null) {
                        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                    }
                    return instance;
                }
        }
    }

    @Override
    public final void initializeExtractor(MediaExtractor extractor, Object source) throws IOException {
        // Id 7, which the no-argument constructor sets, treats source as an AssetFileDescriptor
        // and reads only its slice, from the start offset for its length. Any other id expects a
        // ParcelFileDescriptor and uses the whole file, and a source of the wrong type throws
        // ClassCastException.
        switch ($r8$classId) {
            case 7:
                {
                    AssetFileDescriptor descriptor = (AssetFileDescriptor) source;
                    extractor.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(),
                            descriptor.getLength());
                    return;
                }
            default:
                extractor.setDataSource(((ParcelFileDescriptor) source).getFileDescriptor());
                return;
        }
    }

    /**
     * Writes are discarded and get(Key) returns null for every key, so this cache never gives back
     * a stored file.
     */
    @Override
    public final void put(Key key, DiskCacheWriter writer) {}

    @Override
    public final io.sentry.transport.h_2 j(v3_2 options, RequestDetails requestDetails) {
        return new io.sentry.transport.e_2(options, new io.sentry.transport.o_2(options), options.getTransportGate(),
                requestDetails);
    }

    @Override
    public final File get(Key key) {
        return null;
    }

    /**
     * Empties the pooled list in place so it can be reused; the object must be a List.
     */
    @Override
    public final void reset(Object o) {
        ((List) o).clear();
    }

    @Override
    public final void record(long timestamp, String message) {}

    @Override
    public final Settings buildFromJson(CurrentTimeProvider currentTimeProvider, JSONObject object) throws JSONException {
        // Defaults fill every optional key: a 3600-second cache, 10.0 uploads per minute, a
        // backoff base of 1.2 and 60-second steps. The features object is required, and
        // getJSONObject throws JSONException without it.
        object.optInt("settings_version", 0);
        int cacheDuration = object.optInt("cache_duration", 3600);
        double uploadRate = object.optDouble("on_demand_upload_rate_per_minute", 10.0);
        double backoffBase = object.optDouble("on_demand_backoff_base", 1.2);
        int backoffStepDuration = object.optInt("on_demand_backoff_step_duration_seconds", 60);
        SessionData sessionData;
        if (object.has("session")) {
            int maxCustomExceptionEvents = object.getJSONObject("session").optInt("max_custom_exception_events", 8);
            sessionData = new SessionData(maxCustomExceptionEvents, 4);
        } else {
            // Without a session object the limit is read from an empty JSONObject, so it is always
            // the default 8.
            int maxCustomExceptionEvents = new JSONObject().optInt("max_custom_exception_events", 8);
            sessionData = new SessionData(maxCustomExceptionEvents, 4);
        }
        JSONObject features = object.getJSONObject("features");
        boolean collectReports = features.optBoolean("collect_reports", true);
        boolean collectAnrs = features.optBoolean("collect_anrs", false);
        boolean collectBuildIds = features.optBoolean("collect_build_ids", false);
        FeatureFlags featureFlags = new FeatureFlags(collectReports, collectAnrs, collectBuildIds);
        long cacheDurationSeconds = cacheDuration;
        long expiresAt;
        // An explicit expires_at is used as given. Otherwise expiry is now plus the duration in
        // milliseconds, computed in long: 3600 seconds adds 3,600,000 ms, and 3,000,000 seconds
        // adds 3,000,000,000 ms, which would overflow an int.
        if (object.has("expires_at")) {
            expiresAt = object.optLong("expires_at");
        } else {
            expiresAt = cacheDurationSeconds * 1000L + System.currentTimeMillis();
        }
        return new Settings(expiresAt, sessionData, featureFlags, uploadRate, backoffBase, backoffStepDuration);
    }

    public float getScaleFactor(float f, float f1) {
        return 1.0F;
    }

    @Override
    public final void close(Object o) throws IOException {
        ((InputStream) o).close();
    }

    /**
     * Wraps any throwable, checked or not, in a RuntimeException that keeps it as the cause, so it
     * reaches the caller unchecked.
     */
    @Override
    public final void handleThrowable(Throwable e) {
        throw new RuntimeException("Request threw uncaught throwable", e);
    }

    @Override
    public final void initializeRetriever(MediaMetadataRetriever retriever, Object source) {
        switch ($r8$classId) {
            case 7:
                {
                    AssetFileDescriptor descriptor = (AssetFileDescriptor) source;
                    retriever.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(),
                            descriptor.getLength());
                    return;
                }
            default:
                retriever.setDataSource(((ParcelFileDescriptor) source).getFileDescriptor());
                return;
        }
    }

    @Override
    public final Object construct() {
        // Id 24 builds an ArrayDeque, id 25 a concurrent hash map, and any other id a
        // LinkedTreeMap. Every call returns a new object.
        switch ($r8$classId) {
            case 24:
                return new ArrayDeque<>();
            case 25:
                return new ConcurrentHashMap<>();
            default:
                return new LinkedTreeMap(true);
        }
    }

    /**
     * The overload chosen sets the id: 16 for a ProviderConfig, 17 for a RequestSource, 7 with no
     * argument and 15 for any other object.
     */
    public SwitchingProvider(ProviderConfig config) {
        this(16);
    }

    public SwitchingProvider(RequestSource source) {
        this(17);
    }

    public SwitchingProvider() {
        this(7);
    }

    public SwitchingProvider(Object o) {
        this(15);
    }
}
