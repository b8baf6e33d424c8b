/*
 * Starts Firebase and fetches the messaging token asynchronously. The token field is filled only
 * when the fetch succeeds, so readers must accept null until then.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Registers the app for Firebase Cloud Messaging. setup starts Firebase from the app's resources
 * and asks for the messaging token, which is kept here. Without a Firebase configuration in the
 * resources there is no push: setup logs that and leaves the token null.
 */
public class PushManager {
    public final Context context;

    /**
     * Written only from the token task's listener on success, so it stays null until that task
     * completes, and a failed request leaves any earlier value in place.
     */
    public String token;

    public PushManager(Context context) {
        this.context = context;
    }

    public void setup() {
        if (FirebaseApp.initializeApp(context) == null) {
            Log.w("Notification", "Firebase is not configured, push notifications are off");
            return;
        }
        // getToken returns a Task whose listener runs later, so setup returns before the token is
        // known.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                if (task.isSuccessful()) {
                    token = task.getResult();
                    Log.d("Notification", "Push token: " + token);
                } else {
                    Log.e("Notification", "Push token request failed", task.getException());
                }
            }
        });
    }
}
