/*
 * Gives each sign-in error case a fixed integer that getCode reads back; the one case, a cancelled
 * login, has code 1.
 */
package unnamed;

/**
 * Error codes of the Apple ID sign-in, reported in HWError.
 */
public enum AppleIdErrorCode {
    AppleIDErrorCancelLogin(1);

    private final int code;

    AppleIdErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
