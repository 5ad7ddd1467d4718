/*
 * Maps layout resources to their binding classes for the data binding runtime. A SparseIntArray
 * first turns a layout resource id into a local number from 1 to 23. getDataBinder switches on
 * that number, and the root view's tag must match the expected string before the binding is built;
 * a missing or wrong tag throws. getLayoutId goes the other way, from a tag string to a layout
 * resource id, through a HashMap in a nested class. Binding id names and one extra mapper come
 * from the library's base adapters mapper.
 */
package com.teltario.heartrate;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teltario.heartrate.databinding.ActivityBlogDetailBinding;
import com.teltario.heartrate.databinding.ActivityBmiresultBinding;
import com.teltario.heartrate.databinding.ActivityBpresultBinding;
import com.teltario.heartrate.databinding.ActivityBsresultBinding;
import com.teltario.heartrate.databinding.ActivityHeartRateInfoBinding;
import com.teltario.heartrate.databinding.ActivityMainBinding;
import com.teltario.heartrate.databinding.ActivityNotificationBinding;
import com.teltario.heartrate.databinding.ActivityOnBoardingsBinding;
import com.teltario.heartrate.databinding.ActivityPermissionsBinding;
import com.teltario.heartrate.databinding.ActivityPersonalBinding;
import com.teltario.heartrate.databinding.ActivityQuestionsBinding;
import com.teltario.heartrate.databinding.ActivityTrainingTimeZoneInfoBinding;
import com.teltario.heartrate.databinding.DialogCustomNotificationBinding;
import com.teltario.heartrate.databinding.DialogEditProfileBinding;
import com.teltario.heartrate.databinding.DialogProgressBinding;
import com.teltario.heartrate.databinding.ExpandableHeaderBinding;
import com.teltario.heartrate.databinding.ExpandableTextBinding;
import com.teltario.heartrate.databinding.FragmentHeartRateBinding;
import com.teltario.heartrate.databinding.FragmentPremiumLatestBinding;
import com.teltario.heartrate.databinding.FragmentProfileBinding;
import com.teltario.heartrate.databinding.FragmentStatisticsBinding;
import com.teltario.heartrate.databinding.InfoAcBinding;
import com.teltario.heartrate.databinding.TrainingTimezoneDialogBinding;
import com.qualerio.heart.rate.monitor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a key it lacks, so 0 has to mean
   * "not a layout of this mapper". Each constant must stay unique and above zero for the check in
   * getDataBinder to work.
   */
  private static final int LAYOUT_ACTIVITYBLOGDETAIL = 1;

  private static final int LAYOUT_ACTIVITYBMIRESULT = 2;

  private static final int LAYOUT_ACTIVITYBPRESULT = 3;

  private static final int LAYOUT_ACTIVITYBSRESULT = 4;

  private static final int LAYOUT_ACTIVITYHEARTRATEINFO = 5;

  private static final int LAYOUT_ACTIVITYMAIN = 6;

  private static final int LAYOUT_ACTIVITYNOTIFICATION = 7;

  private static final int LAYOUT_ACTIVITYONBOARDINGS = 8;

  private static final int LAYOUT_ACTIVITYPERMISSIONS = 9;

  private static final int LAYOUT_ACTIVITYPERSONAL = 10;

  private static final int LAYOUT_ACTIVITYQUESTIONS = 11;

  private static final int LAYOUT_ACTIVITYTRAININGTIMEZONEINFO = 12;

  private static final int LAYOUT_DIALOGCUSTOMNOTIFICATION = 13;

  private static final int LAYOUT_DIALOGEDITPROFILE = 14;

  private static final int LAYOUT_DIALOGPROGRESS = 15;

  private static final int LAYOUT_EXPANDABLEHEADER = 16;

  private static final int LAYOUT_EXPANDABLETEXT = 17;

  private static final int LAYOUT_FRAGMENTHEARTRATE = 18;

  private static final int LAYOUT_FRAGMENTPREMIUMLATEST = 19;

  private static final int LAYOUT_FRAGMENTPROFILE = 20;

  private static final int LAYOUT_FRAGMENTSTATISTICS = 21;

  private static final int LAYOUT_INFOAC = 22;

  /**
   * The highest local id, 23, equals the entry count used to size both lookup tables.
   */
  private static final int LAYOUT_TRAININGTIMEZONEDIALOG = 23;

  // Maps layout resource ids to the local ids used in the switches below
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(23);

  static {
    // Each put links one layout resource to its local id. Adding a layout means adding a constant,
    // a put here, a matching case in getDataBinder and a tag entry in InnerLayoutIdLookup;
    // otherwise the layout returns null or its tag resolves to 0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_blog_detail, LAYOUT_ACTIVITYBLOGDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bmiresult, LAYOUT_ACTIVITYBMIRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bpresult, LAYOUT_ACTIVITYBPRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bsresult, LAYOUT_ACTIVITYBSRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_heart_rate_info, LAYOUT_ACTIVITYHEARTRATEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_notification, LAYOUT_ACTIVITYNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_on_boardings, LAYOUT_ACTIVITYONBOARDINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_permissions, LAYOUT_ACTIVITYPERMISSIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_personal, LAYOUT_ACTIVITYPERSONAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_questions, LAYOUT_ACTIVITYQUESTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_training_time_zone_info, LAYOUT_ACTIVITYTRAININGTIMEZONEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_custom_notification, LAYOUT_DIALOGCUSTOMNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_edit_profile, LAYOUT_DIALOGEDITPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_progress, LAYOUT_DIALOGPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.expandable_header, LAYOUT_EXPANDABLEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.expandable_text, LAYOUT_EXPANDABLETEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_heart_rate, LAYOUT_FRAGMENTHEARTRATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_premium_latest, LAYOUT_FRAGMENTPREMIUMLATEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile, LAYOUT_FRAGMENTPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_statistics, LAYOUT_FRAGMENTSTATISTICS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.info_ac, LAYOUT_INFOAC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.training_timezone_dialog, LAYOUT_TRAININGTIMEZONEDIALOG);
  }

  /**
   * Lists the base adapters mapper as the one extra mapper, so layouts and binding ids not known
   * here can be looked up there; a new instance is built on each call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for a single root view: the layout id picks a case, and the view's tag
   * decides whether that case can build. A layout unknown to this mapper yields null. A known
   * layout with a null tag throws RuntimeException, and with any other tag throws
   * IllegalArgumentException naming the tag received.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Unknown layout ids come back as 0 from SparseIntArray.get, which the next check treats as
    // not handled here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known, so views of other layouts are never
      // required to carry a tag.
      final Object tag = view.getTag();
      // This throws a plain RuntimeException, not an IllegalArgumentException, so callers catching
      // only the latter will not catch a missing tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns or throws, so control leaves the switch only when
      // localizedLayoutId matches no case. The lookup table never produces such a value above 0.
      switch(localizedLayoutId) {
        // For example, inflating R.layout.activity_blog_detail gives local id 1. A root view
        // tagged "layout/activity_blog_detail_0" gets an ActivityBlogDetailBinding, while a view
        // tagged with any other string, such as one from a different layout, reaches the throw
        // below.
        case  LAYOUT_ACTIVITYBLOGDETAIL: {
          if("layout/activity_blog_detail_0".equals(tag)) {
            return new ActivityBlogDetailBinding(component, view);
          }
          // The message carries the layout name and the received tag; for example, a view tagged
          // "layout/activity_main_0" passed with this layout id reports that tag here.
          throw new IllegalArgumentException("The tag for activity_blog_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBMIRESULT: {
          if("layout/activity_bmiresult_0".equals(tag)) {
            return new ActivityBmiresultBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_bmiresult is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBPRESULT: {
          if("layout/activity_bpresult_0".equals(tag)) {
            return new ActivityBpresultBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_bpresult is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBSRESULT: {
          if("layout/activity_bsresult_0".equals(tag)) {
            return new ActivityBsresultBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_bsresult is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHEARTRATEINFO: {
          if("layout/activity_heart_rate_info_0".equals(tag)) {
            return new ActivityHeartRateInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_heart_rate_info is invalid. Received: " + tag);
        }
        // The expected tag is the layout name with a "layout/" prefix and "_0" suffix, compared by
        // equals on the string literal. A tag of another type, or a name that differs in any
        // character, fails the test.
        case  LAYOUT_ACTIVITYMAIN: {
          if("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNOTIFICATION: {
          if("layout/activity_notification_0".equals(tag)) {
            return new ActivityNotificationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_notification is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYONBOARDINGS: {
          if("layout/activity_on_boardings_0".equals(tag)) {
            return new ActivityOnBoardingsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_on_boardings is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPERMISSIONS: {
          if("layout/activity_permissions_0".equals(tag)) {
            return new ActivityPermissionsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_permissions is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPERSONAL: {
          if("layout/activity_personal_0".equals(tag)) {
            return new ActivityPersonalBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_personal is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYQUESTIONS: {
          if("layout/activity_questions_0".equals(tag)) {
            return new ActivityQuestionsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_questions is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRAININGTIMEZONEINFO: {
          if("layout/activity_training_time_zone_info_0".equals(tag)) {
            return new ActivityTrainingTimeZoneInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_training_time_zone_info is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCUSTOMNOTIFICATION: {
          if("layout/dialog_custom_notification_0".equals(tag)) {
            return new DialogCustomNotificationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_custom_notification is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGEDITPROFILE: {
          if("layout/dialog_edit_profile_0".equals(tag)) {
            return new DialogEditProfileBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_edit_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPROGRESS: {
          if("layout/dialog_progress_0".equals(tag)) {
            return new DialogProgressBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_progress is invalid. Received: " + tag);
        }
        case  LAYOUT_EXPANDABLEHEADER: {
          if("layout/expandable_header_0".equals(tag)) {
            return new ExpandableHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for expandable_header is invalid. Received: " + tag);
        }
        case  LAYOUT_EXPANDABLETEXT: {
          if("layout/expandable_text_0".equals(tag)) {
            return new ExpandableTextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for expandable_text is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHEARTRATE: {
          if("layout/fragment_heart_rate_0".equals(tag)) {
            return new FragmentHeartRateBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_heart_rate is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPREMIUMLATEST: {
          if("layout/fragment_premium_latest_0".equals(tag)) {
            return new FragmentPremiumLatestBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_premium_latest is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROFILE: {
          if("layout/fragment_profile_0".equals(tag)) {
            return new FragmentProfileBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTATISTICS: {
          if("layout/fragment_statistics_0".equals(tag)) {
            return new FragmentStatisticsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_statistics is invalid. Received: " + tag);
        }
        case  LAYOUT_INFOAC: {
          if("layout/info_ac_0".equals(tag)) {
            return new InfoAcBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for info_ac is invalid. Received: " + tag);
        }
        // This is the last case, and the switch has no default branch, so a new layout needs its
        // own case here as well as its table entries.
        case  LAYOUT_TRAININGTIMEZONEDIALOG: {
          if("layout/training_timezone_dialog_0".equals(tag)) {
            return new TrainingTimezoneDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for training_timezone_dialog is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id was not in INTERNAL_LAYOUT_ID_LOOKUP, telling the caller
    // this mapper does not handle that layout.
    return null;
  }

  /**
   * This is the multi-root-view variant: null or empty arrays give null, and only the first view's
   * tag is checked. The switch lists no case, so for every layout, known or not, the method
   * returns null once the tag check passes.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This early return runs before the table lookup, so an empty array never reaches the tag
    // check.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The length check above guarantees index 0 exists.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Turns a root view tag back into a layout resource id, returning 0 for a null tag or a tag not
   * in sKeys. For example, "layout/fragment_profile_0" gives R.layout.fragment_profile.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing happens only after the null test, so a missing key yields 0 rather than a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * A fresh base adapters mapper is created on every call, and whatever it returns for localId is
   * passed through unchanged.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // No layout here declares variables, so the base adapters mapper holds every binding id name.
    return new androidx.databinding.library.baseAdapters.DataBinderMapperImpl().convertBrIdToString(localId);
  }

  /**
   * The tag-to-layout map sits in its own nested class, so Java's class initialisation builds it
   * the first time getLayoutId reads sKeys, not when the outer class loads.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Capacity 23 matches the entries, one per layout; the map is written only during class
     * initialisation and only read afterwards.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(23);

    static {
      // Keys must equal the tag strings checked in getDataBinder, so each layout's tag resolves
      // back to the same resource id that selects its case there.
      sKeys.put("layout/activity_blog_detail_0", R.layout.activity_blog_detail);
      sKeys.put("layout/activity_bmiresult_0", R.layout.activity_bmiresult);
      sKeys.put("layout/activity_bpresult_0", R.layout.activity_bpresult);
      sKeys.put("layout/activity_bsresult_0", R.layout.activity_bsresult);
      sKeys.put("layout/activity_heart_rate_info_0", R.layout.activity_heart_rate_info);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_notification_0", R.layout.activity_notification);
      sKeys.put("layout/activity_on_boardings_0", R.layout.activity_on_boardings);
      sKeys.put("layout/activity_permissions_0", R.layout.activity_permissions);
      sKeys.put("layout/activity_personal_0", R.layout.activity_personal);
      sKeys.put("layout/activity_questions_0", R.layout.activity_questions);
      sKeys.put("layout/activity_training_time_zone_info_0", R.layout.activity_training_time_zone_info);
      sKeys.put("layout/dialog_custom_notification_0", R.layout.dialog_custom_notification);
      sKeys.put("layout/dialog_edit_profile_0", R.layout.dialog_edit_profile);
      sKeys.put("layout/dialog_progress_0", R.layout.dialog_progress);
      sKeys.put("layout/expandable_header_0", R.layout.expandable_header);
      sKeys.put("layout/expandable_text_0", R.layout.expandable_text);
      sKeys.put("layout/fragment_heart_rate_0", R.layout.fragment_heart_rate);
      sKeys.put("layout/fragment_premium_latest_0", R.layout.fragment_premium_latest);
      sKeys.put("layout/fragment_profile_0", R.layout.fragment_profile);
      sKeys.put("layout/fragment_statistics_0", R.layout.fragment_statistics);
      sKeys.put("layout/info_ac_0", R.layout.info_ac);
      sKeys.put("layout/training_timezone_dialog_0", R.layout.training_timezone_dialog);
    }
  }
}
