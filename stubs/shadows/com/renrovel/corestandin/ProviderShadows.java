/*
 * Part of the native core's stand-in (see CoreStandIn): the core's side of the providers that
 * AndroidSystemConfiguration.init hands to it, and of the map provider. The core makes its tasks
 * through those providers, keeps each task's bridge under the task's ID and starts it. The shadows
 * build the task objects and the URL task wrapper and answer the getters of the values the core
 * hands to the providers (its language, audio files, placemarks, tracks) from the values given.
 * The static methods are the core's calls: fetch a URL, search the addresses at a location, say a
 * phrase, play a sound file, and load a map provider and give it placemarks and tracks.
 */
package com.renrovel.corestandin;

import com.renrovel.HWSDK.AndroidAudioPlayFileTask;
import com.renrovel.HWSDK.AndroidAudioPlayFileTaskBridgeImpl;
import com.renrovel.HWSDK.AndroidAudioProvider;
import com.renrovel.HWSDK.AndroidAudioVoiceSynthesizeTask;
import com.renrovel.HWSDK.AndroidAudioVoiceSynthesizeTaskBridgeImpl;
import com.renrovel.HWSDK.AndroidHW2DMapProvider;
import com.renrovel.HWSDK.AndroidURLTaskImplementation;
import com.renrovel.HWSDK.AndroidURLTaskProvider;
import com.renrovel.HWSDK.DataActionHandler;
import com.renrovel.HWSDK.DoubleActionHandler;
import com.renrovel.HWSDK.EmptyActionHandler;
import com.renrovel.HWSDK.ErrorActionHandler;
import com.renrovel.HWSDK.GoogleGeocodingService;
import com.renrovel.HWSDK.GoogleGetAddressByLocationTask;
import com.renrovel.HWSDK.GoogleGetAddressByLocationTaskBridgeImpl;
import com.renrovel.HWSDK.GoogleGetAddressByNameTask;
import com.renrovel.HWSDK.GoogleGetAddressByNameTaskBridgeImpl;
import com.renrovel.HWSDK.HW2DMapPlacemark;
import com.renrovel.HWSDK.HW2DMapProviderActionHandler;
import com.renrovel.HWSDK.HW2DMapTrack;
import com.renrovel.HWSDK.HWAudioFile;
import com.renrovel.HWSDK.HWAudioFileType;
import com.renrovel.HWSDK.HWAudioHelperVoiceRate;
import com.renrovel.HWSDK.HWAudioHelperVoiceVolume;
import com.renrovel.HWSDK.HWCore;
import com.renrovel.HWSDK.HWError;
import com.renrovel.HWSDK.HWGeoAddress;
import com.renrovel.HWSDK.HWGeoLocationCorrector;
import com.renrovel.HWSDK.HWLanguage;
import com.renrovel.HWSDK.HWLanguageEncoding;
import com.renrovel.HWSDK.HWLocation;
import com.renrovel.HWSDK.HWURLTaskImplementationWrapper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

public final class ProviderShadows {
    private ProviderShadows() {
    }

    /** The bridges of the tasks the core made, by task ID. */
    private static final Map<Long, Object> bridges = new HashMap<>();
    private static long lastTaskID;

    static void reset() {
        bridges.clear();
    }

    private static synchronized long keep(Object bridge) {
        bridges.put(++lastTaskID, bridge);
        return lastTaskID;
    }

    /** The bridge of the task the core made under this ID. */
    public static synchronized <B> B bridge(long taskID) {
        return (B) bridges.get(taskID);
    }

    /** Starts the task as the core does: its bridge's start, with done as the completion. */
    static void start(long taskID, HWCore.ErrorBlock done) {
        ReflectionHelpers.callInstanceMethod(bridge(taskID), "start",
                ClassParameter.from(ErrorActionHandler.class, CoreStandIn.handle(ErrorActionHandler.class, done)));
    }

    /** The core's language: its language setting, in the device's country. */
    static HWLanguage language() {
        HWLanguage language = CoreStandIn.make(HWLanguage.class);
        ((ShadowHWLanguage) Shadow.extract(language)).locale =
                new Locale(Settings.selectedValue("language"), Locale.getDefault().getCountry());
        return language;
    }

    /** A completion handle of the core's for a provider's call. */
    public static ErrorActionHandler completion(HWCore.ErrorBlock done) {
        return CoreStandIn.handle(ErrorActionHandler.class, done);
    }

    /** Fetches url with a task of the URL task provider; done gets the body (null when none came) and the error. */
    public static void fetch(String url, BiConsumer<ByteBuffer, HWError> done) {
        HWURLTaskImplementationWrapper wrapper =
                CoreStandIn.provider(AndroidURLTaskProvider.class).makeTaskImplementation();
        AndroidURLTaskImplementation task =
                ((ShadowHWURLTaskImplementationWrapper) Shadow.extract(wrapper)).implementation;
        ByteBuffer[] body = new ByteBuffer[1];
        task.makeRequest(url, "GET", "", "", 10, false);
        task.prepare(CoreStandIn.make(DoubleActionHandler.class),
                CoreStandIn.handle(DataActionHandler.class, (Consumer<ByteBuffer>) buffer -> body[0] = buffer),
                completion(error -> done.accept(body[0], error)), null);
        task.start();
    }

    /**
     * Searches the addresses at location with a task of the geocoding service, started after the
     * caller returns; done gets the addresses the task returned and its error. Returns the task's ID.
     */
    public static long search(HWLocation location, BiConsumer<List<HWGeoAddress>, HWError> done) {
        long taskID = CoreStandIn.provider(GoogleGeocodingService.class).makeTaskForSearch(location, language());
        GoogleGetAddressByLocationTaskBridgeImpl bridge = bridge(taskID);
        CoreStandIn.later(() -> start(taskID, error -> done.accept(bridge.getReturnedAddresses(), error)));
        return taskID;
    }

    /** Sets the music volume to level, a fraction of its maximum, through the audio provider. */
    public static void setVolume(double level, HWCore.ErrorBlock done) {
        CoreStandIn.provider(AndroidAudioProvider.class).setCurrentVolume(level, completion(done));
    }

    /** Says phrase in the core's language with a voice task of the audio provider. */
    public static void say(String phrase, HWCore.ErrorBlock done) {
        start(CoreStandIn.provider(AndroidAudioProvider.class).getVoiceSynthesizeTask(phrase, language(),
                HWAudioHelperVoiceVolume.VolumeNormal, HWAudioHelperVoiceRate.VoiceRateNorma,
                CoreStandIn.make(EmptyActionHandler.class)), done);
    }

    /** Plays the sound file name.extension with a play-file task of the audio provider. */
    public static void play(String name, String extension, HWAudioFileType type, HWCore.ErrorBlock done) {
        HWAudioFile file = CoreStandIn.make(HWAudioFile.class);
        CoreStandIn.set(file, "fileName", name);
        CoreStandIn.set(file, "fileExtension", extension);
        CoreStandIn.set(file, "fileType", type);
        start(CoreStandIn.provider(AndroidAudioProvider.class).getAudioPlayFileTask(file,
                CoreStandIn.make(EmptyActionHandler.class)), done);
    }

    /** Loads the map provider as the core's map helpers do, with the core's location corrector. */
    public static void load(AndroidHW2DMapProvider map) {
        map.load(false, CoreStandIn.make(HWGeoLocationCorrector.class), null,
                CoreStandIn.make(HW2DMapProviderActionHandler.class));
    }

    public static HW2DMapPlacemark placemark(String mapKey, String title, HWLocation location) {
        HW2DMapPlacemark placemark = CoreStandIn.make(HW2DMapPlacemark.class);
        CoreStandIn.set(placemark, "mapKey", mapKey);
        CoreStandIn.set(placemark, "title", title);
        CoreStandIn.set(placemark, "location", location);
        return placemark;
    }

    /** A track of the given width in points through the coordinates. */
    public static HW2DMapTrack track(String mapKey, double width, HWLocation... coordinates) {
        HW2DMapTrack track = CoreStandIn.make(HW2DMapTrack.class);
        CoreStandIn.set(track, "mapKey", mapKey);
        CoreStandIn.set(track, "width", width);
        CoreStandIn.set(track, "coordinates", new ArrayList<>(Arrays.asList(coordinates)));
        return track;
    }

    @Implements(HWURLTaskImplementationWrapper.class)
    public static class ShadowHWURLTaskImplementationWrapper {
        AndroidURLTaskImplementation implementation;

        @Implementation
        protected static HWURLTaskImplementationWrapper init(AndroidURLTaskImplementation implementation) {
            HWURLTaskImplementationWrapper wrapper = CoreStandIn.make(HWURLTaskImplementationWrapper.class);
            ((ShadowHWURLTaskImplementationWrapper) Shadow.extract(wrapper)).implementation = implementation;
            return wrapper;
        }
    }

    @Implements(DataActionHandler.class)
    public static class ShadowDataActionHandler {
        @RealObject
        private DataActionHandler realObject;

        @Implementation
        protected void onCall(ByteBuffer buffer) {
            Consumer<ByteBuffer> block = CoreStandIn.blockOf(realObject);
            if (block != null) {
                block.accept(buffer);
            }
        }
    }

    @Implements(GoogleGetAddressByLocationTask.class)
    public static class ShadowGoogleGetAddressByLocationTask {
        long taskID;

        @Implementation
        protected static GoogleGetAddressByLocationTask init(HWLocation location,
                                                             GoogleGetAddressByLocationTaskBridgeImpl bridge) {
            GoogleGetAddressByLocationTask task = CoreStandIn.make(GoogleGetAddressByLocationTask.class);
            ((ShadowGoogleGetAddressByLocationTask) Shadow.extract(task)).taskID = keep(bridge);
            return task;
        }

        @Implementation
        protected long getTaskID() {
            return taskID;
        }
    }

    @Implements(GoogleGetAddressByNameTask.class)
    public static class ShadowGoogleGetAddressByNameTask {
        long taskID;

        @Implementation
        protected static GoogleGetAddressByNameTask init(String text, HWLocation currentLocation,
                                                         GoogleGetAddressByNameTaskBridgeImpl bridge) {
            GoogleGetAddressByNameTask task = CoreStandIn.make(GoogleGetAddressByNameTask.class);
            ((ShadowGoogleGetAddressByNameTask) Shadow.extract(task)).taskID = keep(bridge);
            return task;
        }

        @Implementation
        protected long getTaskID() {
            return taskID;
        }
    }

    /** The core hands the task's values to its bridge. */
    @Implements(AndroidAudioVoiceSynthesizeTask.class)
    public static class ShadowAndroidAudioVoiceSynthesizeTask {
        long taskID;

        @Implementation
        protected static AndroidAudioVoiceSynthesizeTask init(HWAudioHelperVoiceVolume volume,
                                                             HWAudioHelperVoiceRate rate, String phrase,
                                                             HWLanguage language, EmptyActionHandler prepareHandler,
                                                             AndroidAudioVoiceSynthesizeTaskBridgeImpl bridge) {
            bridge.setData(volume, rate, phrase, language, prepareHandler);
            AndroidAudioVoiceSynthesizeTask task = CoreStandIn.make(AndroidAudioVoiceSynthesizeTask.class);
            ((ShadowAndroidAudioVoiceSynthesizeTask) Shadow.extract(task)).taskID = keep(bridge);
            return task;
        }

        @Implementation
        protected long getTaskID() {
            return taskID;
        }
    }

    @Implements(AndroidAudioPlayFileTask.class)
    public static class ShadowAndroidAudioPlayFileTask {
        long taskID;

        @Implementation
        protected static AndroidAudioPlayFileTask init(HWAudioFile file, EmptyActionHandler prepareHandler,
                                                       AndroidAudioPlayFileTaskBridgeImpl bridge) {
            bridge.setData(file, prepareHandler);
            AndroidAudioPlayFileTask task = CoreStandIn.make(AndroidAudioPlayFileTask.class);
            ((ShadowAndroidAudioPlayFileTask) Shadow.extract(task)).taskID = keep(bridge);
            return task;
        }

        @Implementation
        protected long getTaskID() {
            return taskID;
        }
    }

    @Implements(HWLanguage.class)
    public static class ShadowHWLanguage {
        Locale locale;

        @Implementation
        protected String getStringLanguageWithEncoding(HWLanguageEncoding encoding) {
            switch (encoding) {
                case xxx:
                    return locale.getISO3Language();
                case xx_underline_XX:
                    return locale.getLanguage() + "_" + locale.getCountry();
                case xx_dash_XX:
                    return locale.getLanguage() + "-" + locale.getCountry();
                case country_code:
                    return locale.getCountry();
                default:
                    return locale.getLanguage();
            }
        }
    }

    @Implements(HWAudioFile.class)
    public static class ShadowHWAudioFile {
        @RealObject
        private HWAudioFile realObject;

        @Implementation
        protected String getFileName() {
            return CoreStandIn.get(realObject, "fileName");
        }

        @Implementation
        protected String getFileExtension() {
            return CoreStandIn.get(realObject, "fileExtension");
        }

        @Implementation
        protected HWAudioFileType getFileType() {
            return CoreStandIn.get(realObject, "fileType");
        }
    }

    /** The core's corrector keeps locations as they are (it would shift them only for a map that is offset). */
    @Implements(HWGeoLocationCorrector.class)
    public static class ShadowHWGeoLocationCorrector {
        @Implementation
        protected HWLocation getCorrectedLocation(HWLocation location) {
            return location;
        }
    }

    @Implements(HW2DMapPlacemark.class)
    public static class ShadowHW2DMapPlacemark {
        @RealObject
        private HW2DMapPlacemark realObject;

        @Implementation
        protected HWLocation getLocation() {
            return CoreStandIn.get(realObject, "location");
        }

        @Implementation
        protected String getMapKey() {
            return CoreStandIn.get(realObject, "mapKey");
        }

        @Implementation
        protected String getTitle() {
            return CoreStandIn.get(realObject, "title");
        }
    }

    @Implements(HW2DMapTrack.class)
    public static class ShadowHW2DMapTrack {
        @RealObject
        private HW2DMapTrack realObject;

        @Implementation
        protected ArrayList<HWLocation> getCoordinates() {
            return CoreStandIn.get(realObject, "coordinates");
        }

        @Implementation
        protected double getWidth() {
            return CoreStandIn.<Double>get(realObject, "width");
        }

        @Implementation
        protected String getMapKey() {
            return CoreStandIn.get(realObject, "mapKey");
        }
    }
}
