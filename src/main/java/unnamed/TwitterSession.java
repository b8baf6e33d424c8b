/*
 * Twitter login session: the base AuthSession holds the auth token and user id, and this class
 * adds a user name that also takes part in equality and hashing. The nested serializer converts
 * sessions to and from JSON text with JsonMapper, logging failures under the "Twitter" tag rather
 * than throwing.
 */
package unnamed;

import android.text.TextUtils;

import com.twitter.sdk.android.core.TwitterAuthToken;

public class TwitterSession extends AuthSession<TwitterAuthToken> {
    public static final long USER_ID_UNSET = -1L;
    public static final String EMPTY_USER_NAME = "";
    @JsonFieldName("user_name")
    public final String userName;

    public TwitterSession(TwitterAuthToken authToken, long userId, String userName) {
        super(authToken, userId);
        this.userName = userName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        TwitterSession that = (TwitterSession) o;

        // Null-safe comparison; sessions are equal only if the base fields and the names both
        // match.
        return userName != null ? userName.equals(that.userName) : that.userName == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Combines the same fields as equals, using 0 for a null name, so equal sessions hash
        // alike.
        result = 31 * result + (userName != null ? userName.hashCode() : 0);
        return result;
    }

    /**
     * Returns the base id under a user-specific name.
     */
    public long getUserId() {
        return getId();
    }

    public String getUserName() {
        return userName;
    }

    public static class TwitterSessionSerializer implements StringSerializer<TwitterSession> {
        public final JsonMapper gson = new JsonMapper();

        @Override
        public String serialize(TwitterSession session) {
            // A null session, a session without a token, or a failed conversion all yield
            // EMPTY_USER_NAME instead of JSON.
            if (session != null && session.getAuthToken() != null) {
                try {
                    return gson.toJson(session);
                } catch (Exception e) {
                    Logging.getLogger().error("Twitter", e.getMessage());
                }
            }
            return EMPTY_USER_NAME;
        }

        @Override
        public TwitterSession deserialize(String flatStorage) {
            TwitterSession userObj = null;
            // TextUtils.isEmpty covers both null and empty input; those cases and unparsable JSON
            // return null.
            if (!TextUtils.isEmpty(flatStorage)) {
                try {
                    userObj = gson.fromJson(flatStorage, TwitterSession.class);
                } catch (Exception e) {
                    Logging.getLogger().error("Twitter", e.getMessage());
                }
            }
            return userObj;
        }
    }
}
