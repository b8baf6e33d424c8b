/*
 * Wraps the GlassApplication in one final public field, so a holder of this object reads the
 * application directly, with no getter.
 */
package unnamed;

import com.renrovel.glass.managers.app.GlassApplication;

/**
 * UI side of the app that the main session (NavigationController) is created with: the
 * application, which holds the navigator, the presenters and the pages' shared state.
 */
public class ApplicationUIContext {
    public final GlassApplication application;

    public ApplicationUIContext(GlassApplication application) {
        this.application = application;
    }
}
