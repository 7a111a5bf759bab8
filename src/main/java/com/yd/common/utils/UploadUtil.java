package com.yd.common.utils;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class UploadUtil {
	/** A multipart POST of the fields and the file; returns the answer's body, or null when none came. */
	public static String uploadFile(File file, String url, Map<String, String> fields) {
		MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
		for (Map.Entry<String, String> field : fields.entrySet()) {
			body.addFormDataPart(field.getKey(), field.getValue());
		}
		body.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file));
		try {
			return new OkHttpClient().newCall(new Request.Builder().url(url).post(body.build()).build()).execute().body().string();
		} catch (Exception e) {
			return null;
		}
	}
}
