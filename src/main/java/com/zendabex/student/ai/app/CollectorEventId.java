/*
 * Event names for analytics collection, kept as string constants in an interface so callers can
 * use them without an instance. Each value is spelled the same as its field name. They cover
 * clicks on exercise types, sharing, overview entries, and purchase and exchange steps.
 */
package com.zendabex.student.ai.app;

public interface CollectorEventId {

    String click_follow_exercises = "click_follow_exercises";

    String click_reciting_exercises = "click_reciting_exercises";

    String click_answer_exercises = "click_answer_exercises";

    String click_dubbing_exercises = "click_dubbing_exercises";

    String click_role_reading_exercises = "click_role_reading_exercises";

    String click_words_exercises = "click_words_exercises";

    String click_share_microclass = "click_share_microclass";

    String click_share_report = "click_share_report";

    /**
     * This is the only name without the click_ prefix.
     */
    String report_overview = "report_overview";

    String click_class_overview = "click_class_overview";

    String click_exercises_overview = "click_exercises_overview";

    String click_preview_overview = "click_preview_overview";

    String click_previewagain_overview = "click_previewagain_overview";

    String click_exchange_details = "click_exchange_details";

    String click_buynow_coursedetails = "click_buynow_coursedetails";

    String click_buy_classlist = "click_buy_classlist";

    String click_payment_confirmationpage = "click_payment_confirmationpage";

    String click_exchange_mall = "click_exchange_mall";
}
