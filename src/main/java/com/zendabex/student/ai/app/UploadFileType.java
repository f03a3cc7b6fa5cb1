package com.zendabex.student.ai.app;

/**
 * Type labels sent with uploads; the server tells files apart by them.
 */
public interface UploadFileType {

    // file type to upload on class
    String ONCLASS = "on_class";

    // file type to upload for user avatar
    String AVATAR = "avatar";

    // file type to upload on error
    String ERROR = "error";
}
