package unnamed;

import android.content.Context;
import android.hardware.input.InputManager;
import android.view.InputDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * The handheld remote (an external input device with a D-pad or keys). Screens register for its
 * events in the form they take them: the menu as a MenuListener, the previews as a
 * RemoteControlListener, the paged categories as PagerCallbacks. It counts as connected while
 * such a device is attached.
 */
public class RemoteControl {
    private final InputManager inputManager;
    private final List<MenuListener> menuListeners = new ArrayList<>();
    private final List<RemoteControlListener> previewListeners = new ArrayList<>();
    private final List<PagerCallbacks> pagerListeners = new ArrayList<>();

    public RemoteControl(Context context) {
        this.inputManager = (InputManager) context.getApplicationContext().getSystemService(Context.INPUT_SERVICE);
    }

    public boolean isConnected() {
        if (inputManager == null) {
            return false;
        }
        for (int id : inputManager.getInputDeviceIds()) {
            InputDevice device = inputManager.getInputDevice(id);
            if (device != null && device.isExternal()
                    && (device.supportsSource(InputDevice.SOURCE_DPAD) || device.supportsSource(InputDevice.SOURCE_KEYBOARD))) {
                return true;
            }
        }
        return false;
    }

    public void addListener(MenuListener listener) {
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
