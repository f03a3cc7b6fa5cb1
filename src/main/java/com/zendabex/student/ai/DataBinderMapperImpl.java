/*
 * Maps Android layout resource ids and root-view tag strings to the matching binding classes for
 * the data binding library, and maps binding variable ids back to their names. A call to
 * getDataBinder first turns the resource id into a private index from 1 to 62 through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then splits that index into groups of fifty and hands it to
 * internalGetViewDataBinding0 or internalGetViewDataBinding1, which check the root view's tag and
 * construct the binding. getLayoutId goes the other way, from tag string to resource id, through
 * the HashMap in InnerLayoutIdLookup, and convertBrIdToString reads names from InnerBrLookup.
 * Every table is filled once in a static initializer and only read afterwards, so instances hold
 * no state of their own.
 */
package com.zendabex.student.ai;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zendabex.student.ai.databinding.ActivityAboutBindingImpl;
import com.zendabex.student.ai.databinding.ActivityAchievementBindingImpl;
import com.zendabex.student.ai.databinding.ActivityAddressEditBindingImpl;
import com.zendabex.student.ai.databinding.ActivityCourseActivateBindingImpl;
import com.zendabex.student.ai.databinding.ActivityCourseGoodDetailBindingImpl;
import com.zendabex.student.ai.databinding.ActivityCourseGoodsBindingImpl;
import com.zendabex.student.ai.databinding.ActivityCourseOrderBindingImpl;
import com.zendabex.student.ai.databinding.ActivityCoursePaymentBindingImpl;
import com.zendabex.student.ai.databinding.ActivityCoursePaymentResultBindingImpl;
import com.zendabex.student.ai.databinding.ActivityCourseProgressBindingImpl;
import com.zendabex.student.ai.databinding.ActivityDailyBindingImpl;
import com.zendabex.student.ai.databinding.ActivityDailyDetailBindingImpl;
import com.zendabex.student.ai.databinding.ActivityDevelopSettingsBindingImpl;
import com.zendabex.student.ai.databinding.ActivityFeedbackBindingImpl;
import com.zendabex.student.ai.databinding.ActivityHomeworkActingBindingImpl;
import com.zendabex.student.ai.databinding.ActivityHomeworkBindingImpl;
import com.zendabex.student.ai.databinding.ActivityHomeworkDubbingBindingImpl;
import com.zendabex.student.ai.databinding.ActivityHomeworkExerciseBindingImpl;
import com.zendabex.student.ai.databinding.ActivityHomeworkRecitation2BindingImpl;
import com.zendabex.student.ai.databinding.ActivityHomeworkRepeat2BindingImpl;
import com.zendabex.student.ai.databinding.ActivityHomeworkWorddict2BindingImpl;
import com.zendabex.student.ai.databinding.ActivityJsbridgeWebviewBindingImpl;
import com.zendabex.student.ai.databinding.ActivityLessonDetailBindingImpl;
import com.zendabex.student.ai.databinding.ActivityLessonPreviewVideoBindingImpl;
import com.zendabex.student.ai.databinding.ActivityLessonReviewDetailBindingImpl;
import com.zendabex.student.ai.databinding.ActivityLessonReviewWatchingTimeBindingImpl;
import com.zendabex.student.ai.databinding.ActivityLessonVideoPlayBindingImpl;
import com.zendabex.student.ai.databinding.ActivityMainBindingImpl;
import com.zendabex.student.ai.databinding.ActivityNewWordBindingImpl;
import com.zendabex.student.ai.databinding.ActivityNewWordsBindingImpl;
import com.zendabex.student.ai.databinding.ActivityPackBindingImpl;
import com.zendabex.student.ai.databinding.ActivityResetPasswordBindingImpl;
import com.zendabex.student.ai.databinding.ActivitySettingBindingImpl;
import com.zendabex.student.ai.databinding.ActivityShopBindingImpl;
import com.zendabex.student.ai.databinding.ActivityUpdateUserInfoBindingImpl;
import com.zendabex.student.ai.databinding.ActivityWebBindingImpl;
import com.zendabex.student.ai.databinding.ActivityWebCourseDetailBindingImpl;
import com.zendabex.student.ai.databinding.FragmentExerciseChoosePictureBindingImpl;
import com.zendabex.student.ai.databinding.FragmentExerciseScratchPictureBindingImpl;
import com.zendabex.student.ai.databinding.FragmentExerciseTrueOrFalseBindingImpl;
import com.zendabex.student.ai.databinding.FragmentHomeBindingImpl;
import com.zendabex.student.ai.databinding.FragmentHomeworkExerciseBindingImpl;
import com.zendabex.student.ai.databinding.FragmentHomeworkRecitationBindingImpl;
import com.zendabex.student.ai.databinding.FragmentHomeworkWorddict2BindingImpl;
import com.zendabex.student.ai.databinding.FragmentLoginBindingImpl;
import com.zendabex.student.ai.databinding.FragmentMeBindingImpl;
import com.zendabex.student.ai.databinding.FragmentRecyclerviewBindingImpl;
import com.zendabex.student.ai.databinding.FragmentRegisterCaptchaBindingImpl;
import com.zendabex.student.ai.databinding.FragmentRegisterPhoneBindingImpl;
import com.zendabex.student.ai.databinding.FragmentRoadmapBindingImpl;
import com.zendabex.student.ai.databinding.ItemCourseProgressBindingImpl;
import com.zendabex.student.ai.databinding.ItemLessonRoadBindingImpl;
import com.zendabex.student.ai.databinding.ItemMeEntryBindingImpl;
import com.zendabex.student.ai.databinding.ItemMedalGalleryBindingImpl;
import com.zendabex.student.ai.databinding.ItemMedalImageBindingImpl;
import com.zendabex.student.ai.databinding.ItemMedalTagBindingImpl;
import com.zendabex.student.ai.databinding.ItemPackBindingImpl;
import com.zendabex.student.ai.databinding.ItemPrizeImageBindingImpl;
import com.zendabex.student.ai.databinding.ItemRoleImageBindingImpl;
import com.zendabex.student.ai.databinding.ItemRoleTagBindingImpl;
import com.zendabex.student.ai.databinding.ItemShopBindingImpl;
import com.zendabex.student.ai.databinding.LayoutVideoCompleteWithCoinBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * As a DataBinderMapper, each override answers one kind of lookup for the layouts of this module.
 * A layout absent from the tables yields null or 0 rather than an exception, while a known layout
 * whose root has the wrong tag makes getDataBinder throw.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Indexes start at 1 because SparseIntArray.get returns 0 for a missing key, and getDataBinder
   * treats 0 as a layout this mapper does not know. No constant may ever be 0 or negative.
   */
  private static final int LAYOUT_ACTIVITYABOUT = 1;

  /**
   * Constants are named after their layout files with the underscores dropped, and their values
   * follow the alphabetical order of those names. This numbering is the only thing tying the
   * lookup table to the switch cases.
   */
  private static final int LAYOUT_ACTIVITYACHIEVEMENT = 2;

  private static final int LAYOUT_ACTIVITYADDRESSEDIT = 3;

  private static final int LAYOUT_ACTIVITYCOURSEACTIVATE = 4;

  private static final int LAYOUT_ACTIVITYCOURSEGOODDETAIL = 5;

  private static final int LAYOUT_ACTIVITYCOURSEGOODS = 6;

  private static final int LAYOUT_ACTIVITYCOURSEORDER = 7;

  private static final int LAYOUT_ACTIVITYCOURSEPAYMENT = 8;

  private static final int LAYOUT_ACTIVITYCOURSEPAYMENTRESULT = 9;

  private static final int LAYOUT_ACTIVITYCOURSEPROGRESS = 10;

  private static final int LAYOUT_ACTIVITYDAILY = 11;

  private static final int LAYOUT_ACTIVITYDAILYDETAIL = 12;

  private static final int LAYOUT_ACTIVITYDEVELOPSETTINGS = 13;

  private static final int LAYOUT_ACTIVITYFEEDBACK = 14;

  private static final int LAYOUT_ACTIVITYHOMEWORK = 15;

  private static final int LAYOUT_ACTIVITYHOMEWORKACTING = 16;

  private static final int LAYOUT_ACTIVITYHOMEWORKDUBBING = 17;

  private static final int LAYOUT_ACTIVITYHOMEWORKEXERCISE = 18;

  private static final int LAYOUT_ACTIVITYHOMEWORKRECITATION2 = 19;

  private static final int LAYOUT_ACTIVITYHOMEWORKREPEAT2 = 20;

  private static final int LAYOUT_ACTIVITYHOMEWORKWORDDICT2 = 21;

  private static final int LAYOUT_ACTIVITYJSBRIDGEWEBVIEW = 22;

  private static final int LAYOUT_ACTIVITYLESSONDETAIL = 23;

  private static final int LAYOUT_ACTIVITYLESSONPREVIEWVIDEO = 24;

  private static final int LAYOUT_ACTIVITYLESSONREVIEWDETAIL = 25;

  private static final int LAYOUT_ACTIVITYLESSONREVIEWWATCHINGTIME = 26;

  private static final int LAYOUT_ACTIVITYLESSONVIDEOPLAY = 27;

  private static final int LAYOUT_ACTIVITYMAIN = 28;

  private static final int LAYOUT_ACTIVITYNEWWORD = 29;

  private static final int LAYOUT_ACTIVITYNEWWORDS = 30;

  private static final int LAYOUT_ACTIVITYPACK = 31;

  private static final int LAYOUT_ACTIVITYRESETPASSWORD = 32;

  private static final int LAYOUT_ACTIVITYSETTING = 33;

  private static final int LAYOUT_ACTIVITYSHOP = 34;

  private static final int LAYOUT_ACTIVITYUPDATEUSERINFO = 35;

  private static final int LAYOUT_ACTIVITYWEB = 36;

  private static final int LAYOUT_ACTIVITYWEBCOURSEDETAIL = 37;

  /**
   * Index 38 is the first fragment layout, and every fragment index from here to 50 still falls in
   * group 0.
   */
  private static final int LAYOUT_FRAGMENTEXERCISECHOOSEPICTURE = 38;

  private static final int LAYOUT_FRAGMENTEXERCISESCRATCHPICTURE = 39;

  private static final int LAYOUT_FRAGMENTEXERCISETRUEORFALSE = 40;

  private static final int LAYOUT_FRAGMENTHOME = 41;

  private static final int LAYOUT_FRAGMENTHOMEWORKEXERCISE = 42;

  private static final int LAYOUT_FRAGMENTHOMEWORKRECITATION = 43;

  private static final int LAYOUT_FRAGMENTHOMEWORKWORDDICT2 = 44;

  private static final int LAYOUT_FRAGMENTLOGIN = 45;

  private static final int LAYOUT_FRAGMENTME = 46;

  private static final int LAYOUT_FRAGMENTRECYCLERVIEW = 47;

  private static final int LAYOUT_FRAGMENTREGISTERCAPTCHA = 48;

  private static final int LAYOUT_FRAGMENTREGISTERPHONE = 49;

  /**
   * Index 50 is the last one handled by internalGetViewDataBinding0, since (50 - 1) / 50 is 0.
   * Renumbering it changes which switch must hold its case.
   */
  private static final int LAYOUT_FRAGMENTROADMAP = 50;

  /**
   * Index 51 opens the second group: (51 - 1) / 50 is 1, so its case lives in
   * internalGetViewDataBinding1 and not in the first switch.
   */
  private static final int LAYOUT_ITEMCOURSEPROGRESS = 51;

  private static final int LAYOUT_ITEMLESSONROAD = 52;

  private static final int LAYOUT_ITEMMEENTRY = 53;

  private static final int LAYOUT_ITEMMEDALGALLERY = 54;

  private static final int LAYOUT_ITEMMEDALIMAGE = 55;

  private static final int LAYOUT_ITEMMEDALTAG = 56;

  private static final int LAYOUT_ITEMPACK = 57;

  private static final int LAYOUT_ITEMPRIZEIMAGE = 58;

  private static final int LAYOUT_ITEMROLEIMAGE = 59;

  private static final int LAYOUT_ITEMROLETAG = 60;

  private static final int LAYOUT_ITEMSHOP = 61;

  /**
   * The highest index, 62, equals the number of layouts and the initial capacity of both layout
   * tables. A new layout would take 63 and still fall in group 1, while index 101 would need a
   * third group method and a new case in getDataBinder.
   */
  private static final int LAYOUT_LAYOUTVIDEOCOMPLETEWITHCOIN = 62;

  /**
   * Keys are R.layout resource ids and values are the private indexes above. It is sized for the
   * 62 entries so the static block fills it without growing, and it is written only during class
   * initialization and read by both getDataBinder overloads.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(62);

  static {
    // Each put pairs a layout resource id with its index. SparseIntArray keeps keys sorted, so the
    // order of the puts does not matter, but each index must be the one whose case builds that
    // layout's binding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zendabex.student.ai.R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zendabex.student.ai.R.layout.activity_achievement, LAYOUT_ACTIVITYACHIEVEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zendabex.student.ai.R.layout.activity_address_edit, LAYOUT_ACTIVITYADDRESSEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zendabex.student.ai.R.layout.activity_course_activate, LAYOUT_ACTIVITYCOURSEACTIVATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zendabex.student.ai.R.layout.activity_course_good_detail, LAYOUT_ACTIVITYCOURSEGOODDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zendabex.student.ai.R.layout.activity_course_goods, LAYOUT_ACTIVITYCOURSEGOODS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zendabex.student.ai.R.layout.activity_course_order, LAYOUT_ACTIVITYCOURSEORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zendabex.student.ai.R.layout.activity_course_payment, LAYOUT_ACTIVITYCOURSEPAYMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zendabex.student.ai.R.layout.activity_course_payment_result, LAYOUT_ACTIVITYCOURSEPAYMENTRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zendabex.student.ai.R.layout.activity_course_progress, LAYOUT_ACTIVITYCOURSEPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zendabex.student.ai.R.layout.activity_daily, LAYOUT_ACTIVITYDAILY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zendabex.student.ai.R.layout.activity_daily_detail, LAYOUT_ACTIVITYDAILYDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zendabex.student.ai.R.layout.activity_develop_settings, LAYOUT_ACTIVITYDEVELOPSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zendabex.student.ai.R.layout.activity_feedback, LAYOUT_ACTIVITYFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zendabex.student.ai.R.layout.activity_homework, LAYOUT_ACTIVITYHOMEWORK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zendabex.student.ai.R.layout.activity_homework_acting, LAYOUT_ACTIVITYHOMEWORKACTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zendabex.student.ai.R.layout.activity_homework_dubbing, LAYOUT_ACTIVITYHOMEWORKDUBBING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zendabex.student.ai.R.layout.activity_homework_exercise, LAYOUT_ACTIVITYHOMEWORKEXERCISE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zendabex.student.ai.R.layout.activity_homework_recitation2, LAYOUT_ACTIVITYHOMEWORKRECITATION2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zendabex.student.ai.R.layout.activity_homework_repeat2, LAYOUT_ACTIVITYHOMEWORKREPEAT2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zendabex.student.ai.R.layout.activity_homework_worddict2, LAYOUT_ACTIVITYHOMEWORKWORDDICT2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zendabex.student.ai.R.layout.activity_jsbridge_webview, LAYOUT_ACTIVITYJSBRIDGEWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zendabex.student.ai.R.layout.activity_lesson_detail, LAYOUT_ACTIVITYLESSONDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zendabex.student.ai.R.layout.activity_lesson_preview_video, LAYOUT_ACTIVITYLESSONPREVIEWVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zendabex.student.ai.R.layout.activity_lesson_review_detail, LAYOUT_ACTIVITYLESSONREVIEWDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zendabex.student.ai.R.layout.activity_lesson_review_watching_time, LAYOUT_ACTIVITYLESSONREVIEWWATCHINGTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zendabex.student.ai.R.layout.activity_lesson_video_play, LAYOUT_ACTIVITYLESSONVIDEOPLAY);
    // activity_main gets index 28, so getDataBinder computes (28 - 1) / 50 = 0 and builds it in
    // the first switch.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zendabex.student.ai.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zendabex.student.ai.R.layout.activity_new_word, LAYOUT_ACTIVITYNEWWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zendabex.student.ai.R.layout.activity_new_words, LAYOUT_ACTIVITYNEWWORDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zendabex.student.ai.R.layout.activity_pack, LAYOUT_ACTIVITYPACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zendabex.student.ai.R.layout.activity_reset_password, LAYOUT_ACTIVITYRESETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zendabex.student.ai.R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zendabex.student.ai.R.layout.activity_shop, LAYOUT_ACTIVITYSHOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zendabex.student.ai.R.layout.activity_update_user_info, LAYOUT_ACTIVITYUPDATEUSERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zendabex.student.ai.R.layout.activity_web, LAYOUT_ACTIVITYWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zendabex.student.ai.R.layout.activity_web_course_detail, LAYOUT_ACTIVITYWEBCOURSEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zendabex.student.ai.R.layout.fragment_exercise_choose_picture, LAYOUT_FRAGMENTEXERCISECHOOSEPICTURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zendabex.student.ai.R.layout.fragment_exercise_scratch_picture, LAYOUT_FRAGMENTEXERCISESCRATCHPICTURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zendabex.student.ai.R.layout.fragment_exercise_true_or_false, LAYOUT_FRAGMENTEXERCISETRUEORFALSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zendabex.student.ai.R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zendabex.student.ai.R.layout.fragment_homework_exercise, LAYOUT_FRAGMENTHOMEWORKEXERCISE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zendabex.student.ai.R.layout.fragment_homework_recitation, LAYOUT_FRAGMENTHOMEWORKRECITATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zendabex.student.ai.R.layout.fragment_homework_worddict2, LAYOUT_FRAGMENTHOMEWORKWORDDICT2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zendabex.student.ai.R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zendabex.student.ai.R.layout.fragment_me, LAYOUT_FRAGMENTME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zendabex.student.ai.R.layout.fragment_recyclerview, LAYOUT_FRAGMENTRECYCLERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zendabex.student.ai.R.layout.fragment_register_captcha, LAYOUT_FRAGMENTREGISTERCAPTCHA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zendabex.student.ai.R.layout.fragment_register_phone, LAYOUT_FRAGMENTREGISTERPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zendabex.student.ai.R.layout.fragment_roadmap, LAYOUT_FRAGMENTROADMAP);
    // From here the indexes are 51 and up, so these item layouts are routed to
    // internalGetViewDataBinding1.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zendabex.student.ai.R.layout.item_course_progress, LAYOUT_ITEMCOURSEPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zendabex.student.ai.R.layout.item_lesson_road, LAYOUT_ITEMLESSONROAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zendabex.student.ai.R.layout.item_me_entry, LAYOUT_ITEMMEENTRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zendabex.student.ai.R.layout.item_medal_gallery, LAYOUT_ITEMMEDALGALLERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zendabex.student.ai.R.layout.item_medal_image, LAYOUT_ITEMMEDALIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zendabex.student.ai.R.layout.item_medal_tag, LAYOUT_ITEMMEDALTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zendabex.student.ai.R.layout.item_pack, LAYOUT_ITEMPACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zendabex.student.ai.R.layout.item_prize_image, LAYOUT_ITEMPRIZEIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zendabex.student.ai.R.layout.item_role_image, LAYOUT_ITEMROLEIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zendabex.student.ai.R.layout.item_role_tag, LAYOUT_ITEMROLETAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zendabex.student.ai.R.layout.item_shop, LAYOUT_ITEMSHOP);
    // This is the last of 62 puts, matching the constants one to one. A layout whose put is
    // missing is never bound by getDataBinder, even if its case exists.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zendabex.student.ai.R.layout.layout_video_complete_with_coin, LAYOUT_LAYOUTVIDEOCOMPLETEWITHCOIN);
  }

  /**
   * Returns the binding for a layout with a single root view. An unknown layout id yields index 0
   * and a null result. Otherwise the root must carry a tag, and the index selects one of the two
   * group methods, which compare the tag and construct the binding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // SparseIntArray.get yields 0 for any resource id that was never put in the static block.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive indexes are real, since the constants start at 1; everything else falls
    // through to the null return.
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known, so views of layouts outside the table are
      // never inspected.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root has no tag fails here with a RuntimeException. Without this
        // check, the null tag would reach the group methods, where the equals comparison fails and
        // the tag is reported as invalid.
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are split into groups of 50, each handled by its own method
      int localizedLayoutIdType = (localizedLayoutId - 1) / 50;
      // For example, index 28 gives (28 - 1) / 50 = 0 and goes to the first method, and index 62
      // gives 61 / 50 = 1 and goes to the second. With indexes capped at 62 no other group value
      // can occur, so the switch has no default.
      switch(localizedLayoutIdType) {
        case 0: {
          // Group 0 covers indexes 1 to 50.
          return internalGetViewDataBinding0(bindingComponent, view, localizedLayoutId, tag);
        }
        case 1: {
          // Group 1 covers indexes 51 to 62.
          return internalGetViewDataBinding1(bindingComponent, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for unknown layout ids, and also for any group number without a case. A null result
    // tells the caller that this mapper produced no binding.
    return null;
  }

  /**
   * Handles layouts whose binding spans several root views. It returns null for a null or empty
   * array and for unknown ids. For a known id it checks that the first view carries a tag and then
   * still returns null, since no case here builds a binding from several roots.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Guarding against null and zero length keeps views[0] below from throwing
    // NullPointerException or ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same lookup as the single-view overload, so any resource id not put in the static
    // block gives 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; tags on later roots are not examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // A known layout with an untagged first root fails here with the same message as the
        // single-view path.
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here, so callers always receive null from this overload.
    return null;
  }

  /**
   * Reverse lookup from a root tag string such as "layout/item_shop_0" to its R.layout id. Returns
   * 0 for a null or unknown tag, the same value SparseIntArray uses for a missing key, and Android
   * resource ids are never 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap.get(null) would also miss and give 0. Returning early only spares the first touch of
    // InnerLayoutIdLookup, whose class is initialized on its first access.
    if (tag == null) {
      return 0;
    }
    // The first access to sKeys runs the static initializer of InnerLayoutIdLookup. The 62-entry
    // map is therefore built lazily and once, under the JVM's class initialization lock.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing key gives null, which is turned into 0 here instead of being auto-unboxed into a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name of a binding variable id: for example, 19 gives "item" and 39 gives
   * "viewModel". Ids outside 0 to 40 return null, because SparseArray.get yields null for a
   * missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // As with the layout map, InnerBrLookup is initialized on the first use of its sKeys.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new list on every call holding two mappers: the base adapters mapper of the data
   * binding library and the mapper of a separate library module. No lookup in this class forwards
   * to them; they are only reported here.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two adds that follow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // The second dependency is the mapper of a separate library module, constructed fresh like the
    // first.
    result.add(new com.zendabex.baselibrary.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for indexes 1 to 50. Each case accepts only the exact tag "layout/" plus
   * the layout name plus "_0", and otherwise throws IllegalArgumentException naming the layout and
   * the tag received. An index outside 1 to 50 hits the default and returns null.
   */
  private ViewDataBinding internalGetViewDataBinding0(DataBindingComponent bindingComponent,
      View view, int internalId, Object tag) {
    // internalId is the private index, not the resource id. A raw R.layout value would land in the
    // default branch, since app resource ids are far larger than 50.
    switch(internalId) {
      case LAYOUT_ACTIVITYABOUT: {
        // Calling equals on the constant accepts any tag object. A tag that is not a String, or a
        // String for another layout or with a suffix other than _0, fails the comparison and
        // reaches the throw.
        if ("layout/activity_about_0".equals(tag)) {
          // The binding is built on the given root view with the supplied component, and each call
          // returns a new object.
          return new ActivityAboutBindingImpl(bindingComponent, view);
        }
        // Thrown when the tag disagrees with the id passed in, for example the tag
        // "layout/activity_main_0" arriving with the id of activity_about. The message includes
        // the received tag.
        throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYACHIEVEMENT: {
        if ("layout/activity_achievement_0".equals(tag)) {
          return new ActivityAchievementBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_achievement is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYADDRESSEDIT: {
        if ("layout/activity_address_edit_0".equals(tag)) {
          return new ActivityAddressEditBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_address_edit is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYCOURSEACTIVATE: {
        if ("layout/activity_course_activate_0".equals(tag)) {
          return new ActivityCourseActivateBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_course_activate is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYCOURSEGOODDETAIL: {
        if ("layout/activity_course_good_detail_0".equals(tag)) {
          return new ActivityCourseGoodDetailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_course_good_detail is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYCOURSEGOODS: {
        if ("layout/activity_course_goods_0".equals(tag)) {
          return new ActivityCourseGoodsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_course_goods is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYCOURSEORDER: {
        if ("layout/activity_course_order_0".equals(tag)) {
          return new ActivityCourseOrderBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_course_order is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYCOURSEPAYMENT: {
        if ("layout/activity_course_payment_0".equals(tag)) {
          return new ActivityCoursePaymentBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_course_payment is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYCOURSEPAYMENTRESULT: {
        if ("layout/activity_course_payment_result_0".equals(tag)) {
          return new ActivityCoursePaymentResultBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_course_payment_result is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYCOURSEPROGRESS: {
        if ("layout/activity_course_progress_0".equals(tag)) {
          return new ActivityCourseProgressBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_course_progress is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYDAILY: {
        if ("layout/activity_daily_0".equals(tag)) {
          return new ActivityDailyBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_daily is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYDAILYDETAIL: {
        if ("layout/activity_daily_detail_0".equals(tag)) {
          return new ActivityDailyDetailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_daily_detail is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYDEVELOPSETTINGS: {
        if ("layout/activity_develop_settings_0".equals(tag)) {
          return new ActivityDevelopSettingsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_develop_settings is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYFEEDBACK: {
        if ("layout/activity_feedback_0".equals(tag)) {
          return new ActivityFeedbackBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYHOMEWORK: {
        if ("layout/activity_homework_0".equals(tag)) {
          return new ActivityHomeworkBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_homework is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYHOMEWORKACTING: {
        if ("layout/activity_homework_acting_0".equals(tag)) {
          return new ActivityHomeworkActingBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_homework_acting is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYHOMEWORKDUBBING: {
        if ("layout/activity_homework_dubbing_0".equals(tag)) {
          return new ActivityHomeworkDubbingBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_homework_dubbing is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYHOMEWORKEXERCISE: {
        if ("layout/activity_homework_exercise_0".equals(tag)) {
          return new ActivityHomeworkExerciseBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_homework_exercise is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYHOMEWORKRECITATION2: {
        if ("layout/activity_homework_recitation2_0".equals(tag)) {
          return new ActivityHomeworkRecitation2BindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_homework_recitation2 is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYHOMEWORKREPEAT2: {
        if ("layout/activity_homework_repeat2_0".equals(tag)) {
          return new ActivityHomeworkRepeat2BindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_homework_repeat2 is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYHOMEWORKWORDDICT2: {
        if ("layout/activity_homework_worddict2_0".equals(tag)) {
          return new ActivityHomeworkWorddict2BindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_homework_worddict2 is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYJSBRIDGEWEBVIEW: {
        if ("layout/activity_jsbridge_webview_0".equals(tag)) {
          return new ActivityJsbridgeWebviewBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_jsbridge_webview is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYLESSONDETAIL: {
        if ("layout/activity_lesson_detail_0".equals(tag)) {
          return new ActivityLessonDetailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_lesson_detail is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYLESSONPREVIEWVIDEO: {
        if ("layout/activity_lesson_preview_video_0".equals(tag)) {
          return new ActivityLessonPreviewVideoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_lesson_preview_video is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYLESSONREVIEWDETAIL: {
        if ("layout/activity_lesson_review_detail_0".equals(tag)) {
          return new ActivityLessonReviewDetailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_lesson_review_detail is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYLESSONREVIEWWATCHINGTIME: {
        if ("layout/activity_lesson_review_watching_time_0".equals(tag)) {
          return new ActivityLessonReviewWatchingTimeBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_lesson_review_watching_time is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYLESSONVIDEOPLAY: {
        if ("layout/activity_lesson_video_play_0".equals(tag)) {
          return new ActivityLessonVideoPlayBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_lesson_video_play is invalid. Received: " + tag);
      }
      // activity_main is index 28. Renaming its layout file means changing this tag string, the
      // constant and the entries in both layout tables together, or the lookups stop agreeing.
      case LAYOUT_ACTIVITYMAIN: {
        if ("layout/activity_main_0".equals(tag)) {
          return new ActivityMainBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYNEWWORD: {
        if ("layout/activity_new_word_0".equals(tag)) {
          return new ActivityNewWordBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_new_word is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYNEWWORDS: {
        if ("layout/activity_new_words_0".equals(tag)) {
          return new ActivityNewWordsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_new_words is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYPACK: {
        if ("layout/activity_pack_0".equals(tag)) {
          return new ActivityPackBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_pack is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYRESETPASSWORD: {
        if ("layout/activity_reset_password_0".equals(tag)) {
          return new ActivityResetPasswordBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_reset_password is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYSETTING: {
        if ("layout/activity_setting_0".equals(tag)) {
          return new ActivitySettingBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYSHOP: {
        if ("layout/activity_shop_0".equals(tag)) {
          return new ActivityShopBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_shop is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYUPDATEUSERINFO: {
        if ("layout/activity_update_user_info_0".equals(tag)) {
          return new ActivityUpdateUserInfoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_update_user_info is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYWEB: {
        if ("layout/activity_web_0".equals(tag)) {
          return new ActivityWebBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYWEBCOURSEDETAIL: {
        if ("layout/activity_web_course_detail_0".equals(tag)) {
          return new ActivityWebCourseDetailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_web_course_detail is invalid. Received: " + tag);
      }
      // Fragment bindings are built from the same root view and tag as activity bindings; the
      // switch makes no distinction between the two kinds.
      case LAYOUT_FRAGMENTEXERCISECHOOSEPICTURE: {
        if ("layout/fragment_exercise_choose_picture_0".equals(tag)) {
          return new FragmentExerciseChoosePictureBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_exercise_choose_picture is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTEXERCISESCRATCHPICTURE: {
        if ("layout/fragment_exercise_scratch_picture_0".equals(tag)) {
          return new FragmentExerciseScratchPictureBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_exercise_scratch_picture is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTEXERCISETRUEORFALSE: {
        if ("layout/fragment_exercise_true_or_false_0".equals(tag)) {
          return new FragmentExerciseTrueOrFalseBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_exercise_true_or_false is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTHOME: {
        if ("layout/fragment_home_0".equals(tag)) {
          return new FragmentHomeBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTHOMEWORKEXERCISE: {
        if ("layout/fragment_homework_exercise_0".equals(tag)) {
          return new FragmentHomeworkExerciseBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_homework_exercise is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTHOMEWORKRECITATION: {
        if ("layout/fragment_homework_recitation_0".equals(tag)) {
          return new FragmentHomeworkRecitationBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_homework_recitation is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTHOMEWORKWORDDICT2: {
        if ("layout/fragment_homework_worddict2_0".equals(tag)) {
          return new FragmentHomeworkWorddict2BindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_homework_worddict2 is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTLOGIN: {
        if ("layout/fragment_login_0".equals(tag)) {
          return new FragmentLoginBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTME: {
        if ("layout/fragment_me_0".equals(tag)) {
          return new FragmentMeBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_me is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTRECYCLERVIEW: {
        if ("layout/fragment_recyclerview_0".equals(tag)) {
          return new FragmentRecyclerviewBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_recyclerview is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTREGISTERCAPTCHA: {
        if ("layout/fragment_register_captcha_0".equals(tag)) {
          return new FragmentRegisterCaptchaBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_register_captcha is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTREGISTERPHONE: {
        if ("layout/fragment_register_phone_0".equals(tag)) {
          return new FragmentRegisterPhoneBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_register_phone is invalid. Received: " + tag);
      }
      // This is the last case of group 0. A layout given index 51 or more must be added to the
      // other group method, or getDataBinder will never route to it.
      case LAYOUT_FRAGMENTROADMAP: {
        if ("layout/fragment_roadmap_0".equals(tag)) {
          return new FragmentRoadmapBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_roadmap is invalid. Received: " + tag);
      }
      // Reached for any index without a case in this switch. Since getDataBinder sends only 1 to
      // 50 here, this returns null only if the constants and cases drift apart.
      default: {
        return null;
      }
    }
  }

  /**
   * Builds bindings for indexes 51 to 62, the item layouts and layout_video_complete_with_coin. It
   * uses the same exact-tag rule and the same exception as the first group method.
   */
  private ViewDataBinding internalGetViewDataBinding1(DataBindingComponent bindingComponent,
      View view, int internalId, Object tag) {
    // The constants 51 to 62 are compile-time values, which lets them serve as case labels.
    switch(internalId) {
      // Index 51 is the first of this group; getDataBinder reaches it because (51 - 1) / 50 is 1.
      case LAYOUT_ITEMCOURSEPROGRESS: {
        if ("layout/item_course_progress_0".equals(tag)) {
          return new ItemCourseProgressBindingImpl(bindingComponent, view);
        }
        // A null tag never gets this far, because getDataBinder throws first; only a non-null tag
        // that does not match lands on this throw.
        throw new IllegalArgumentException("The tag for item_course_progress is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMLESSONROAD: {
        if ("layout/item_lesson_road_0".equals(tag)) {
          return new ItemLessonRoadBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_lesson_road is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMMEENTRY: {
        if ("layout/item_me_entry_0".equals(tag)) {
          return new ItemMeEntryBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_me_entry is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMMEDALGALLERY: {
        if ("layout/item_medal_gallery_0".equals(tag)) {
          return new ItemMedalGalleryBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_medal_gallery is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMMEDALIMAGE: {
        if ("layout/item_medal_image_0".equals(tag)) {
          return new ItemMedalImageBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_medal_image is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMMEDALTAG: {
        if ("layout/item_medal_tag_0".equals(tag)) {
          return new ItemMedalTagBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_medal_tag is invalid. Received: " + tag);
      }
      // item_pack and activity_pack are different layouts with different tags. A view inflated
      // from one is rejected if bound with the other's id, even though the names overlap.
      case LAYOUT_ITEMPACK: {
        if ("layout/item_pack_0".equals(tag)) {
          return new ItemPackBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_pack is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMPRIZEIMAGE: {
        if ("layout/item_prize_image_0".equals(tag)) {
          return new ItemPrizeImageBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_prize_image is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMROLEIMAGE: {
        if ("layout/item_role_image_0".equals(tag)) {
          return new ItemRoleImageBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_role_image is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMROLETAG: {
        if ("layout/item_role_tag_0".equals(tag)) {
          return new ItemRoleTagBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_role_tag is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMSHOP: {
        if ("layout/item_shop_0".equals(tag)) {
          return new ItemShopBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_shop is invalid. Received: " + tag);
      }
      // This is the one entry in the group not named item_. Index 62 is the highest, so a further
      // layout would receive 63 and belong in this method.
      case LAYOUT_LAYOUTVIDEOCOMPLETEWITHCOIN: {
        if ("layout/layout_video_complete_with_coin_0".equals(tag)) {
          return new LayoutVideoCompleteWithCoinBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_video_complete_with_coin is invalid. Received: " + tag);
      }
      // Indexes 1 to 50 would fall here if passed directly, since this switch only has cases 51 to
      // 62.
      default: {
        return null;
      }
    }
  }

  /**
   * Holds binding variable names keyed by their numeric ids 0 to 40. As a nested static holder
   * class, it is initialized only when convertBrIdToString first reads sKeys, not when the outer
   * class loads.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 41 matches ids 0 through 40, one name each.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(41);

    static {
      // Id 0, "_all", is the data binding library's entry used when every property of an object
      // changed, which is why it precedes the named variables.
      sKeys.put(0, "_all");
      // From id 1 the names run in alphabetical order: "adapter" 1, "btnText" 2, "coinTotal" 3,
      // and so on up to "wordNumber" 40.
      sKeys.put(1, "adapter");
      sKeys.put(2, "btnText");
      sKeys.put(3, "coinTotal");
      sKeys.put(4, "copyRight");
      sKeys.put(5, "courseLevel");
      sKeys.put(6, "courseName");
      sKeys.put(7, "cover");
      sKeys.put(8, "current");
      sKeys.put(9, "data");
      sKeys.put(10, "formatDate");
      sKeys.put(11, "fragmentStateAdapter");
      sKeys.put(12, "imageBackUrl");
      sKeys.put(13, "imageDefaultUrl");
      sKeys.put(14, "imageFrontUrl");
      sKeys.put(15, "imageUrl");
      sKeys.put(16, "isNew");
      sKeys.put(17, "isOwn");
      sKeys.put(18, "isUnlocked");
      sKeys.put(19, "item");
      sKeys.put(20, "lessonName");
      // "mAdapter" at 21 and "adapter" at 1 are separate variables, and each id returns only its
      // own string.
      sKeys.put(21, "mAdapter");
      sKeys.put(22, "max");
      sKeys.put(23, "medal");
      sKeys.put(24, "medalGroup");
      sKeys.put(25, "pageText");
      sKeys.put(26, "price");
      sKeys.put(27, "progressBarValue");
      sKeys.put(28, "progressCurrent");
      sKeys.put(29, "progressMax");
      sKeys.put(30, "roadIcon");
      sKeys.put(31, "roadName");
      sKeys.put(32, "roadNameEn");
      sKeys.put(33, "roleGroup");
      sKeys.put(34, "sentenceNumber");
      sKeys.put(35, "showProgress");
      sKeys.put(36, "unlockTime");
      sKeys.put(37, "userAvatar");
      sKeys.put(38, "versionNameString");
      sKeys.put(39, "viewModel");
      // This is the last entry, id 40; an id of 41 or more has no name here and converts to null.
      sKeys.put(40, "wordNumber");
    }
  }

  /**
   * Holds the tag-to-resource-id table read by getLayoutId. It is initialized on the first read of
   * sKeys, separately from INTERNAL_LAYOUT_ID_LOOKUP, which is filled when the outer class loads.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Sized for the 62 layouts. Its keys are the same tag strings the group methods compare
     * against, so the two must change together.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(62);

    static {
      // Each key is "layout/" plus the layout file name plus "_0", and each value is the R.layout
      // id also used in INTERNAL_LAYOUT_ID_LOOKUP. So getLayoutId("layout/activity_about_0")
      // returns the id that getDataBinder maps to index 1.
      sKeys.put("layout/activity_about_0", com.zendabex.student.ai.R.layout.activity_about);
      sKeys.put("layout/activity_achievement_0", com.zendabex.student.ai.R.layout.activity_achievement);
      sKeys.put("layout/activity_address_edit_0", com.zendabex.student.ai.R.layout.activity_address_edit);
      sKeys.put("layout/activity_course_activate_0", com.zendabex.student.ai.R.layout.activity_course_activate);
      sKeys.put("layout/activity_course_good_detail_0", com.zendabex.student.ai.R.layout.activity_course_good_detail);
      sKeys.put("layout/activity_course_goods_0", com.zendabex.student.ai.R.layout.activity_course_goods);
      sKeys.put("layout/activity_course_order_0", com.zendabex.student.ai.R.layout.activity_course_order);
      sKeys.put("layout/activity_course_payment_0", com.zendabex.student.ai.R.layout.activity_course_payment);
      sKeys.put("layout/activity_course_payment_result_0", com.zendabex.student.ai.R.layout.activity_course_payment_result);
      sKeys.put("layout/activity_course_progress_0", com.zendabex.student.ai.R.layout.activity_course_progress);
      sKeys.put("layout/activity_daily_0", com.zendabex.student.ai.R.layout.activity_daily);
      sKeys.put("layout/activity_daily_detail_0", com.zendabex.student.ai.R.layout.activity_daily_detail);
      sKeys.put("layout/activity_develop_settings_0", com.zendabex.student.ai.R.layout.activity_develop_settings);
      sKeys.put("layout/activity_feedback_0", com.zendabex.student.ai.R.layout.activity_feedback);
      sKeys.put("layout/activity_homework_0", com.zendabex.student.ai.R.layout.activity_homework);
      sKeys.put("layout/activity_homework_acting_0", com.zendabex.student.ai.R.layout.activity_homework_acting);
      sKeys.put("layout/activity_homework_dubbing_0", com.zendabex.student.ai.R.layout.activity_homework_dubbing);
      sKeys.put("layout/activity_homework_exercise_0", com.zendabex.student.ai.R.layout.activity_homework_exercise);
      sKeys.put("layout/activity_homework_recitation2_0", com.zendabex.student.ai.R.layout.activity_homework_recitation2);
      sKeys.put("layout/activity_homework_repeat2_0", com.zendabex.student.ai.R.layout.activity_homework_repeat2);
      sKeys.put("layout/activity_homework_worddict2_0", com.zendabex.student.ai.R.layout.activity_homework_worddict2);
      sKeys.put("layout/activity_jsbridge_webview_0", com.zendabex.student.ai.R.layout.activity_jsbridge_webview);
      sKeys.put("layout/activity_lesson_detail_0", com.zendabex.student.ai.R.layout.activity_lesson_detail);
      sKeys.put("layout/activity_lesson_preview_video_0", com.zendabex.student.ai.R.layout.activity_lesson_preview_video);
      sKeys.put("layout/activity_lesson_review_detail_0", com.zendabex.student.ai.R.layout.activity_lesson_review_detail);
      sKeys.put("layout/activity_lesson_review_watching_time_0", com.zendabex.student.ai.R.layout.activity_lesson_review_watching_time);
      sKeys.put("layout/activity_lesson_video_play_0", com.zendabex.student.ai.R.layout.activity_lesson_video_play);
      sKeys.put("layout/activity_main_0", com.zendabex.student.ai.R.layout.activity_main);
      sKeys.put("layout/activity_new_word_0", com.zendabex.student.ai.R.layout.activity_new_word);
      sKeys.put("layout/activity_new_words_0", com.zendabex.student.ai.R.layout.activity_new_words);
      sKeys.put("layout/activity_pack_0", com.zendabex.student.ai.R.layout.activity_pack);
      sKeys.put("layout/activity_reset_password_0", com.zendabex.student.ai.R.layout.activity_reset_password);
      sKeys.put("layout/activity_setting_0", com.zendabex.student.ai.R.layout.activity_setting);
      sKeys.put("layout/activity_shop_0", com.zendabex.student.ai.R.layout.activity_shop);
      sKeys.put("layout/activity_update_user_info_0", com.zendabex.student.ai.R.layout.activity_update_user_info);
      sKeys.put("layout/activity_web_0", com.zendabex.student.ai.R.layout.activity_web);
      sKeys.put("layout/activity_web_course_detail_0", com.zendabex.student.ai.R.layout.activity_web_course_detail);
      sKeys.put("layout/fragment_exercise_choose_picture_0", com.zendabex.student.ai.R.layout.fragment_exercise_choose_picture);
      sKeys.put("layout/fragment_exercise_scratch_picture_0", com.zendabex.student.ai.R.layout.fragment_exercise_scratch_picture);
      sKeys.put("layout/fragment_exercise_true_or_false_0", com.zendabex.student.ai.R.layout.fragment_exercise_true_or_false);
      sKeys.put("layout/fragment_home_0", com.zendabex.student.ai.R.layout.fragment_home);
      sKeys.put("layout/fragment_homework_exercise_0", com.zendabex.student.ai.R.layout.fragment_homework_exercise);
      sKeys.put("layout/fragment_homework_recitation_0", com.zendabex.student.ai.R.layout.fragment_homework_recitation);
      sKeys.put("layout/fragment_homework_worddict2_0", com.zendabex.student.ai.R.layout.fragment_homework_worddict2);
      sKeys.put("layout/fragment_login_0", com.zendabex.student.ai.R.layout.fragment_login);
      sKeys.put("layout/fragment_me_0", com.zendabex.student.ai.R.layout.fragment_me);
      sKeys.put("layout/fragment_recyclerview_0", com.zendabex.student.ai.R.layout.fragment_recyclerview);
      sKeys.put("layout/fragment_register_captcha_0", com.zendabex.student.ai.R.layout.fragment_register_captcha);
      sKeys.put("layout/fragment_register_phone_0", com.zendabex.student.ai.R.layout.fragment_register_phone);
      sKeys.put("layout/fragment_roadmap_0", com.zendabex.student.ai.R.layout.fragment_roadmap);
      // Item tags start here. Their ids map to indexes 51 to 62 in the other table and so reach
      // the second group method.
      sKeys.put("layout/item_course_progress_0", com.zendabex.student.ai.R.layout.item_course_progress);
      sKeys.put("layout/item_lesson_road_0", com.zendabex.student.ai.R.layout.item_lesson_road);
      sKeys.put("layout/item_me_entry_0", com.zendabex.student.ai.R.layout.item_me_entry);
      sKeys.put("layout/item_medal_gallery_0", com.zendabex.student.ai.R.layout.item_medal_gallery);
      sKeys.put("layout/item_medal_image_0", com.zendabex.student.ai.R.layout.item_medal_image);
      sKeys.put("layout/item_medal_tag_0", com.zendabex.student.ai.R.layout.item_medal_tag);
      sKeys.put("layout/item_pack_0", com.zendabex.student.ai.R.layout.item_pack);
      sKeys.put("layout/item_prize_image_0", com.zendabex.student.ai.R.layout.item_prize_image);
      sKeys.put("layout/item_role_image_0", com.zendabex.student.ai.R.layout.item_role_image);
      sKeys.put("layout/item_role_tag_0", com.zendabex.student.ai.R.layout.item_role_tag);
      sKeys.put("layout/item_shop_0", com.zendabex.student.ai.R.layout.item_shop);
      // This is the last of 62 entries. A tag absent from this map, such as one with a suffix
      // other than _0, makes getLayoutId return 0.
      sKeys.put("layout/layout_video_complete_with_coin_0", com.zendabex.student.ai.R.layout.layout_video_complete_with_coin);
    }
  }
}
