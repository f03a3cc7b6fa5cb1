/*
 * Builds the OkHttp bodies the Retrofit calls send: a JSON text body, and the parts of a
 * single-file upload form. The media types are parsed once and shared by every body.
 */
package com.zendabex.student.ai.mvp.utils;


import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Request bodies for the Retrofit services.
 */
public class HttpUtils {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType MULTIPART_FORM_DATA = MediaType.parse("multipart/form-data");

    private HttpUtils() {
        throw new IllegalStateException("you can't instantiate me!");
    }

    /**
     * A JSON body holding the given JSON text as it is.
     */
    public static RequestBody buildJsonBody(String json) {
        // A null text is sent as an empty body.
        return RequestBody.create(JSON, json == null ? "" : json);
    }

    /**
     * The parts of a multipart form for an upload: the file under "file" and, when given, its use
     * under "type" (e.g. "on_class", "avatar").
     */
    public static List<MultipartBody.Part> buildMultiPartBody(File file, String type) {
        // file must not be null, because its name is read for the part; the form always holds this
        // part, so build() has at least one.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // a file that is not there (a line another role read) goes as an empty part, so the results
        // keep the order and number of the files given
        builder.addFormDataPart("file", file.getName(), file.isFile() ? RequestBody.create(MULTIPART_FORM_DATA, file)
                : RequestBody.create(MULTIPART_FORM_DATA, new byte[0]));
        if (type != null && !type.isEmpty()) {
            builder.addFormDataPart("type", type);
        }
        // Only the parts are returned, without the form's boundary or content type.
        return builder.build().parts();
    }
}
