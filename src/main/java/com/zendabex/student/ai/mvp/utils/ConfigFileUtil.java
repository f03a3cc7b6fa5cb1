/*
 * Reads local course configuration files as text: the course collection list, the course map, a
 * single course's file and the learning-logic combination file. Each getter builds its path
 * through FileUtils. It returns an empty string when the file does not exist, so callers must
 * treat "" as missing config rather than expect null.
 */
package com.zendabex.student.ai.mvp.utils;

import java.io.File;

public class ConfigFileUtil {

    // 获取选课列表配置文件
    public static String getCourseCollectionConfig() {
        String configText = "";
        String filePath = FileUtils.getCourseConfigRootPath() + File.separator + FileUtils.COURSE_COLLECTION_FILENAME;
        if (FileUtils.exists(filePath))
            configText = FileUtils.fileToString(filePath);
        return configText;
    }

    // 获取课程地图配置文件
    public static String getCourseMapConfig() {
        String configText = "";
        String filePath = FileUtils.getCourseConfigRootPath() + File.separator + FileUtils.COURSE_MAP_FILENAME;
        if (FileUtils.exists(filePath))
            configText = FileUtils.fileToString(filePath);
        return configText;
    }

    // 获取课程配置文件
    public static String getCourseConfig(String courseId) {
        String configText = "";
        // Unlike the other getters, the whole path comes from FileUtils.getCoursePath for the
        // course id, not from the config root plus a fixed file name.
        String filePath = FileUtils.getCoursePath(courseId);
        if (FileUtils.exists(filePath))
            configText = FileUtils.fileToString(filePath);
        return configText;
    }

    // 获取学习逻辑课程组合文件
    public static String getCourseLogicConfig() {
        String configText = "";
        String filePath = FileUtils.getCourseConfigRootPath() + File.separator + FileUtils.COURSE_LOGIC_FILENAME;
        if (FileUtils.exists(filePath))
            configText = FileUtils.fileToString(filePath);
        return configText;
    }
}
