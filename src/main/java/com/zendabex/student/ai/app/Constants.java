package com.zendabex.student.ai.app;

/**
 * Web page addresses; path prefixes are appended to webAppHost where used.
 */
public interface Constants {

    // web url
    String webAppHost = "https://web.edu-app.example";

    // user agreement page
    String agreementUrl = webAppHost + "/aifaq#/agreement";

    // user privacy page
    String privacyUrl = webAppHost + "/aifaq#/privacy";

    // user faq page
    String faqUrl = webAppHost + "/aifaq/#/help";

    // app store url
    String zendabexAppStoreUrl = "https://a.app.qq.com/o/simple.jsp?pkgname=com.zendabex.student";

    // course detail info
    String courseDetailInfoPathPrefix = "/ai_course_detail/#/index";

    // course info
    String courseInfoPathPrefix = "/ai_introduce/#/index";

    // report
    String reportPathPrefix = "/introduce/report/#/index";

    // homework report
    String homeworkReportPathPrefix = "/homework_report/#/index";

    // homework dubbing work
    String homeworkDubbingWorkPrefix = "/ai_dub/#/index?code=";
}
