/*
 * An SdkException for configuration errors; each of its three constructors passes a message, a
 * cause or both to the superclass.
 */
package unnamed;

public final class ConfigException extends SdkException {

	public static final long serialVersionUID = 1L;

	public ConfigException(String message, Throwable cause) {
		super(message, cause);
	}

	public ConfigException(String string) {
		super(string);
	}

	public ConfigException(Throwable cause) {
		super(cause);
	}

}
