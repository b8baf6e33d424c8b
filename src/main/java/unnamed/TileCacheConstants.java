package unnamed;

/**
 * Caching constants.
 */
public class TileCacheConstants {
  /**
   * Minimum index for tiles
   */
  public static final int MIN_TILE_INDEX = 0;

  /**
   * File extension for tiles
   */
  public static final String TILE_EXTENSION = ".tile";

  /**
   * One second in milliseconds
   */
  public static final long SECOND_MILLIS = 1000;

  /**
   * One minute in milliseconds
   */
  public static final long MINUTE_MILLIS = 60000;

  /**
   * One hour in milliseconds
   */
  public static final long HOUR_MILLIS = 3600000;

  /**
   * One day in milliseconds
   */
  public static final long DAY_MILLIS = 86400000;

  /**
   * One week in milliseconds
   */
  public static final long WEEK_MILLIS = 7 * DAY_MILLIS;

  /**
   * One year in milliseconds
   */
  public static final long YEAR_MILLIS = 365 * DAY_MILLIS;

  /**
   * Default setting for Minimum millis time
   */
  public static final long DEFAULT_MIN_CACHE_MILLIS = WEEK_MILLIS;

  /**
   * Thirty fixed days, 2,592,000,000 ms. This exceeds int range and is correct only because
   * DAY_MILLIS is a long, which makes the product long.
   */
  public static final long MONTH_MILLIS = 30 * DAY_MILLIS;
  //Expires Header
  public static final String EXPIRES_HEADER = "Expires";
  //HTTP Date pattern
  public static final String HTTP_DATE_PATTERN = "EEE, dd MMM yyyy HH:mm:ss z";
}
