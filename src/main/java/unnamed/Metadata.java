/*
 * Event metadata value built through AutoValue, with a name, an optional code, a source payload, a
 * timestamp, a duration and string extras. The typed getters parse extras back from strings, and
 * the builder's put methods write numbers as strings, so values round-trip through text:
 * putInt("n", 7) stores "7" and getInt("n") later returns 7.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@AutoValue
public abstract class Metadata {

    @Deprecated
    public byte[] getBytes() {

        return getSource().getBytes();
    }

    public abstract String getName();

    @Nullable
    public abstract Integer getCode();

    public abstract EventPayload getSource();

    public abstract long getTimestamp();

    public abstract long getDuration();

    public abstract Map<String, String> getExtras();

    public final String getString(String key) {
        String suppose = getExtras().get(key);
        return suppose == null ? "" : suppose;
    }

    public final int getInt(String key) {
        String suppose = getExtras().get(key);
        // A missing key gives 0; a present non-numeric value makes Integer.valueOf throw
        // NumberFormatException, and getLong behaves the same way.
        return suppose == null ? 0 : Integer.valueOf(suppose);
    }

    public final long getLong(String key) {
        String suppose = getExtras().get(key);
        return suppose == null ? 0 : Long.valueOf(suppose);
    }

    public final String getOrDefault(String key, String def) {
        String suppose = getExtras().get(key);
        return suppose != null ? suppose : def;
    }

    public final Map<String, String> getImmutableExtras() {

        // Read-only view over the held extras map, not a copy.
        return Collections.unmodifiableMap(getExtras());
    }

    public Builder toBuilder() {

        // Extras are copied into a new HashMap, so put calls on the returned builder leave this
        // instance's extras unchanged.
        return new AutoValue_Metadata.Builder().setName(getName()).setCode(getCode()).setSource(getSource()).setTimestamp(getTimestamp()).setDuration(getDuration()).setExtras(new HashMap<>(getExtras()));
    }

    public static Builder builder() {

        // Starts with an empty mutable map so putInt, putLong and putString work without a prior
        // setExtras call.
        return new AutoValue_Metadata.Builder().setExtras(new HashMap<>());
    }

    @AutoValue.Builder
    public static abstract class Builder {

        public abstract Builder setName(String str);

        public abstract Builder setCode(Integer code);

        public abstract Builder setSource(EventPayload source);

        public abstract Builder setTimestamp(long timestamp);

        public abstract Builder setDuration(long duration);

        public abstract Builder setExtras(Map<String, String> extras);

        public abstract Map<String, String> getExtras();

        public abstract Metadata build();

        public final Builder putInt(String key, int value) {
            // Mutates the map returned by getExtras in place, so the map given to setExtras must
            // accept put.
            getExtras().put(key, String.valueOf(value));
            return this;
        }

        public final Builder putLong(String key, long value) {
            getExtras().put(key, String.valueOf(value));
            return this;
        }

        public final Builder putString(String key, String value) {
            getExtras().put(key, value);
            return this;
        }
    }
}
