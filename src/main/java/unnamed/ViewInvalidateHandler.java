/*
 * Redraws the attached View when it receives message code 0 and ignores other codes. After detach
 * clears the reference, later messages do nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

public class ViewInvalidateHandler extends Handler {

    public View view;

    public ViewInvalidateHandler(View view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Reading the field once means a detach between the null check and invalidate
                // cannot cause a null call.
                View view = this.view;
                if (view != null) {
                    view.invalidate();
                }
                break;
        }
    }

    public void detach() {
        view = null;
    }
}
