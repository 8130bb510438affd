/*
 * Holds a table of named int constants with no behavior; code uses them only by name. Names are
 * listed alphabetically, their values rise strictly in the same order, and no value repeats. As
 * public static final primitives they are compile-time constants, so the compiler copies each
 * value into every class that uses it. A changed value reaches such a class only after that class
 * is recompiled.
 */
package app.core;

public final class NotificationIds {
  public static final int action_container = 2131230785;

  public static final int action_divider = 2131230787;

  public static final int action_image = 2131230788;

  public static final int action_text = 2131230794;

  public static final int actions = 2131230795;

  public static final int async = 2131230828;

  public static final int blocking = 2131230846;

  public static final int bottom = 2131230848;

  public static final int chronometer = 2131230881;

  public static final int end = 2131230932;

  public static final int forever = 2131230953;

  public static final int glide_custom_view_target_tag = 2131230958;

  public static final int icon = 2131230973;

  public static final int icon_group = 2131230974;

  public static final int info = 2131230981;

  public static final int italic = 2131230983;

  public static final int left = 2131231006;

  public static final int line1 = 2131231007;

  public static final int line3 = 2131231008;

  public static final int none = 2131231083;

  public static final int normal = 2131231084;

  public static final int notification_background = 2131231085;

  public static final int notification_main_column = 2131231086;

  public static final int notification_main_column_container = 2131231087;

  public static final int right = 2131231151;

  public static final int right_icon = 2131231152;

  public static final int right_side = 2131231153;

  public static final int start = 2131231221;

  public static final int tag_transition_group = 2131231238;

  public static final int tag_unhandled_key_event_manager = 2131231239;

  public static final int tag_unhandled_key_listeners = 2131231240;

  public static final int text = 2131231246;

  public static final int text2 = 2131231248;

  public static final int time = 2131231264;

  public static final int title = 2131231265;

  public static final int top = 2131231272;
}
