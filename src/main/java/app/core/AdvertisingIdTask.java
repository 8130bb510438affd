package app.core;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicReference;

public final class AdvertisingIdTask extends ReflectiveTask {
    public static final PackageReferenceCache<SignalInfo> identityCache = new PackageReferenceCache<>();
    public final Context appContext;
    public SignalOptions signalSource = null;

    public AdvertisingIdTask(MethodLoader methodLoader, String className, String methodName, AnalyticsEvent.EventBuilder eventBuilder, int index, Context context, SignalOptions signalSource) {
        super(methodLoader, className, methodName, eventBuilder, index, 27);
        this.appContext = context;
        this.signalSource = signalSource;
    }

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
        synchronized (advertisingId) {
            info = advertisingId.get();
            // A missing, empty or all-zero identifier is fetched again.
            if (info == null || TextChecks.isNullOrEmpty(info.identifier) || info.identifier.equals("") || info.identifier.equals("0000000000000000000000000000000000000000000000000000000000000000")) {
                needsRefresh = true;
            }
            if (needsRefresh) {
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
                info = new SignalInfo((String) this.method.invoke(null, this.appContext, Boolean.valueOf(origin == SignalOrigin.ENUM_SIGNAL_SOURCE_ADSHIELD)));
                if (TextChecks.isNullOrEmpty(info.identifier) || info.identifier.equals("")) {
                    switch (origin) {
                        case ENUM_SIGNAL_SOURCE_CALLER_PROVIDED:
                            info.identifier = this.signalSource.getCallerSignal().getValue();
                            break;
                        case ENUM_SIGNAL_SOURCE_GASS: {
                            String gassId = null;
                            try {
                                if (this.loader.eventFuture != null) {
                                    this.loader.eventFuture.get();
                                }
                                AnalyticsEvent analyticsEvent = this.loader.event;
                                if (analyticsEvent != null && analyticsEvent.hasIdentifier()) {
                                    gassId = analyticsEvent.getIdentifier();
                                }
                            } catch (InterruptedException e) {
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
                advertisingId.set(info);
            }
            info = advertisingId.get();
        }
        synchronized (this.builder) {
            if (info != null) {
                ProtoMessage.Builder identifierBuilder = this.builder;
                String identifier = info.identifier;
                if (identifierBuilder.isBuilt) {
                    identifierBuilder.copyOnWrite();
                    identifierBuilder.isBuilt = false;
                }
                AnalyticsEvent.setIdentifier((AnalyticsEvent) identifierBuilder.instance, identifier);
                ProtoMessage.Builder valueBuilder = this.builder;
                long signalValue = info.signalValue;
                if (valueBuilder.isBuilt) {
                    valueBuilder.copyOnWrite();
                    valueBuilder.isBuilt = false;
                }
                AnalyticsEvent event = (AnalyticsEvent) valueBuilder.instance;
                event.presenceBits |= 0x20000000;
                event.signalValue = signalValue;
                ProtoMessage.Builder firstBuilder = this.builder;
                String firstDetail = info.firstDetail;
                if (firstBuilder.isBuilt) {
                    firstBuilder.copyOnWrite();
                    firstBuilder.isBuilt = false;
                }
                ((AnalyticsEvent) firstBuilder.instance).setFirstDetail(firstDetail);
                ProtoMessage.Builder secondBuilder = this.builder;
                String secondDetail = info.secondDetail;
                if (secondBuilder.isBuilt) {
                    secondBuilder.copyOnWrite();
                    secondBuilder.isBuilt = false;
                }
                ((AnalyticsEvent) secondBuilder.instance).setSecondDetail(secondDetail);
                ProtoMessage.Builder thirdBuilder = this.builder;
                String thirdDetail = info.thirdDetail;
                if (thirdBuilder.isBuilt) {
                    thirdBuilder.copyOnWrite();
                    thirdBuilder.isBuilt = false;
                }
                ((AnalyticsEvent) thirdBuilder.instance).setThirdDetail(thirdDetail);
            }
        }
    }
}
