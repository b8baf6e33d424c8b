/*
 * Part of the native core's stand-in (see CoreStandIn): Robolectric shadows of the radio, login,
 * user and store presenters and of the value objects they hand out (images, fonts, colours,
 * designed strings, store products and purchases).
 */
package com.renrovel.corestandin;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.renrovel.HWSDK.CloudError;
import com.renrovel.HWSDK.HWAnalyticsPresenter;
import com.renrovel.HWSDK.HWColor;
import com.renrovel.HWSDK.HWCore;
import com.renrovel.HWSDK.HWDataContext;
import com.renrovel.HWSDK.HWDesignedString;
import com.renrovel.HWSDK.HWError;
import com.renrovel.HWSDK.HWFont;
import com.renrovel.HWSDK.HWImage;
import com.renrovel.HWSDK.HWLoginPresenter;
import com.renrovel.HWSDK.HWLoginSocialNetworkData;
import com.renrovel.HWSDK.HWRadioCountry;
import com.renrovel.HWSDK.HWRadioCountryArray;
import com.renrovel.HWSDK.HWRadioGenre;
import com.renrovel.HWSDK.HWRadioGenreArray;
import com.renrovel.HWSDK.HWRadioPageViewState;
import com.renrovel.HWSDK.HWRadioPresenter;
import com.renrovel.HWSDK.HWRadioStation;
import com.renrovel.HWSDK.HWRadioStationArray;
import com.renrovel.HWSDK.HWStorePresenter;
import com.renrovel.HWSDK.HWStoreProduct;
import com.renrovel.HWSDK.HWStorePurchase;
import com.renrovel.HWSDK.HWUserPresenter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.nio.ByteBuffer;
import java.util.List;

public final class UserShadows {
    private UserShadows() {
    }

    private static HWRadioStationArray stationArray(List<HWRadioStation> stations) {
        HWRadioStationArray array = CoreStandIn.make(HWRadioStationArray.class);
        ArrayShadows.fill(array, stations);
        return array;
    }

    @Implements(HWRadioPresenter.class)
    public static class ShadowHWRadioPresenter {
        @Implementation
        protected static HWRadioPresenter init(HWDataContext context) {
            return CoreStandIn.single(HWRadioPresenter.class);
        }

        @Implementation
        protected void loadAll(HWCore.ErrorBlock completion) {
            CoreStandIn.later(() -> {
                Radio.load();
                completion.call(null);
            });
        }

        @Implementation
        protected HWRadioPageViewState getPublicState() {
            return Radio.state();
        }

        @Implementation
        protected void swiftInstallViewStateHandler(String owner, HWRadioPresenter.HWRadioPageViewStateHandler handler) {
            Radio.handlers.put(owner, handler);
        }

        @Implementation
        protected void uninstallViewStateHandler(String owner) {
            Radio.handlers.remove(owner);
        }

        @Implementation
        protected void searchStationsByName(String text, int offset, int limit, HWRadioPresenter.HWRadioSearchBlock completion) {
            HWRadioStationArray found = stationArray(Radio.bridge(Radio.byName(text, offset, limit)));
            CoreStandIn.later(() -> completion.call(found, null));
        }

        @Implementation
        protected void searchStationsByFilter(String type, int offset, int limit, String query, HWRadioPresenter.HWRadioSearchBlock completion) {
            HWRadioStationArray found = stationArray(Radio.bridge(Radio.byFilter(type, query, offset, limit)));
            CoreStandIn.later(() -> completion.call(found, null));
        }

        @Implementation
        protected HWRadioCountryArray getCountryList() {
            HWRadioCountryArray array = CoreStandIn.make(HWRadioCountryArray.class);
            ArrayShadows.fill(array, Radio.countries());
            return array;
        }

        @Implementation
        protected HWRadioGenreArray getGenreList() {
            HWRadioGenreArray array = CoreStandIn.make(HWRadioGenreArray.class);
            ArrayShadows.fill(array, Radio.genres());
            return array;
        }

        @Implementation
        protected HWRadioStationArray getFavorites() {
            return stationArray(Radio.bridge(Radio.favoriteStations()));
        }

        @Implementation
        protected void addToFavorites(HWRadioStation station) {
            if (station != null) {
                Radio.favorites.add(station.getStationId());
            }
        }

        @Implementation
        protected void removeFromFavorites(HWRadioStation station) {
            if (station != null) {
                Radio.favorites.remove(station.getStationId());
            }
        }

        @Implementation
        protected void storeLastRadioStation(HWRadioStation station) {
            Radio.lastStationId = station == null ? null : station.getStationId();
        }

        @Implementation
        protected void updateCurrentRadioStation(HWRadioStation station) {
            Radio.update(station == null ? -1 : station.getStationId(), null, null, null, null);
        }

        @Implementation
        protected void updateIsPlaying(boolean isPlaying) {
            Radio.update(null, isPlaying, null, null, null);
        }

        @Implementation
        protected void updateIsError(boolean isError) {
            Radio.update(null, null, isError, null, null);
        }

        @Implementation
        protected void updateImageLoaded(boolean imageLoaded) {
            Radio.update(null, null, null, imageLoaded, null);
        }

        @Implementation
        protected void updateTag(String tag) {
            Radio.update(null, null, null, null, tag);
        }
    }

    @Implements(HWRadioPageViewState.class)
    public static class ShadowHWRadioPageViewState {
        @RealObject
        private HWRadioPageViewState realObject;

        @Implementation
        protected HWRadioStation getCurrentRadioStation() {
            return CoreStandIn.get(realObject, "currentRadioStation");
        }

        @Implementation
        protected boolean isPlaying() {
            return CoreStandIn.<Boolean>get(realObject, "isPlaying");
        }

        @Implementation
        protected boolean isError() {
            return CoreStandIn.<Boolean>get(realObject, "isError");
        }

        @Implementation
        protected boolean getImageLoaded() {
            return CoreStandIn.<Boolean>get(realObject, "imageLoaded");
        }

        @Implementation
        protected String getTag() {
            return CoreStandIn.get(realObject, "tag");
        }
    }

    @Implements(HWRadioStation.class)
    public static class ShadowHWRadioStation {
        @RealObject
        private HWRadioStation realObject;

        @Implementation
        protected int getStationId() {
            return CoreStandIn.<Integer>get(realObject, "stationId");
        }

        @Implementation
        protected String getName() {
            return CoreStandIn.get(realObject, "name");
        }

        @Implementation
        protected String getUrl() {
            return CoreStandIn.get(realObject, "url");
        }

        @Implementation
        protected String getCountry() {
            return CoreStandIn.get(realObject, "country");
        }

        @Implementation
        protected String getGenres() {
            return CoreStandIn.get(realObject, "genres");
        }

        @Implementation
        protected static HWRadioStation fromJSONString(String json) {
            try {
                Radio.Station station = Radio.byId(new org.json.JSONObject(json).getInt("stationId"));
                return station == null ? null : Radio.bridge(station);
            } catch (org.json.JSONException e) {
                return null;
            }
        }

        @Implementation
        protected String toJSONString() {
            try {
                return new org.json.JSONObject().put("stationId", getStationId()).put("name", getName())
                        .put("url", getUrl()).toString();
            } catch (org.json.JSONException e) {
                return null;
            }
        }

        /** Asked of the core each time, so a station in hand follows later changes. */
        @Implementation
        protected boolean isFavorite() {
            return Radio.favorites.contains(getStationId());
        }
    }

    @Implements(HWRadioCountry.class)
    public static class ShadowHWRadioCountry {
        @RealObject
        private HWRadioCountry realObject;

        @Implementation
        protected String getId() {
            return CoreStandIn.get(realObject, "id");
        }

        @Implementation
        protected String getName() {
            return CoreStandIn.get(realObject, "name");
        }

        @Implementation
        protected int getCount() {
            return CoreStandIn.<Integer>get(realObject, "count");
        }
    }

    @Implements(HWRadioGenre.class)
    public static class ShadowHWRadioGenre {
        @RealObject
        private HWRadioGenre realObject;

        @Implementation
        protected String getId() {
            return CoreStandIn.get(realObject, "id");
        }

        @Implementation
        protected String getName() {
            return CoreStandIn.get(realObject, "name");
        }

        @Implementation
        protected int getCount() {
            return CoreStandIn.<Integer>get(realObject, "count");
        }
    }

    @Implements(HWLoginPresenter.class)
    public static class ShadowHWLoginPresenter {
        @Implementation
        protected static HWLoginPresenter init(HWDataContext dataContext) {
            return CoreStandIn.single(HWLoginPresenter.class);
        }

        @Implementation
        protected String getStoredEmail() {
            return Accounts.storedEmail;
        }

        @Implementation
        protected String getEmail() {
            return Accounts.pendingEmail;
        }

        @Implementation
        protected boolean isDefaultUser() {
            return Accounts.currentEmail == null;
        }

        @Implementation
        protected boolean isHaveValidEmail() {
            return Accounts.isValidEmail(Accounts.pendingEmail);
        }

        @Implementation
        protected void prepareUserForLoginViaEmail(String email, String password) {
            Accounts.prepareEmail(email, password);
        }

        @Implementation
        protected void prepareUserForLoginViaSocialNetwork(HWLoginSocialNetworkData data) {
            Accounts.pendingSocialNetwork = data.getSocialNetworkName();
        }

        @Implementation
        protected void swiftLoginUser(HWLoginPresenter.LoginUserCompletionBlock completion,
                                      HWLoginPresenter.UserProgressHandlerBlock progress) {
            String authType = Accounts.pendingSocialNetwork != null ? Accounts.pendingSocialNetwork : Accounts.EMAIL;
            // An e-mail with no account is answered as the cloud does, so the app offers to register it;
            // one that is no e-mail at all (an empty field) is refused as not valid.
            boolean byEmail = Accounts.pendingSocialNetwork == null;
            int code = byEmail && !Accounts.isValidEmail(Accounts.pendingEmail) ? CloudError.userNotValidEmail.getRawValue()
                    : byEmail && !Accounts.isRegistered(Accounts.pendingEmail)
                    ? CloudError.userNotExist.getRawValue() : CloudError.userNotValidPassword.getRawValue();
            String reason = Accounts.login();
            CoreStandIn.later(() -> completion.call(authType, reason == null,
                    reason == null ? null : CoreStandIn.error("HWLogin", code, reason)));
        }

        @Implementation
        protected void registerUser(HWLoginPresenter.RegisterUserCompletionBlock completion,
                                    HWLoginPresenter.UserProgressHandlerBlock progress) {
            String reason = Accounts.register();
            CoreStandIn.later(() -> completion.call(Accounts.EMAIL,
                    reason == null ? null : CoreStandIn.error("HWLogin", 2, reason)));
        }

        /** A registered e-mail is mailed a recovery token (Accounts.mailbox); any other is answered as at login. */
        @Implementation
        protected void swiftRequestRestorePasswordFor(String email, HWCore.ErrorBlock onSuccess) {
            int code = Accounts.isValidEmail(email) ? CloudError.userNotExist.getRawValue() : CloudError.userNotValidEmail.getRawValue();
            String reason = Accounts.requestRestore(email);
            CoreStandIn.later(() -> onSuccess.call(reason == null ? null : CoreStandIn.error("HWLogin", code, reason)));
        }

        /** A mailed token sets its account's new password, once; an unknown or used one is refused as expired. */
        @Implementation
        protected void swiftRestorePasswordFor(String recoveryToken, String password, HWCore.ErrorBlock onSuccess) {
            int code = Accounts.isRecoveryToken(recoveryToken) ? CloudError.userNotValidPassword.getRawValue()
                    : CloudError.userExpiredAuthorization.getRawValue();
            String reason = Accounts.restorePassword(recoveryToken, password);
            CoreStandIn.later(() -> onSuccess.call(reason == null ? null : CoreStandIn.error("HWLogin", code, reason)));
        }

        @Implementation
        protected void loadDefaultUserDataToCurrentUser(HWCore.EmptyBlock completion) {
            CoreStandIn.later(completion::call);
        }
    }

    @Implements(HWLoginSocialNetworkData.class)
    public static class ShadowHWLoginSocialNetworkData {
        @RealObject
        private HWLoginSocialNetworkData realObject;

        @Implementation
        protected static HWLoginSocialNetworkData init(String name) {
            HWLoginSocialNetworkData data = CoreStandIn.make(HWLoginSocialNetworkData.class);
            CoreStandIn.set(data, "socialNetworkName", name);
            return data;
        }

        @Implementation
        protected String getSocialNetworkName() {
            return CoreStandIn.get(realObject, "socialNetworkName");
        }
    }

    @Implements(HWUserPresenter.class)
    public static class ShadowHWUserPresenter {
        @Implementation
        protected static HWUserPresenter init(HWDataContext context) {
            return CoreStandIn.single(HWUserPresenter.class);
        }

        @Implementation
        protected String getEmail() {
            return Accounts.currentEmail == null ? "" : Accounts.currentEmail;
        }

        @Implementation
        protected String getFullName() {
            return Accounts.name();
        }

        @Implementation
        protected boolean isDefaultUser() {
            return Accounts.currentEmail == null;
        }

        @Implementation
        protected boolean isEnabledPremium() {
            return Accounts.isPremium();
        }

        /**
         * The user's avatar; without one (none set yet, or removed) the core's default picture, a
         * plain grey square, which the profile page shows; isHaveAvatar tells the two apart.
         */
        @Implementation
        protected HWImage getAvatar() {
            HWImage avatar = Accounts.avatar();
            if (avatar != null) {
                return avatar;
            }
            Bitmap picture = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
            picture.eraseColor(Color.GRAY);
            return HWImage.Companion.init(picture);
        }

        @Implementation
        protected boolean isHaveAvatar() {
            return Accounts.avatar() != null;
        }

        @Implementation
        protected void updateAvatar(HWImage image, HWCore.ErrorBlock completion) {
            answer(Accounts.updateAvatar(image), completion);
        }

        @Implementation
        protected HWDesignedString attributedUserName(HWFont font) {
            return HWDesignedString.init(Accounts.name());
        }

        @Implementation
        protected void logout(HWCore.ErrorBlock completion) {
            Accounts.logout();
            CoreStandIn.later(() -> completion.call(null));
        }

        @Implementation
        protected void updateName(String name, HWCore.ErrorBlock completion) {
            answer(Accounts.updateName(name), completion);
        }

        @Implementation
        protected void changeUserEmail(String email, HWCore.ErrorBlock completion) {
            answer(Accounts.changeEmail(email), completion);
        }

        @Implementation
        protected void isValidEmail(String email, HWCore.ErrorBlock completion) {
            answer(Accounts.isValidEmail(email) ? null : "Invalid e-mail", completion);
        }

        private static void answer(String reason, HWCore.ErrorBlock completion) {
            HWError error = reason == null ? null : CoreStandIn.error("HWUser", 1, reason);
            CoreStandIn.later(() -> completion.call(error));
        }

        /** The statistics kept are the trip's: distance, top and average speed, time and the driving index's speed graph. */
        @Implementation
        protected void resetStatistics(HWCore.ErrorBlock completion) {
            Navigation.resetTrip();
            answer(null, completion);
        }

        /** Deletes the account: a later login with its e-mail finds no user. */
        @Implementation
        protected void archive(HWCore.ErrorBlock completion) {
            answer(Accounts.archive(), completion);
        }
    }

    @Implements(HWAnalyticsPresenter.class)
    public static class ShadowHWAnalyticsPresenter {
        @Implementation
        protected static HWAnalyticsPresenter instance() {
            return CoreStandIn.single(HWAnalyticsPresenter.class);
        }
    }

    @Implements(HWStorePresenter.class)
    public static class ShadowHWStorePresenter {
        @Implementation
        protected static HWStorePresenter init(HWDataContext dataContext) {
            return CoreStandIn.single(HWStorePresenter.class);
        }

        @Implementation
        protected void activatePromocode(String promocode, HWStorePresenter.ActivatePromocodeCompletionBlock callback) {
            // Every promo code is refused here, whatever its text, with error code 1 and false; a
            // real store presenter can accept a valid code, which this stub never does.
            CoreStandIn.later(() -> callback.call(CoreStandIn.error("HWStore", 1, "Promo code refused"), false));
        }

        @Implementation
        protected void payProduct(String productIdentifier, HWStorePresenter.PayProductCompletionBlock completion) {
            // Every payment fails here with error code 2 and false, whatever the product
            // identifier, so no purchase ever goes through; a real store payment can succeed.
            CoreStandIn.later(() -> completion.call(CoreStandIn.error("HWStore", 2, "Not paid"), false));
        }

        @Implementation
        protected void restorePurchases(HWCore.ErrorBlock completion) {
            // Restoring always fails here with error code 3, even for an account that a real store
            // would find purchases for.
            CoreStandIn.later(() -> completion.call(CoreStandIn.error("HWStore", 3, "No purchase to restore")));
        }
    }

    @Implements(HWStoreProduct.class)
    public static class ShadowHWStoreProduct {
        @Implementation
        protected static HWStoreProduct init() {
            return CoreStandIn.make(HWStoreProduct.class);
        }
    }

    @Implements(HWStorePurchase.class)
    public static class ShadowHWStorePurchase {
        @Implementation
        protected static HWStorePurchase init() {
            return CoreStandIn.make(HWStorePurchase.class);
        }
    }

    @Implements(HWImage.class)
    public static class ShadowHWImage {
        @Implementation
        protected static HWImage init(String imageName) {
            HWImage image = CoreStandIn.make(HWImage.class);
            CoreStandIn.set(image, "imageName", imageName);
            return image;
        }

        @Implementation
        protected static HWImage init(ByteBuffer imageData) {
            HWImage image = CoreStandIn.make(HWImage.class);
            CoreStandIn.set(image, "imageData", imageData);
            return image;
        }
    }

    @Implements(HWFont.class)
    public static class ShadowHWFont {
        @Implementation
        protected static HWFont init(String name, float size) {
            HWFont font = CoreStandIn.make(HWFont.class);
            CoreStandIn.set(font, "name", name);
            CoreStandIn.set(font, "size", size);
            return font;
        }
    }

    @Implements(HWColor.class)
    public static class ShadowHWColor {
        @Implementation
        protected static HWColor init(float red, float green, float blue, float alpha) {
            HWColor color = CoreStandIn.make(HWColor.class);
            CoreStandIn.set(color, "red", red);
            CoreStandIn.set(color, "green", green);
            CoreStandIn.set(color, "blue", blue);
            CoreStandIn.set(color, "alpha", alpha);
            return color;
        }
    }

    @Implements(HWDesignedString.class)
    public static class ShadowHWDesignedString {
        @RealObject
        private HWDesignedString realObject;

        @Implementation
        protected static HWDesignedString init() {
            return init("");
        }

        @Implementation
        protected static HWDesignedString init(String text) {
            HWDesignedString string = CoreStandIn.make(HWDesignedString.class);
            CoreStandIn.set(string, "text", text);
            return string;
        }

        @Implementation
        protected String getText() {
            return CoreStandIn.get(realObject, "text");
        }
    }
}
