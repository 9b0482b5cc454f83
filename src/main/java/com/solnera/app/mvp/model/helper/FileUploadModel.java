/*
 * Uploads a local file as one multipart part named "file", with the body typed by the given MIME
 * type and the upload token passed beside it. The server reply arrives as an UploadFileBean on the
 * callback. The part's file name is rebuilt from the current time and the original extension.
 */
package com.solnera.app.mvp.model.helper;

import com.blankj.utilcode.util.TimeUtils;
import com.solnera.app.api.ApiFactory;
import com.solnera.app.api.callback.LoginAwareCallback;
import com.solnera.app.api.response.BaseBean;
import com.solnera.app.mvp.model.bean.UploadFileBean;
import com.solnera.common.mvp.EmptyModel;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FileUploadModel extends EmptyModel {

    public void uploadFile(String localPath, String mimeType, String uploadToken, LoginAwareCallback<BaseBean<UploadFileBean>> callback) {
        File file = new File(localPath);
        RequestBody requestBody = RequestBody.create(MediaType.parse(mimeType), file);
        String fileName = "";
        try {
            fileName = URLEncoder.encode(file.getName(), "UTF-8");
            // Only the extension, dot included, is kept from the encoded name, and
            // TimeUtils.getNowMills() replaces the rest. "photo.jpg" keeps ".jpg".
            int dot = fileName.lastIndexOf(".");
            // A name with no dot, such as "README", becomes only the millisecond timestamp.
            fileName = TimeUtils.getNowMills() + (dot >= 0 ? fileName.substring(dot) : "");
        }  catch (UnsupportedEncodingException e) {
            // If encoding fails, the name stays empty and the upload still proceeds.
            e.printStackTrace();
        }
        MultipartBody.Part fileBody = MultipartBody.Part.createFormData("file", fileName, requestBody);
        ApiFactory.solneraApi().uploadFile(fileBody,uploadToken)
                .enqueue(callback);
    }
}
