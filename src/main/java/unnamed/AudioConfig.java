package unnamed;

import android.annotation.TargetApi;
import android.media.AudioAttributes;

/**
 * Audio content type, flags and usage, convertible to {@link android.media.AudioAttributes}.
 */
public final class AudioConfig {

    /** A builder for {@link AudioConfig} instances. */
    public static final class Builder {

        public int contentType;
        public int flags;
        public int usage;

        /** Creates a new builder for {@link AudioConfig}. */
        public Builder() {
            // Defaults are content type 0, flags 0 and usage 1. DEFAULT is built from exactly
            // these.
            contentType = 0;
            flags = 0;
            usage = 1;
        }

        /**
         * Creates a new {@link AudioConfig} instance with the values provided to this builder.
         *
         * @return A new {@link AudioConfig} instance.
         */
        public AudioConfig build() {
            return new AudioConfig(contentType, flags, usage);
        }

        /**
         * Sets the content type.
         *
         * @param contentType The content type.
         * @return This builder.
         */
        public Builder setContentType(int contentType) {
            this.contentType = contentType;
            return this;
        }

        /**
         * Sets the {@link android.media.AudioAttributes} flags.
         *
         * @param flags The {@link android.media.AudioAttributes} flags.
         * @return This builder.
         */
        public Builder setFlags(int flags) {
            this.flags = flags;
            return this;
        }

        /**
         * Sets the {@link android.media.AudioAttributes} usage.
         *
         * @param usage The {@link android.media.AudioAttributes} usage.
         * @return This builder.
         */
        public Builder setUsage(int usage) {
            this.usage = usage;
            return this;
        }
    }

    public static final AudioConfig DEFAULT = new AudioConfig.Builder().build();

    /** The audio content type. */
    public final int contentType;

    /** The {@link android.media.AudioAttributes} flags. */
    public final int flags;

    /** The {@link android.media.AudioAttributes} usage. */
    public final int usage;

    /**
     * Built on the first toAudioAttributes call and reused after that. It is left out of equals
     * and hashCode, so instances with equal values compare equal whether or not it is set.
     */
    public AudioAttributes cachedAttributes;

    public AudioConfig(int contentType, int flags, int usage) {
        this.contentType = contentType;
        this.flags = flags;
        this.usage = usage;
    }

    /**
     * AudioAttributes needs API 21, so this must not be called on older platforms.
     */
    @TargetApi(21)
    public AudioAttributes toAudioAttributes() {
        if (cachedAttributes == null) {
            cachedAttributes =
                    new AudioAttributes.Builder()
                            .setContentType(contentType)
                            .setFlags(flags)
                            .setUsage(usage)
                            .build();
        }
        return cachedAttributes;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Uses an exact class match, so only another AudioConfig can compare equal.
        if (other == null || AudioConfig.class != other.getClass()) {
            return false;
        }
        AudioConfig audioConfig = (AudioConfig) other;
        return contentType == audioConfig.contentType
                && flags == audioConfig.flags
                && usage == audioConfig.usage;
    }

    @Override
    public int hashCode() {
        // The defaults (0, 0, 1) give 17·31=527, then 527·31=16337, then 16337·31+1=506448.
        int result = 17;
        result = 31 * result + contentType;
        result = 31 * result + flags;
        result = 31 * result + usage;
        return result;
    }
}
