/*
 * Immutable AutoValue record of a registration: token, sender id, fingerprint, error message,
 * status, creation time and retry delay. Each transition method copies the state through
 * toBuilder, changes some fields and builds a new instance, leaving every other field as it was.
 * The status predicates compare getStatus against single RegistrationStore.Status values.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;

@AutoValue
abstract public class RegistrationState {


    /**
     * Built from defaultBuilder, so its status is ATTEMPT_MIGRATION and needsRegistration returns
     * true for it.
     */
    @ApiMarker
    public static RegistrationState EMPTY = RegistrationState.defaultBuilder()
            .build();


    @ApiMarker
    public static Builder defaultBuilder() {
        return new AutoValue_RegistrationState.Builder()
                .setRetryDelay(0L)
                .setStatus(RegistrationStore.Status.ATTEMPT_MIGRATION)
                .setCreationTime(0L);
    }



    /**
     * True for two statuses, NOT_GENERATED and ATTEMPT_MIGRATION; for example, REGISTER_ERROR
     * returns false.
     */
    public boolean needsRegistration() {
        return getStatus() == RegistrationStore.Status.NOT_GENERATED ||
                getStatus() == RegistrationStore.Status.ATTEMPT_MIGRATION;
    }

    @ApiMarker
    public RegistrationState withRegistrationData(
            @ApiMarker String token,
            long date,
            long randomDelay) {

        // Status is left untouched; only the token, creation time and retry delay change.
        return toBuilder().setToken(token).
                setCreationTime(date).
                setRetryDelay(randomDelay)
                .build();
    }


    @ApiMarker
    public RegistrationState withRegisterError(
            @ApiMarker String errorMessage) {

        // Keeps the existing token, sender id and fingerprint and changes only the message and
        // status.
        return toBuilder().setErrorMessage(errorMessage).
                setStatus(RegistrationStore.Status.REGISTER_ERROR)
                .build();
    }

    @ApiMarker
    public RegistrationState registered(
            @ApiMarker String senderId,
            @ApiMarker String fingerprint,
            long retryDelay,
            @Nullable String token,
            long creationDate)
    {

        // Sets every field except the error message, which keeps its earlier value.
        return toBuilder().setSenderId(senderId)
                .setStatus(RegistrationStore.Status.REGISTERED)
                .setToken(token)
                .setFingerprint(fingerprint)
                .setCreationTime(creationDate)
                .setRetryDelay(retryDelay)
                .build();
    }

    @ApiMarker
    public RegistrationState unregistered(
            @ApiMarker String senderId) {

        // Token, fingerprint and times are kept; only the sender id and status change.
        return toBuilder().setSenderId(senderId)
                .setStatus(RegistrationStore.Status.UNREGISTERED)
                .build();
    }


    @Nullable
    public abstract String getToken();

    public abstract long getCreationTime();

    @Nullable
    public abstract String getSenderId();

    @Nullable
    public abstract String getErrorMessage();

    @Nullable
    public abstract String getFingerprint();

    @ApiMarker
    public abstract RegistrationStore.Status getStatus();

    public abstract long getRetryDelay();

    public boolean isRegisterError() {
        return getStatus() == RegistrationStore.Status.REGISTER_ERROR;
    }

    public boolean isRegistered() {
        return getStatus() == RegistrationStore.Status.REGISTERED;
    }

    public boolean isUnregistered() {
        return getStatus() == RegistrationStore.Status.UNREGISTERED;
    }

    public boolean isAttemptingMigration() {
        return getStatus() == RegistrationStore.Status.ATTEMPT_MIGRATION;
    }

    @ApiMarker
    public abstract Builder toBuilder();

    @ApiMarker
    public RegistrationState clearToken() {
        // Status is unchanged, so a registered state stays REGISTERED with a null token.
        return toBuilder().setToken(null).build();
    }

    @ApiMarker
    public RegistrationState resetToNotGenerated() {
        // All other fields, including the token, are kept.
        return toBuilder().setStatus(RegistrationStore.Status.NOT_GENERATED)
                .build();
    }

    @AutoValue.Builder
    abstract public static class Builder {

        @ApiMarker
        abstract public RegistrationState build();

        @ApiMarker
        abstract public Builder setToken(@Nullable String token);

        @ApiMarker
        abstract public Builder setCreationTime(long value);

        @ApiMarker
        abstract public Builder setSenderId(@ApiMarker String senderId);

        @ApiMarker
        abstract public Builder setErrorMessage(@Nullable String errorMessage);

        @ApiMarker
        abstract public Builder setFingerprint(@Nullable String fingerprint);

        @ApiMarker
        abstract public Builder setStatus(@ApiMarker RegistrationStore.Status status);

        @ApiMarker
        abstract public Builder setRetryDelay(long value);

    }
}
