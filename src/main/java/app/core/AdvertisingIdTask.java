/*
 * Fetches an identifier through a reflected static method, caches it per package name, and copies
 * it with its companion values into a shared event builder. invokeMethod first takes the cache's
 * per-package reference and, under its lock, either reuses a stored SignalInfo or builds a new
 * one. To build one it picks a source, invokes the method, and falls back to a caller-supplied
 * value or the loader's event identifier when the call yields nothing. It then locks the builder
 * and writes the identifier, signal value and three detail strings into the builder's instance.
 */
package app.core;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicReference;

public final class AdvertisingIdTask extends ReflectiveTask {
    /**
     * Static and keyed by package name, so every task for the same app shares one cached result.
     */
    public static final PackageReferenceCache<SignalInfo> identityCache = new PackageReferenceCache<>();
    public final Context appContext;
    /**
     * May be null; extractCallerId and the source choice then see neither a caller signal nor a
     * preferred source.
     */
    public SignalOptions signalSource = null;

    public AdvertisingIdTask(MethodLoader methodLoader, String className, String methodName, AnalyticsEvent.EventBuilder eventBuilder, int index, Context context, SignalOptions signalSource) {
        super(methodLoader, className, methodName, eventBuilder, index, 27);
        this.appContext = context;
        this.signalSource = signalSource;
    }

    /**
     * Yields the caller's value only when options is non-null, has a caller signal and that value
     * is non-empty; a present but empty value gives null.
     */
    public static String extractCallerId(SignalOptions options) {
        return (options != null && options.hasCallerSignal() && !TextChecks.isNullOrEmpty(options.getCallerSignal().getValue())) ? options.getCallerSignal().getValue() : null;
    }

    @Override
    public final void invokeMethod() throws IllegalAccessException, InvocationTargetException {
        AtomicReference<SignalInfo> advertisingId;
        SignalInfo info;
        boolean needsRefresh = false;
        SignalOrigin origin;
        advertisingId = identityCache.referenceFor(this.appContext.getPackageName());
        // Locking the shared per-package reference makes concurrent tasks for one app wait for a
        // single fetch instead of each invoking the method.
        synchronized (advertisingId) {
            info = advertisingId.get();
            // A missing, empty or all-zero identifier is fetched again.
            if (info == null || TextChecks.isNullOrEmpty(info.identifier) || info.identifier.equals("") || info.identifier.equals("0000000000000000000000000000000000000000000000000000000000000000")) {
                needsRefresh = true;
            }
            if (needsRefresh) {
                // Source priority: a non-empty caller value wins; GASS needs no caller value, a
                // preferred source of GASS and the loader's gassEnabled flag; everything else
                // falls to ADSHIELD.
                String callerId = extractCallerId(this.signalSource);
                if (!TextChecks.isNullOrEmpty(callerId)) {
                    origin = SignalOrigin.ENUM_SIGNAL_SOURCE_CALLER_PROVIDED;
                } else {
                    SignalOptions options = this.signalSource;
                    if ((TextChecks.isNullOrEmpty(extractCallerId(options)) && options != null && options.hasPreferredSource() && options.getPreferredSource().getSource() == SignalOrigin.ENUM_SIGNAL_SOURCE_GASS) && this.loader.gassEnabled) {
                        origin = SignalOrigin.ENUM_SIGNAL_SOURCE_GASS;
                    } else {
                        origin = SignalOrigin.ENUM_SIGNAL_SOURCE_ADSHIELD;
                    }
                }
                // The reflected method is static, so the receiver is null; it takes the context
                // and a flag that is true only for the ADSHIELD origin, and its String result is
                // wrapped in a new SignalInfo.
                info = new SignalInfo((String) this.method.invoke(null, this.appContext, Boolean.valueOf(origin == SignalOrigin.ENUM_SIGNAL_SOURCE_ADSHIELD)));
                // Fallback for an empty result: caller origin copies the caller's value, GASS
                // origin tries the loader's event identifier, and ADSHIELD leaves the identifier
                // empty.
                if (TextChecks.isNullOrEmpty(info.identifier) || info.identifier.equals("")) {
                    switch (origin) {
                        case ENUM_SIGNAL_SOURCE_CALLER_PROVIDED:
                            info.identifier = this.signalSource.getCallerSignal().getValue();
                            break;
                        case ENUM_SIGNAL_SOURCE_GASS: {
                            String gassId = null;
                            try {
                                if (this.loader.eventFuture != null) {
                                    // Blocks until the loader's event work finishes, so that
                                    // loader.event is read only after it has been filled in.
                                    this.loader.eventFuture.get();
                                }
                                AnalyticsEvent analyticsEvent = this.loader.event;
                                if (analyticsEvent != null && analyticsEvent.hasIdentifier()) {
                                    gassId = analyticsEvent.getIdentifier();
                                }
                            } catch (InterruptedException e) {
                                // Restores the interrupt flag for code further up the stack;
                                // gassId stays null, so the identifier is left empty.
                                Thread.currentThread().interrupt();
                            } catch (ExecutionException ignored) {
                            }
                            if (!TextChecks.isNullOrEmpty(gassId)) {
                                info.identifier = gassId;
                            }
                            break;
                        }
                        default:
                            break;
                    }
                }
                // Stored even when the identifier is still empty, so the next call fails the cache
                // check and fetches again.
                advertisingId.set(info);
            }
            // Read back under the lock, so info holds the cached value whether or not a refresh
            // just ran.
            info = advertisingId.get();
        }
        // The builder is shared with other tasks; holding its lock keeps each check-and-write on
        // its instance from interleaving with theirs.
        synchronized (this.builder) {
            if (info != null) {
                String identifier = info.identifier;
                // This check comes before every write: if isBuilt is set, copyOnWrite is called
                // and the flag cleared before the instance is touched.
                if (this.builder.isBuilt) {
                    this.builder.copyOnWrite();
                    this.builder.isBuilt = false;
                }
                AnalyticsEvent.setIdentifier((AnalyticsEvent) this.builder.instance, identifier);
                long signalValue = info.signalValue;
                if (this.builder.isBuilt) {
                    this.builder.copyOnWrite();
                    this.builder.isBuilt = false;
                }
                AnalyticsEvent event = (AnalyticsEvent) this.builder.instance;
                // This field is written directly rather than through a setter, so its presence bit
                // is set by hand next to the value.
                event.presenceBits |= 0x20000000;
                event.signalValue = signalValue;
                String firstDetail = info.firstDetail;
                if (this.builder.isBuilt) {
                    this.builder.copyOnWrite();
                    this.builder.isBuilt = false;
                }
                ((AnalyticsEvent) this.builder.instance).setFirstDetail(firstDetail);
                String secondDetail = info.secondDetail;
                if (this.builder.isBuilt) {
                    this.builder.copyOnWrite();
                    this.builder.isBuilt = false;
                }
                ((AnalyticsEvent) this.builder.instance).setSecondDetail(secondDetail);
                String thirdDetail = info.thirdDetail;
                if (this.builder.isBuilt) {
                    this.builder.copyOnWrite();
                    this.builder.isBuilt = false;
                }
                ((AnalyticsEvent) this.builder.instance).setThirdDetail(thirdDetail);
            }
        }
    }
}
