/*
 * Captures the application's data context once, at construction, and hands it to requests.
 */
package unnamed;

import com.renrovel.HWSDK.HWDataContext;
import com.renrovel.glass.managers.app.GlassApplication;

/**
 * What a request runs against: the SDK data context of the app.
 */
public class RequestParams {
    private final HWDataContext dataContext;

    public RequestParams() {
        // Read only here, so a data context set on the app later is not seen by this object.
        this.dataContext = GlassApplication.getDataContext(GlassApplication.getInstance());
    }

    public HWDataContext getDataContext() {
        return dataContext;
    }
}
