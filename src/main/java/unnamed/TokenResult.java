/*
 * Immutable value holding a token, its expiration timestamp and a response code, with value-based
 * equals, hashCode and toString. Instances come from the constructor or from Builder.build, which
 * requires an expiration timestamp but allows a null token and a null code. toBuilder seeds a
 * Builder with an instance's values so they can be changed and rebuilt.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class TokenResult extends TokenResponse {

    public final String token;

    public final long expirationTimestamp;

    public final ResponseCode responseCode;

    public TokenResult(
            @Nullable String token, long expirationTimestamp, @Nullable ResponseCode responseCode) {
        this.token = token;
        this.expirationTimestamp = expirationTimestamp;
        this.responseCode = responseCode;
    }

    @Nullable
    @Override
    public ResponseCode getResponseCode() {
        return responseCode;
    }

    @Nullable
    @Override
    public String getToken() {
        return token;
    }

    @Override
    @ApiMarker
    public long getExpirationTimestamp() {
        return expirationTimestamp;
    }

    @Override
    public String toString() {
        return "TokenResult{"
                + "token="
                + token
                + ", "
                + "tokenExpirationTimestamp="
                + expirationTimestamp
                + ", "
                + "responseCode="
                + responseCode
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Comparison goes through the TokenResponse getters, so any TokenResponse with an equal
        // token, timestamp and code counts as equal.
        if (o instanceof TokenResponse) {
            TokenResponse that = (TokenResponse) o;
            return (this.token == null
                    ? that.getToken() == null
                    : this.token.equals(that.getToken()))
                    && this.expirationTimestamp == that.getExpirationTimestamp()
                    && (this.responseCode == null
                    ? that.getResponseCode() == null
                    : this.responseCode.equals(that.getResponseCode()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The hash starts at 1 and is multiplied by 1000003 before each field is mixed in, so
        // field order affects the result.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= (token == null) ? 0 : token.hashCode();
        h$ *= 1000003;
        // This folds the long into the int hash: ^= keeps only the low 32 bits, so
        // 0x0000000100000002 contributes 1 ^ 2 = 3.
        h$ ^= (expirationTimestamp >>> 32) ^ expirationTimestamp;
        h$ *= 1000003;
        h$ ^= (responseCode == null) ? 0 : responseCode.hashCode();
        return h$;
    }

    @Override
    public Builder toBuilder() {
        return new Builder(this);
    }

    public static final class Builder extends TokenResponse.Builder {
        public String token;
        /**
         * The timestamp is boxed so that build can tell an unset value (null) from zero.
         */
        public Long expirationTimestamp;
        public ResponseCode responseCode;

        /**
         * The values are read through getters, so any TokenResponse can seed the builder.
         */
        public Builder(TokenResponse source) {
            this.token = source.getToken();
            this.expirationTimestamp = source.getExpirationTimestamp();
            this.responseCode = source.getResponseCode();
        }

        public Builder() {
        }

        @Override
        public TokenResponse.Builder setToken(String token) {
            this.token = token;
            return this;
        }

        @Override
        public TokenResponse.Builder setExpirationTimestamp(long expirationTimestamp) {
            this.expirationTimestamp = expirationTimestamp;
            return this;
        }

        @Override
        public TokenResponse.Builder setResponseCode(ResponseCode responseCode) {
            this.responseCode = responseCode;
            return this;
        }

        @Override
        public TokenResponse build() {
            String missing = "";
            if (this.expirationTimestamp == null) {
                missing += " tokenExpirationTimestamp";
            }
            if (!missing.isEmpty()) {
                // With no timestamp set, the message reads "Missing required properties:
                // tokenExpirationTimestamp"; token and responseCode may stay null.
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new TokenResult(token, expirationTimestamp.longValue(), responseCode);
        }
    }
}
