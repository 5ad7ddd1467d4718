package app.resources;

/** Resource identifiers, named after their hexadecimal value. */
public abstract class ResourceIdsSecondary extends ArrayRes {
  /**
   * Each value is the hex in its name: 0x7f030000 = 2130903040.
   */
  public static int resource7f030000 = 2130903040;
  public static int resource7f030001 = 2130903041;
}
