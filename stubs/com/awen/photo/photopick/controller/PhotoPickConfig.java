package com.awen.photo.photopick.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;

import com.awen.photo.photopick.bean.PhotoResultBean;

import java.io.File;
import java.util.ArrayList;

/**
 * Stand-in for the photo picker library (not served): build() lists the pictures in the public
 * Pictures folder, lets the user tick up to maxPickSize of them and hands their paths to the callback.
 */
public class PhotoPickConfig {
	public static final int MODE_MULTIP_PICK = 2;

	public static class Builder {
		public interface OnPhotoResultCallback {
			void onResult(PhotoResultBean result);
		}

		private final Activity activity;
		private int maxPickSize = 9;
		private OnPhotoResultCallback callback;

		public Builder(Activity activity) {
			this.activity = activity;
		}

		/**
		 * pickMode, showCamera and setOriginalPicture ignore their argument in this stub, while
		 * the library's builder applies them to its picker.
		 */
		public Builder pickMode(int mode) {
			return this;
		}

		public Builder maxPickSize(int maxPickSize) {
			this.maxPickSize = maxPickSize;
			return this;
		}

		public Builder showCamera(boolean showCamera) {
			return this;
		}

		public Builder setOriginalPicture(boolean original) {
			return this;
		}

		public Builder setOnPhotoResultCallback(OnPhotoResultCallback callback) {
			this.callback = callback;
			return this;
		}

		public void build() {
			// This stub offers only the files in the public Pictures folder, in a plain dialog,
			// unlike the library, which opens its own gallery screen.
			File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
			final File[] pictures = files == null ? new File[0] : files;
			String[] names = new String[pictures.length];
			for (int i = 0; i < pictures.length; i++) {
				names[i] = pictures[i].getName();
			}
			final ArrayList<String> picked = new ArrayList<>();
			new AlertDialog.Builder(activity).setTitle("选择图片（最多" + maxPickSize + "张）")
					.setMultiChoiceItems(names, null, new DialogInterface.OnMultiChoiceClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which, boolean isChecked) {
							String path = pictures[which].getPath();
							if (!isChecked) {
								picked.remove(path);
							} else if (picked.size() < maxPickSize) {
								picked.add(path);
							} else {
								((AlertDialog) dialog).getListView().setItemChecked(which, false);
							}
						}
					})
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							callback.onResult(new PhotoResultBean(picked));
						}
					}).setNegativeButton("取消", null).show();
		}
	}
}
