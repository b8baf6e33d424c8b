/*
 * Routes property-change events from two kinds of source, java.util.Observable objects and
 * native-backed SwiftObject instances, to registered Kotlin handlers. Registrations are grouped
 * under a hash key made of the property key and the source's hashCode. Each group holds its
 * handler entries and one monitoring record, and a per-object counter decides when the Java
 * observer is attached or detached. Observables reach the handlers through update with the
 * property key as the argument, and native code reaches them through notifyObserversFromSwift with
 * the hash key. stopNotifyObject removes every entry of a subscriber and tears down the attachment
 * of each group it empties.
 */
package com.renrovel.HWSDK;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Observable;
import java.util.Observer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import unnamed.HWRetainedByNative;
import unnamed.SwiftSignature;

@HWRetainedByNative
public final class HWObserverHelper implements Observer {
    /**
     * Set only by registerInstanceFromSwift; Companion.getInstance hands it out.
     */
    private static HWObserverHelper instance;
    public static final Companion Companion = new Companion();
    private long nativePointer;
    /**
     * Hash key to handler entries; one subscriber can hold several entries in a group as long as
     * each uses a different handler instance.
     */
    private final Map<String, ArrayList<ObserverHelperNotificationData>> _notificationDatasByHashKey = new HashMap<>();
    /**
     * Keeps the first monitoring record for each hash key, so stopNotifyObject can tell whether to
     * call deleteObserver or ask native code to remove its observer.
     */
    private final Map<String, ObserverHelperMonitoringData> _monitoringDatasByHashKey = new HashMap<>();
    /**
     * Keyed by the source's hashCode as a string; raised each time a registration leaves a group
     * with exactly one entry, and lowered when stopNotifyObject empties a group.
     */
    private final Map<String, MutableInteger> _counterByObjectKey = new HashMap<>();

    private HWObserverHelper() {
    }

    /**
     * Stores the native handle and publishes this object as the shared instance; until this runs,
     * Companion.getInstance throws.
     */
    private final void registerInstanceFromSwift(long nativePointer) {
        this.nativePointer = nativePointer;
        instance = this;
    }

    /**
     * The hash key must be the same string that was passed to addObserverOnSwift, so that it finds
     * the same group; this lookup runs without taking the lock.
     */
    public final void notifyObserversFromSwift(String hashKey) {
        List<ObserverHelperNotificationData> notificationDatas = _notificationDatasByHashKey.get(hashKey);
        if (notificationDatas != null) {
            // Handlers are invoked over a snapshot of the list
            for (ObserverHelperNotificationData notificationData : new ArrayList<>(notificationDatas)) {
                notificationData.getNotifyHandler().invoke();
            }
        }
    }

    /**
     * Observable variant; a null subscriber, key or observable skips registration and logs an
     * error. For example, key "speed" on an observable with hashCode 42 files the handler under
     * "speed_42".
     */
    public final void startNotifyObjectIfChangeProperty(Object notificationObject, String key, Observable observable,
            Function0<Unit> notifyHandler) {
        if (notificationObject != null && key != null && observable != null) {
            ObserverHelperNotificationData notificationData = new ObserverHelperNotificationData(notificationObject, notifyHandler);
            ObserverHelperAndroidMonitoringData androidMonitoringData = new ObserverHelperAndroidMonitoringData(observable, key);
            String hashKey = hashKeyForMonitoringObject(key, observable);
            synchronized (this) {
                // Groups are created lazily on the first registration for a hash key.
                ArrayList<ObserverHelperNotificationData> notificationDatas = _notificationDatasByHashKey.get(hashKey);
                if (notificationDatas == null) {
                    notificationDatas = new ArrayList<>();
                    _notificationDatasByHashKey.put(hashKey, notificationDatas);
                }
                // Duplicates are detected by reference equality, so the same subscriber with a new
                // lambda instance counts as a new entry.
                boolean isNewHandler = true;
                for (ObserverHelperNotificationData existingData : notificationDatas) {
                    if (existingData.getNotificationObject() == notificationData.getNotificationObject()
                            && existingData.getNotifyHandler() == notificationData.getNotifyHandler()) {
                        isNewHandler = false;
                        break;
                    }
                }
                if (isNewHandler) {
                    notificationDatas.add(notificationData);
                }
                // Later registrations for the same hash key reuse the first record.
                if (_monitoringDatasByHashKey.get(hashKey) == null) {
                    _monitoringDatasByHashKey.put(hashKey, androidMonitoringData);
                }
                // The observer is attached once per monitored object, counted across property keys
                if (notificationDatas.size() == 1) {
                    String objectKey = objectKeyForMonitoringObject(androidMonitoringData.getMonitoringObject());
                    MutableInteger counter = _counterByObjectKey.get(objectKey);
                    if (counter == null) {
                        counter = new MutableInteger(0);
                        _counterByObjectKey.put(objectKey, counter);
                    }
                    // The observer is attached only on the 0 to 1 transition; an Observable
                    // watched for keys "a" and "b" is added once and its counter ends at 2.
                    if (counter.getValue() == 0) {
                        androidMonitoringData.getMonitoringObject().addObserver(this);
                    }
                    counter.setValue(counter.getValue() + 1);
                }
                // Returning inside the lock skips the error log below.
                return;
            }
        }
        Log.e("ObserverHelper", "try to start notify object with null data");
    }

    /**
     * Works in two passes, collecting the changed keys first and removing groups afterwards,
     * because removing map entries while iterating keySet would throw
     * ConcurrentModificationException.
     */
    public final void stopNotifyObject(Object notificationObject) {
        List<String> changedHashKeys = new ArrayList<>();
        synchronized (this) {
            for (String hashKey : _notificationDatasByHashKey.keySet()) {
                ArrayList<ObserverHelperNotificationData> notificationDatas = _notificationDatasByHashKey.get(hashKey);
                // Matching is by identity, so every handler this subscriber registered in the
                // group goes, whatever its lambda.
                List<ObserverHelperNotificationData> removedDatas = new ArrayList<>();
                for (ObserverHelperNotificationData data : notificationDatas) {
                    if (data.getNotificationObject() == notificationObject) {
                        removedDatas.add(data);
                    }
                }
                if (removedDatas.size() > 0) {
                    changedHashKeys.add(hashKey);
                    notificationDatas.removeAll(removedDatas);
                }
            }
            for (String hashKey : changedHashKeys) {
                List<ObserverHelperNotificationData> notificationDatas = _notificationDatasByHashKey.get(hashKey);
                ObserverHelperMonitoringData monitoringData = _monitoringDatasByHashKey.get(hashKey);
                // Groups that still have other subscribers keep their attachment untouched.
                if (notificationDatas.size() == 0) {
                    String objectKey = null;
                    if (monitoringData instanceof ObserverHelperAndroidMonitoringData) {
                        objectKey = objectKeyForMonitoringObject(((ObserverHelperAndroidMonitoringData) monitoringData)
                                .getMonitoringObject());
                    } else if (monitoringData instanceof ObserverHelperSwiftMonitoringData) {
                        objectKey = objectKeyForMonitoringObject(((ObserverHelperSwiftMonitoringData) monitoringData)
                                .getMonitoringObject());
                    }
                    // Mirrors the increment in startNotifyObjectIfChangeProperty; an Observable is
                    // detached only when the last key for this object goes away, while a native
                    // observer is removed for each key.
                    MutableInteger counter = _counterByObjectKey.get(objectKey);
                    counter.setValue(counter.getValue() - 1);
                    // With the "a"/"b" example the counter is 2; emptying "a" lowers it to 1 and
                    // keeps the observer, and emptying "b" lowers it to 0 and calls
                    // deleteObserver.
                    if (counter.getValue() == 0 || monitoringData instanceof ObserverHelperSwiftMonitoringData) {
                        if (monitoringData instanceof ObserverHelperAndroidMonitoringData) {
                            ((ObserverHelperAndroidMonitoringData) monitoringData).getMonitoringObject().deleteObserver(this);
                        } else if (monitoringData instanceof ObserverHelperSwiftMonitoringData) {
                            removeObserversOnSwift(hashKey,
                                    ((ObserverHelperSwiftMonitoringData) monitoringData).getMonitoringObject().getNativePointer(),
                                    ((ObserverHelperSwiftMonitoringData) monitoringData).getPropertyKey());
                        }
                    }
                    // Both maps are cleared, so a later registration for this key starts a fresh
                    // group and attaches again.
                    _monitoringDatasByHashKey.remove(hashKey);
                    _notificationDatasByHashKey.remove(hashKey);
                }
            }
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // The Observable must pass the property key string to notifyObservers; the hash key is
        // rebuilt as key + "_" + o.hashCode(), matching the one used at registration. Any other
        // argument is logged and ignored.
        if (arg instanceof String) {
            String key = (String) arg;
            String hashKey = hashKeyForMonitoringObject(key, o);
            List<ObserverHelperNotificationData> notificationDatas = _notificationDatasByHashKey.get(hashKey);
            if (notificationDatas != null) {
                for (ObserverHelperNotificationData notificationData : new ArrayList<>(notificationDatas)) {
                    notificationData.getNotifyHandler().invoke();
                }
            }
        } else {
            Log.e("ObserverHelper", "observable object call update without string data");
        }
    }

    /**
     * SwiftObject variant; the grouping and deduplication are the same, but a native observer is
     * added for every group that becomes single-entry, whatever the counter, while the counter is
     * still raised so that the decrement in stopNotifyObject balances.
     */
    public final void startNotifyObjectIfChangeProperty(Object notificationObject, String key, SwiftObject monitoringData,
            Function0<Unit> notifyHandler) {
        if (notificationObject != null && key != null && monitoringData != null) {
            ObserverHelperNotificationData notificationData = new ObserverHelperNotificationData(notificationObject, notifyHandler);
            ObserverHelperSwiftMonitoringData swiftMonitoringData = new ObserverHelperSwiftMonitoringData(monitoringData, key);
            String hashKey = hashKeyForMonitoringObject(key, monitoringData);
            synchronized (this) {
                ArrayList<ObserverHelperNotificationData> notificationDatas = _notificationDatasByHashKey.get(hashKey);
                if (notificationDatas == null) {
                    notificationDatas = new ArrayList<>();
                    _notificationDatasByHashKey.put(hashKey, notificationDatas);
                }
                boolean isNewHandler = true;
                for (ObserverHelperNotificationData existingData : notificationDatas) {
                    if (existingData.getNotificationObject() == notificationData.getNotificationObject()
                            && existingData.getNotifyHandler() == notificationData.getNotifyHandler()) {
                        isNewHandler = false;
                        break;
                    }
                }
                if (isNewHandler) {
                    notificationDatas.add(notificationData);
                }
                if (_monitoringDatasByHashKey.get(hashKey) == null) {
                    _monitoringDatasByHashKey.put(hashKey, swiftMonitoringData);
                }
                if (notificationDatas.size() == 1) {
                    String objectKey = objectKeyForMonitoringObject(swiftMonitoringData.getMonitoringObject());
                    MutableInteger counter = _counterByObjectKey.get(objectKey);
                    if (counter == null) {
                        counter = new MutableInteger(0);
                        _counterByObjectKey.put(objectKey, counter);
                    }
                    // The hash key goes to native code so that its change callbacks can come back
                    // through notifyObserversFromSwift with the same key.
                    addObserverOnSwift(hashKey, monitoringData.getNativePointer(), key);
                    counter.setValue(counter.getValue() + 1);
                }
                return;
            }
        }
        Log.e("ObserverHelper", "try to start notify object with null data");
    }

    @SwiftSignature("addObserverFromAndroid(hashKey:objectPtr:key:)")
    private final native void addObserverOnSwift(String hashKey, long objectPtr, String key);

    /**
     * Sources with equal hashCode values share a group for the same property key.
     */
    private final String hashKeyForMonitoringObject(String key, Object observable) {
        return key + "_" + observable.hashCode();
    }

    private final String objectKeyForMonitoringObject(Object monitoringData) {
        return String.valueOf(monitoringData.hashCode());
    }

    @SwiftSignature("removeObserverFromAndroid(hashKey:objectPtr:key:)")
    private final native void removeObserversOnSwift(String hashKey, long objectPtr, String key);

    public final native void release();

    public static final class Companion {
        private Companion() {
        }

        /**
         * Throws NullPointerException if registerInstanceFromSwift has not run yet.
         */
        public final HWObserverHelper getInstance() {
            HWObserverHelper helper = HWObserverHelper.instance;
            return Objects.requireNonNull(helper);
        }
    }
}
