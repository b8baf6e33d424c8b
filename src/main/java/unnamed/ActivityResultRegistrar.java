/*
 * Registers a result contract with a callback and returns a launcher for its input; the second
 * overload also names the ActivityResultRegistry to register with.
 */
package unnamed;

import androidx.activity.result.ActivityResultRegistry;

public interface ActivityResultRegistrar
{
    @ApiMarker
    <I, O> ResultLauncher<I> registerForActivityResult(@ApiMarker ResultContract<I, O> contract, @ApiMarker ResultCallback<O> callback);

    @ApiMarker
    <I, O> ResultLauncher<I> registerForActivityResult(@ApiMarker ResultContract<I, O> contract, @ApiMarker ActivityResultRegistry registry, @ApiMarker ResultCallback<O> callback);
}
