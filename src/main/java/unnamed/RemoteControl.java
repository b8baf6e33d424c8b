/*
 * Tracks whether an external D-pad or keyboard device is attached and routes its navigation keys
 * to three listener lists. InputManager calls the device callbacks, which compare the stored
 * connected flag with a fresh scan and broadcast only real changes. Screens feed key events in
 * through onKeyEvent, which sends each press to every registered listener in turn. Each list is
 * iterated over a copy, so a listener may register or unregister from inside its callback.
 */
package unnamed;

import android.content.Context;
import android.hardware.input.InputManager;
import android.view.InputDevice;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * The handheld remote (an external input device with a D-pad or keys). Screens register for its
 * events in the form they take them: the menu as a MenuListener, the previews as a
 * RemoteControlListener, the paged categories as PagerCallbacks. It counts as connected while
 * such a device is attached. The screen in front hands on its keys (onKeyEvent).
 */
public class RemoteControl implements InputManager.InputDeviceListener {
    private final InputManager inputManager;
    /**
     * Last state broadcast to listeners; each device event compares it with a fresh isConnected.
     * It stays false when there is no input service.
     */
    private boolean connected;
    private final List<MenuListener> menuListeners = new ArrayList<>();
    private final List<RemoteControlListener> previewListeners = new ArrayList<>();
    private final List<PagerCallbacks> pagerListeners = new ArrayList<>();

    public RemoteControl(Context context) {
        // Uses the application context, so the registration does not hold on to an activity.
        this.inputManager = (InputManager) context.getApplicationContext().getSystemService(Context.INPUT_SERVICE);
        if (inputManager != null) {
            // Read before registering so the first device event compares against the real state.
            connected = isConnected();
            // A null handler means callbacks arrive on the looper of the thread that registered.
            inputManager.registerInputDeviceListener(this, null);
        }
    }

    public boolean isConnected() {
        if (inputManager == null) {
            return false;
        }
        // Scans every input device; one match is enough.
        for (int id : inputManager.getInputDeviceIds()) {
            if (isRemote(id)) {
                return true;
            }
        }
        return false;
    }

    private boolean isRemote(int deviceId) {
        InputDevice device = inputManager != null ? inputManager.getInputDevice(deviceId) : null;
        // isExternal excludes built-in keys, and a keyboard source is enough even without a D-pad.
        return device != null && device.isExternal()
                && (device.supportsSource(InputDevice.SOURCE_DPAD) || device.supportsSource(InputDevice.SOURCE_KEYBOARD));
    }

    /**
     * A key the screen in front got, before its views: while screens are registered, the remote's
     * D-pad right, left, centre or enter and back go to them as their step forward or back,
     * selection or leave (when pressed; the release is taken too). True when the key was taken.
     */
    public boolean onKeyEvent(KeyEvent event) {
        int key = event.getKeyCode();
        if (key != KeyEvent.KEYCODE_DPAD_RIGHT && key != KeyEvent.KEYCODE_DPAD_LEFT && key != KeyEvent.KEYCODE_DPAD_CENTER
                && key != KeyEvent.KEYCODE_ENTER && key != KeyEvent.KEYCODE_BACK) {
            // Any other key passes through so the screen's views handle it.
            return false;
        }
        // Keys from devices that are not remotes, and keys while no listener of any kind is
        // registered, are not taken.
        if (!isRemote(event.getDeviceId()) || menuListeners.isEmpty() && previewListeners.isEmpty() && pagerListeners.isEmpty()) {
            return false;
        }
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            // Anything but a press, such as the release, is taken but not dispatched, so each
            // press reaches the listeners once.
            return true;
        }
        // Iterating over copies stops a listener that adds or removes itself mid-call from causing
        // a ConcurrentModificationException.
        for (MenuListener listener : new ArrayList<>(menuListeners)) {
            if (key == KeyEvent.KEYCODE_DPAD_RIGHT) {
                listener.onNext();
            } else if (key == KeyEvent.KEYCODE_DPAD_LEFT) {
                listener.onPrevious();
            } else if (key == KeyEvent.KEYCODE_BACK) {
                listener.onDismiss();
            } else {
                // Only centre and enter reach this branch, so both keys mean select; the two loops
                // below split the keys the same way.
                listener.onSelect();
            }
        }
        for (RemoteControlListener listener : new ArrayList<>(previewListeners)) {
            if (key == KeyEvent.KEYCODE_DPAD_RIGHT) {
                listener.onNext();
            } else if (key == KeyEvent.KEYCODE_DPAD_LEFT) {
                listener.onPrevious();
            } else if (key == KeyEvent.KEYCODE_BACK) {
                listener.onBack();
            } else {
                listener.onSelect();
            }
        }
        for (PagerCallbacks listener : new ArrayList<>(pagerListeners)) {
            if (key == KeyEvent.KEYCODE_DPAD_RIGHT) {
                listener.onNextPage();
            } else if (key == KeyEvent.KEYCODE_DPAD_LEFT) {
                listener.onPreviousPage();
            } else if (key == KeyEvent.KEYCODE_BACK) {
                listener.onClose();
            } else {
                listener.onReset();
            }
        }
        return true;
    }

    @Override
    public void onInputDeviceAdded(int deviceId) {
        // Added and removed devices go through the same change check.
        onInputDeviceChanged(deviceId);
    }

    @Override
    public void onInputDeviceRemoved(int deviceId) {
        onInputDeviceChanged(deviceId);
    }

    /**
     * A device came, went or changed: the screens hear when the remote's connection changed.
     */
    @Override
    public void onInputDeviceChanged(int deviceId) {
        // Comparing with a fresh scan ignores events for unrelated devices and repeated
        // notifications for the same state.
        if (connected == isConnected()) {
            return;
        }
        // Flipping is enough because the check above showed that the scan differs from connected.
        connected = !connected;
        for (MenuListener listener : new ArrayList<>(menuListeners)) {
            listener.onConnectionChanged(connected);
        }
        for (RemoteControlListener listener : new ArrayList<>(previewListeners)) {
            listener.onConnectionChanged(connected);
        }
        for (PagerCallbacks listener : new ArrayList<>(pagerListeners)) {
            listener.onConnectionChanged(connected);
        }
    }

    public void addListener(MenuListener listener) {
        // Duplicate registrations are ignored, so each listener hears an event once; removing an
        // absent listener does nothing.
        if (!menuListeners.contains(listener)) {
            menuListeners.add(listener);
        }
    }

    public void removeListener(MenuListener listener) {
        menuListeners.remove(listener);
    }

    public void addListener(RemoteControlListener listener) {
        if (!previewListeners.contains(listener)) {
            previewListeners.add(listener);
        }
    }

    public void removeListener(RemoteControlListener listener) {
        previewListeners.remove(listener);
    }

    public void register(PagerCallbacks callbacks) {
        if (!pagerListeners.contains(callbacks)) {
            pagerListeners.add(callbacks);
        }
    }

    public void unregister(PagerCallbacks callbacks) {
        pagerListeners.remove(callbacks);
    }
}
