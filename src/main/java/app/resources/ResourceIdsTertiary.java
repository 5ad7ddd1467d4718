/*
 * Holds int identifiers as public static fields whose values are the decimal form of the
 * hexadecimal digits in their names, all sharing the top bytes 0x7f and 0x06.
 */
package app.resources;

/** Resource identifiers, named after their hexadecimal value. */
public abstract class ResourceIdsTertiary extends ColorRes {
  /**
   * 0x7f060000 is 2131099648, and adding 0x3b4 (948) gives the stored 2131100596.
   */
  public static int resource7f0603b4 = 2131100596;
  public static int resource7f0603b5 = 2131100597;
  public static int resource7f0603b6 = 2131100598;
  public static int resource7f0603c1 = 2131100609;
  public static int resource7f0603c2 = 2131100610;
  public static int resource7f0603c4 = 2131100612;
  public static int resource7f0603d7 = 2131100631;
  public static int resource7f0603e1 = 2131100641;
  public static int resource7f0603e2 = 2131100642;
  public static int resource7f0603e3 = 2131100643;
  public static int resource7f0603e6 = 2131100646;
  /**
   * Declaration order is not numeric: this run from 0x0025 to 0x00b6 sits between the 0x03e6 and
   * 0x03ad entries.
   */
  public static int resource7f060025 = 2131099685;
  public static int resource7f060047 = 2131099719;
  public static int resource7f060048 = 2131099720;
  public static int resource7f060049 = 2131099721;
  public static int resource7f06004c = 2131099724;
  public static int resource7f06004d = 2131099725;
  public static int resource7f06004e = 2131099726;
  public static int resource7f060050 = 2131099728;
  public static int resource7f060052 = 2131099730;
  public static int resource7f060054 = 2131099732;
  public static int resource7f06005a = 2131099738;
  public static int resource7f06005b = 2131099739;
  public static int resource7f06005e = 2131099742;
  /**
   * The jump from 0x005e to 0x009f shows that the low parts have gaps, so neighbouring fields do
   * not hold consecutive numbers.
   */
  public static int resource7f06009f = 2131099807;
  public static int resource7f0600a5 = 2131099813;
  public static int resource7f0600a8 = 2131099816;
  public static int resource7f0600aa = 2131099818;
  public static int resource7f0600b0 = 2131099824;
  public static int resource7f0600b1 = 2131099825;
  public static int resource7f0600b2 = 2131099826;
  public static int resource7f0600b3 = 2131099827;
  public static int resource7f0600b6 = 2131099830;
  public static int resource7f0603ad = 2131100589;
  public static int resource7f0603ae = 2131100590;
  public static int resource7f0603b2 = 2131100594;
  /**
   * Like every field here, it is static but not final, so its value is read at run time rather
   * than inlined as a constant.
   */
  public static int resource7f0603b3 = 2131100595;
}
