package app.resources;

/** Resource identifiers, named after their hexadecimal value. */
public abstract class ResourceIdsPrimary extends AnimRes {
  /**
   * Each value is the hex in its name: 0x7f01000c = 2130771980.
   */
  public static int resource7f01000c = 2130771980;
  public static int resource7f01000e = 2130771982;
}
