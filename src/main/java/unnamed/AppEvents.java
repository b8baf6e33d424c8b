/*
 * Collects receivers once each and prunes dead references on each registration.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The receivers (screens) registered for app events. Receivers are held weakly, so a finished
 * screen drops out without unregistering.
 */
public class AppEvents {
    private final List<WeakReference<Object>> receivers = new ArrayList<>();

    public synchronized void register(Object receiver) {
        Iterator<WeakReference<Object>> it = receivers.iterator();
        while (it.hasNext()) {
            // Cleared references met during the scan are pruned. A match by identity ends the
            // call, so one receiver is never listed twice, and entries after the match are not
            // pruned on that call.
            Object existing = it.next().get();
            if (existing == null) {
                it.remove();
            } else if (existing == receiver) {
                return;
            }
        }
        receivers.add(new WeakReference<>(receiver));
    }
}
