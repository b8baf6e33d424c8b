/*
 * Gives Android access to native self-tests: timer, directory, log, URL-request and thread tests,
 * where the thread tests run a block the caller supplies. The observer tests check property-change
 * notification in both directions. On the Android side, testObserversInAndroid registers this
 * object with the shared HWObserverHelper to watch one key on an AndroidObserverTest, and
 * testObserversInAndroidFinish undoes that, so the two calls come in pairs. Instances come from
 * the native static init, which is reachable through Companion.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;

import unnamed.Exported;
import kotlin.jvm.functions.Function0;
import unnamed.NativeClass;
import unnamed.ObjCBlock;
import unnamed.ObjCSelector;
import unnamed.SwiftProperty;
import kotlin.Unit;

@NativeClass
public final class AndroidTest {

    private long nativePointer;
    private AndroidTest() {}

    public final native void release();
    public final native void testTimer();
    public final native void testDirectories();
    public final native void testLog();

    public final native void testURLRequest();

    public final native void testMainThread(@NonNull @ObjCBlock HWCore.EmptyBlock code);
    public final native void testCallThread(@NonNull @ObjCBlock HWCore.EmptyBlock code);

    @NonNull
    public final native AndroidObserverTest testObserversStart();
    public final native void testObserversInSwift(@NonNull @ObjCBlock HWCore.EmptyBlock code);
    @ObjCSelector("testObserversFinish()")
    public final native void testObserversInSwiftFinish();

    @NonNull
    public final native HWErrorArray testArray();

    @NonNull
    public final native HWErrorArray testArray2();

    private final static @NonNull String ObservingKeyTest1 = null;
    private final static @NonNull String ObservingKeyTest2 = null;

    @SwiftProperty("ObservingKeyTest1")
    public final native static @NonNull String getObservingKeyTest1();

    @SwiftProperty("ObservingKeyTest2")
    public final native static @NonNull String getObservingKeyTest2();

    public final void testObserversInAndroid(@NonNull String key,
                                             @NonNull AndroidObserverTest obj,
                                             @NonNull Function0<Unit> completion) {
        // The lambda adapts the caller's Function0 to a Kotlin Unit-returning function, so it must
        // hand back Unit.INSTANCE. The completion runs each time the helper invokes this callback.
        HWObserverHelper.Companion.getInstance().startNotifyObjectIfChangeProperty(this, key, obj, () -> {
            completion.invoke();
            return Unit.INSTANCE;
        });
    }

    public final void testObserversInAndroidFinish() {
        // Passes only this test object, with no key or watched object, so it undoes the
        // registration made for this instance.
        HWObserverHelper.Companion.getInstance().stopNotifyObject(this);
    }

    @Exported
    @NonNull
    public final native static String getObservingKeyTestName();

    @Exported
    @NonNull
    public final native static AndroidTest init();

    public final static @NonNull Companion Companion = new Companion();
    public final static class Companion {
        private Companion() {}

        /**
         * These Companion accessors just call the static natives, so AndroidTest.Companion exposes
         * the same values.
         */
        @SwiftProperty("ObservingKeyTest1")
        @NonNull
        public final String getObservingKeyTest1() {
            return AndroidTest.getObservingKeyTest1();
        }

        @SwiftProperty("ObservingKeyTest2")
        @NonNull
        public final String getObservingKeyTest2() {
            return AndroidTest.getObservingKeyTest2();
        }

        @Exported
        @NonNull
        public final String getObservingKeyTestName() {
            return AndroidTest.getObservingKeyTestName();
        }

        @Exported
        @NonNull
        public final AndroidTest init() {
            return AndroidTest.init();
        }
    }
};
