/*
 * Robolectric tests of the feedback tab in MainActivity. Before each test, camera and storage are
 * granted, the tab is opened and "hi" is typed as content. Helpers write picture files, tap a grid
 * cell and then an item in its sheet, and choose named files in the album dialog. The tests check
 * the login gate on history and submit, the upload of album and camera pictures before submit, and
 * how replacing, deleting and a failed upload or submit leave the grid.
 */
package com.yd.zjjjsnew;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.yd.zjjjsnew.activity.MainActivity;
import com.yd.zjjjsnew.activity.account.loginnew.LoginActivity;
import com.yd.zjjjsnew.activity.mine.FeedBackListActivity;
import com.yd.zjjjsnew.adapter.AddImgAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class FeedbackTest extends AppTest {
	private MainActivity activity;
	private RecyclerView grid;

	@Before
	public void openFeedbackTab() {
		// Granted before the activity starts, so picking pictures is not stopped by a permission
		// request.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		activity = start(MainActivity.class, null);
		click(activity, R.id.tab_feedback);
		grid = activity.findViewById(R.id.rv_upload_pic);
		((EditText) activity.findViewById(R.id.et_content)).setText("hi");
	}

	/**
	 * Writes one byte so the file exists and is not empty. The path is returned so it can be
	 * compared with the grid's data.
	 */
	private static String picture(File file) throws Exception {
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		out.write(1);
		out.close();
		return file.getPath();
	}

	/** Taps the cell at position, then the sheet's item. */
	private void sheet(int position, int item) {
		row(grid, position).performClick();
		// The cell tap opens a popup sheet, so the latest popup window is that sheet.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
	}

	private void pickFromAlbum(int position, String... names) {
		sheet(position, R.id.tv_xiangce);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		List<String> listed = new ArrayList<>();
		// Item labels are collected so that file names can be turned into list positions.
		for (int i = 0; i < dialog.getListView().getCount(); i++) {
			listed.add(dialog.getListView().getItemAtPosition(i).toString());
		}
		for (String name : names) {
			shadowOf(dialog).clickOnItem(listed.indexOf(name));
		}
		// The positive button confirms the checked files.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	@Test
	public void historyAndSubmitNeedLoginThenTextAloneIsSent() throws Exception {
		// Before login, both the history link (tv_right) and submit open the login screen.
		click(activity, R.id.tv_right);
		next(activity, LoginActivity.class);
		click(activity, R.id.btn_submit);
		next(activity, LoginActivity.class);
		login();
		click(activity, R.id.tv_right);
		next(activity, FeedBackListActivity.class);
		click(activity, R.id.btn_submit);
		settle();
		// With no pictures, imgs is sent empty.
		assertEquals(1, count("submitFeedBack uid=1&content=hi&imgs="));
		assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
		// The content field is cleared after a successful send.
		assertEquals("", text(activity, R.id.et_content));
	}

	@Test
	public void albumAndCameraPicturesAreUploadedThenSentWithTheirPaths() throws Exception {
		login();
		// Every upload answers the same path, so the two pictures produce
		// "/files/p.jpg,/files/p.jpg".
		answers.put("upload", ok("\"/files/p.jpg\""));
		File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		picture(new File(pictures, "a.jpg"));
		pickFromAlbum(0, "a.jpg");
		// Android 11+ hands a camera's file Uri to the media provider below target 30; Robolectric has none.
		RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = 30;
		sheet(1, R.id.tv_paizhao);
		// The camera intent's EXTRA_OUTPUT names the file the app expects. The test writes a file
		// there and returns RESULT_OK, as a camera would.
		Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
		picture(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent());
		// 3 = the album picture + the camera picture + the add cell.
		assertEquals(3, grid.getAdapter().getItemCount());
		click(activity, R.id.btn_submit);
		settle();
		assertEquals(2, count("upload"));
		assertEquals(1, count("submitFeedBack uid=1&content=hi&imgs=/files/p.jpg,/files/p.jpg"));
		// After a successful send, only the add cell remains.
		assertEquals(1, grid.getAdapter().getItemCount());
	}

	@Test
	public void replaceAndDeleteChangeTheGridAndAFailedUploadSendsNothing() throws Exception {
		login();
		answers.put("upload", FAIL);
		File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		picture(new File(pictures, "a.jpg"));
		String b = picture(new File(pictures, "b.jpg"));
		// Gives [a, b, DEFAULT_ADD]; the next pick at cell 0 replaces a with b.
		pickFromAlbum(0, "a.jpg", "b.jpg");
		pickFromAlbum(0, "b.jpg");
		assertEquals(Arrays.asList(b, b, "DEFAULT_ADD"), ((AddImgAdapter) grid.getAdapter()).getDatas());
		// Deleting cell 0 leaves [b, DEFAULT_ADD].
		row(grid, 0).findViewById(R.id.iv_delete).performClick();
		settle();
		assertEquals(Arrays.asList(b, "DEFAULT_ADD"), ((AddImgAdapter) grid.getAdapter()).getDatas());
		click(activity, R.id.btn_submit);
		settle();
		assertEquals("图片上传失败", ShadowToast.getTextOfLatestToast());
		// A failed upload stops the feedback from being sent at all.
		assertEquals(0, count("submitFeedBack uid=1&content=hi&imgs="));
		assertEquals(Arrays.asList(b, "DEFAULT_ADD"), ((AddImgAdapter) grid.getAdapter()).getDatas());
		answers.put("upload", ok("\"/files/p.jpg\""));
		answers.put("submitFeedBack", FAIL);
		click(activity, R.id.btn_submit);
		settle();
		// The upload now succeeds, so the feedback is sent once, but the submit fails and the grid
		// is kept for a retry.
		assertEquals(1, count("submitFeedBack uid=1&content=hi&imgs=/files/p.jpg"));
		assertEquals(Arrays.asList(b, "DEFAULT_ADD"), ((AddImgAdapter) grid.getAdapter()).getDatas());
	}
}
