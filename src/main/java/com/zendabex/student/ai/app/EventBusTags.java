package com.zendabex.student.ai.app;

/**
 * Keys for LiveEventBus channels; sender and receiver must use the same string, and the value, not
 * the constant name, picks the channel.
 */
public interface EventBusTags {

    /**
     * refresh achievement new hint
     */
    String REFRESH_ACHIEVEMENT_NEW_HINT = "refresh_achievement_new_hint";

    /**
     * close achievement page
     */
    String CLOSE_ACHIEVEMENT_PAGE = "close_achievement_page";

    /**
     * refresh coin total display
     */
    String REFRESH_COIN = "refresh_coin";

    /**
     * refresh lesson activity
     */
    String REFRESH_LESSON_ACTIVITY = "refresh_lesson_activity";

    /**
     * refresh homework display
     */
    String REFRESH_HOMEWORK = "refresh_homework";

    /**
     * refresh ai fragment display
     */
    String REFRESH_AI_FRAGMENT = "refresh_ai_fragment";

    /**
     * refresh avatar decor
     */
    String REFRESH_AVATAR_DECOR = "refresh_avatar_decor";

    /**
     * refresh lesson list activity
     */
    String REFRESH_LESSON_LIST_ACTIVITY = "refresh_lesson_list_activity";

    /**
     * refresh home fragment
     */
    String REFRESH_HOME_FRAGMENT = "refresh_home_fragment";

    /**
     * refresh review lesson activity
     */
    String REFRESH_REVIEW_LESSON_ACTIVITY = "refresh_review_lesson_activity";

    /**
     * update user info event
     */
    String UPDATEUSERINFO = "update_user_info";

    /**
     * check tab event
     */
    String CHECKTAB = "main_check_tab";

    /**
     * on class alert dialog show event
     */
    String SHOW_ALERT_DIALOG_ON_CLASS = "show_alert_dialog_on_class";

    /**
     * preview alert dialog show event
     */
    String SHOW_ALERT_DIALOG_PREVIEW = "show_alert_dialog_preview";

    /**
     * review alert dialog show event
     */
    String SHOW_ALERT_DIALOG_REVIEW = "show_alert_dialog_review";

    /**
     * forced logout event
     */
    String FORCE_LOGOUT = "user_force_logout";

    /**
     * auto login event
     */
    String AUTO_LOGIN = "user_auto_login";

    /**
     * logout event
     */
    String LOGOUT = "user_logout";

    /**
     * submit lesson success event
     */
    String SUBMIT_CLASS_SUCCESS = "submit_class_success";
}
