/*
 * Static helpers that dispose a session handle and read the session field from its owner.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class DataHelpers {

  public static final void disposeOf(@NonNull final SessionHandle disposable) {
    disposable.dispose();
  }

  @NonNull
  public static final SessionHandle getSession(@NonNull final SessionOwner thisval) {
    return thisval.session;
  }

  public static void onReset(SessionOwner owner) {
  }
}
