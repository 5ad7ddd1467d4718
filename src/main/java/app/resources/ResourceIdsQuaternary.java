/*
 * Holds int identifiers as public static fields, each value being the decimal form of the
 * hexadecimal digits in its field name. Every value shares the top bytes 0x7f and 0x08, so fields
 * differ only in their low 16 bits. The class is abstract and declares no instance members, so
 * callers read the fields through the class name.
 */
package app.resources;

/** Resource identifiers, named after their hexadecimal value. */
public abstract class ResourceIdsQuaternary extends DrawableRes {
  /**
   * 0x7f080000 is 2131230720, and adding the low part 0x216 (534) gives the stored 2131231254;
   * every other field follows the same sum.
   */
  public static int resource7f080216 = 2131231254;
  public static int resource7f080218 = 2131231256;
  public static int resource7f080219 = 2131231257;
  public static int resource7f080222 = 2131231266;
  public static int resource7f08022a = 2131231274;
  public static int resource7f080244 = 2131231300;
  public static int resource7f08026b = 2131231339;
  public static int resource7f08026c = 2131231340;
  public static int resource7f080270 = 2131231344;
  public static int resource7f080271 = 2131231345;
  public static int resource7f080272 = 2131231346;
  public static int resource7f080276 = 2131231350;
  public static int resource7f08027a = 2131231354;
  public static int resource7f080284 = 2131231364;
  public static int resource7f080286 = 2131231366;
  public static int resource7f080287 = 2131231367;
  public static int resource7f080288 = 2131231368;
  public static int resource7f08028f = 2131231375;
  /**
   * The fields are static but not final, so they are not compile-time constants: they cannot serve
   * as switch case labels, and their values are read at run time.
   */
  public static int resource7f0803c2 = 2131231682;
  public static int resource7f0803c3 = 2131231683;
  public static int resource7f0803c5 = 2131231685;
  public static int resource7f0803c7 = 2131231687;
  public static int resource7f0803ca = 2131231690;
  public static int resource7f0803cc = 2131231692;
  public static int resource7f0803d2 = 2131231698;
  public static int resource7f0803db = 2131231707;
  /**
   * Declaration order does not follow numeric order, since the 0x013e to 0x01fc entries come after
   * 0x03db and interleave with 0x03fe and 0x03ff, so code must not assume the fields are sorted.
   */
  public static int resource7f08013e = 2131231038;
  public static int resource7f0803fe = 2131231742;
  public static int resource7f08013f = 2131231039;
  public static int resource7f0803ff = 2131231743;
  public static int resource7f080140 = 2131231040;
  public static int resource7f080141 = 2131231041;
  public static int resource7f080142 = 2131231042;
  public static int resource7f08017b = 2131231099;
  public static int resource7f08017d = 2131231101;
  public static int resource7f08017e = 2131231102;
  public static int resource7f0801a6 = 2131231142;
  public static int resource7f0801a7 = 2131231143;
  public static int resource7f0801be = 2131231166;
  public static int resource7f0801bf = 2131231167;
  public static int resource7f0801c0 = 2131231168;
  public static int resource7f0801c1 = 2131231169;
  public static int resource7f0801c2 = 2131231170;
  public static int resource7f0801c3 = 2131231171;
  public static int resource7f0801c4 = 2131231172;
  public static int resource7f0801c5 = 2131231173;
  public static int resource7f0801c6 = 2131231174;
  public static int resource7f0801c7 = 2131231175;
  public static int resource7f0801cb = 2131231179;
  public static int resource7f0801d0 = 2131231184;
  public static int resource7f0801d1 = 2131231185;
  public static int resource7f0801e2 = 2131231202;
  public static int resource7f0801fb = 2131231227;
  /**
   * The low parts are not contiguous (0x01e2 jumps to 0x01fb), so one identifier cannot be derived
   * from another by adding an offset.
   */
  public static int resource7f0801fc = 2131231228;
}
