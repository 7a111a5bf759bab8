/*
 * Feedback form: text plus up to 4 photos shown in a 4-column grid. images holds the photo paths,
 * with the DEFAULT_ADD placeholder as the add tile at the end while there are fewer than 4 photos.
 * Tapping a tile opens a pop-up to take a camera shot or pick from the gallery, and the new photo
 * is appended or replaces the tapped one. The camera result comes back later through
 * onActivityResult using changePos and fileUri. On submit, each photo is compressed and uploaded
 * on a worker thread, the server paths are joined into imgStr, and submitFeedBack() then runs on
 * the UI thread. CloseImageEvent removes a photo from the list.
 */
package com.yd.zjjjsnew.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.awen.photo.photopick.bean.PhotoResultBean;
import com.awen.photo.photopick.controller.PhotoPickConfig;
import com.mcxtzhang.commonadapter.rv.OnItemClickListener;
import com.yd.common.Global;
import com.yd.common.PrefsUtil;
import com.yd.common.custom.SolveEditTextScrollClash;
import com.yd.common.ui.BaseLazyFragment;
import com.yd.common.utils.CameraPhotoUtil;
import com.yd.common.utils.EventBusUtil;
import com.yd.common.utils.FileUtil;
import com.yd.common.utils.ImageUtils;
import com.yd.common.utils.IntentUtil;
import com.yd.common.utils.MyToast;
import com.yd.common.utils.UploadUtil;
import com.yd.zjjjsnew.R;
import com.yd.zjjjsnew.activity.MainActivity;
import com.yd.zjjjsnew.activity.mine.FeedBackListActivity;
import com.yd.zjjjsnew.adapter.AddImgAdapter;
import com.yd.zjjjsnew.api.APIManager;
import com.yd.zjjjsnew.event.CloseImageEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class LeaveWordFragment extends BaseLazyFragment {

	public static final String DEFAULT_ADD = "DEFAULT_ADD";
	/**
	 * Equals Activity.RESULT_OK and is compared with the camera's result code.
	 */
	public static final int RESULT_OK = -1;
	/**
	 * Request code for the camera intent, matched in onActivityResult.
	 */
	public static final int REQUEST_PICK = 9162;
	/**
	 * Marker meaning "append". It cannot be mistaken for a tile index, because the list never
	 * holds more than 4 entries.
	 */
	static final int ADD_PHOTO = 2001;
	@BindView(R.id.iv_back)
	ImageView ivBack;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.tv_right)
	TextView tv_right;
	@BindView(R.id.et_content)
	EditText etContent;
	@BindView(R.id.rv_upload_pic)
	RecyclerView rvUploadPic;

	private PopupWindow popupWindow;

	
	@Override
	protected int getContentLayout() {
		return R.layout.activity_feed_back;
	}
	
	@Override
	protected void initView() {
		etContent.setOnTouchListener(new SolveEditTextScrollClash(etContent));
		EventBusUtil.register(this);
		tv_right.setText("历史反馈");
		tv_right.setVisibility(View.VISIBLE);
		tvTitle.setText("意见反馈");
		ivBack.setVisibility(View.GONE);
		initAdapter();


	}
	
	@Override
	protected void initData() {
	
	}
	
	@Override
	protected void initEvent() {
	
	}

	/**
	 * Passed to AddImgAdapter. Every change below is followed by notifyDataSetChanged() so the
	 * grid redraws.
	 */
	List<String> images = new ArrayList<>();

	private AddImgAdapter mAdapter;
	void initAdapter() {
		// Added once here. Later code removes and re-adds it to keep it last and to drop it when 4
		// photos are present.
		images.add(DEFAULT_ADD);
		mAdapter = new AddImgAdapter(getContext(), images, R.layout.item_add_image);
		GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
		rvUploadPic.setLayoutManager(gridLayoutManager);
		rvUploadPic.setAdapter(mAdapter);
		mAdapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(ViewGroup parent, View view, Object o, int position) {
				// A tap on the placeholder appends a photo; a tap on a photo passes that photo's
				// index so it is replaced.
				if (images.get(position).equals(DEFAULT_ADD)) {
					showPhotoPopupWindow(ADD_PHOTO);
				} else {
					showPhotoPopupWindow(position);
				}
			}
			
			@Override
			public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
				return false;
			}
		});
	}

	private void showPhotoPopupWindow(final int  pos) {
		// The dim is undone on every dismiss path: both choice buttons, a tap on the pop-up root,
		// and the dismiss listener.
		backgroundAlpha(0.5f);

		View popupWindow_view = getLayoutInflater().inflate(R.layout.photo, null, false);
		popupWindow =new PopupWindow(popupWindow_view,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		popupWindow.setAnimationStyle(R.style.popWindowAnimation);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchable(true);
		popupWindow.showAtLocation(popupWindow_view, Gravity.BOTTOM, 0, 0);
		TextView tv_quxiao = popupWindow_view.findViewById(R.id.tv_quxiao);
		TextView tv_paizhao = popupWindow_view.findViewById(R.id.tv_paizhao);

		TextView tv_huan = popupWindow_view.findViewById(R.id.tv_huan);
		tv_huan.setText("添加图片");
		tv_paizhao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Source 1 is the camera and 2 is the gallery, as handled in takePhoto().
				takePhoto(1,pos);
				backgroundAlpha(1f);
				popupWindow.dismiss();
				popupWindow = null;

			}
		});
		TextView tv_xiangce = popupWindow_view.findViewById(R.id.tv_xiangce);
		tv_xiangce.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				takePhoto(2,pos);
				backgroundAlpha(1f);
				popupWindow.dismiss();
				popupWindow = null;

			}
		});
		popupWindow_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (popupWindow != null && popupWindow.isShowing()) {
					backgroundAlpha(1f);
					popupWindow.dismiss();
					popupWindow = null;
				}
			}
		});
		popupWindow_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (popupWindow != null && popupWindow.isShowing()) {
					backgroundAlpha(1f);
					popupWindow.dismiss();
					popupWindow = null;
				}
			}
		});
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});
	}

	/**
	 * Handles only the sources 1 and 2; with any other value nothing opens even when permissions
	 * are granted.
	 */
	void takePhoto(int source, int pos) {
		// If either permission is missing, both are requested and this tap picks nothing; the user
		// has to choose again.
		if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
			if (source == 1) {
				camera(pos);
			}else if (source==2){
				photo(pos);
			}

		}else {
			ActivityCompat.requestPermissions(getActivity(), new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);
		}
	}

	void photo(final int pos) {
		new PhotoPickConfig.Builder(getActivity())
				.pickMode(PhotoPickConfig.MODE_MULTIP_PICK)
				.maxPickSize(5 - images.size())
				.showCamera(false)
				.setOriginalPicture(true)//显示原图 选则原图后不能更改。
				.setOnPhotoResultCallback(new PhotoPickConfig.Builder.OnPhotoResultCallback() {
					@Override
					public void onResult(PhotoResultBean result) {
						if (result.getPhotoLists() == null || result.getPhotoLists().isEmpty()) {
							return;
						}
						// ADD_PHOTO appends. Any other value is the index of the photo being
						// replaced.
						if (pos==ADD_PHOTO){
							// The placeholder is taken out before the new paths are added, then
							// put back at the end only if fewer than 4 entries remain.
							images.remove(DEFAULT_ADD);
							images.addAll(result.getPhotoLists());
							if (images.size()<4){
								images.add(DEFAULT_ADD);
							}
							
							mAdapter.notifyDataSetChanged();
						}else {
							// remove(int) removes by index, while remove(DEFAULT_ADD) removes by
							// value, so the tapped photo is dropped first and then the
							// placeholder.
							images.remove(pos);
							images.remove(DEFAULT_ADD);
							images.addAll(pos,result.getPhotoLists());
							if (images.size() < 4) {
								images.add(DEFAULT_ADD);
							}
							mAdapter.notifyDataSetChanged();
							
						}
					}
				}).build();
	}

	void camera(int pos) {
		// Kept in fields because the camera result arrives later in onActivityResult, which needs
		// both the target index and the output Uri.
		changePos = pos;
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		fileUri = CameraPhotoUtil.getOutputMediaFileUri();
		intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
		startActivityForResult(intent, REQUEST_PICK);
	}

	private int changePos;
	 Uri fileUri;
	private File file;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_PICK && resultCode == RESULT_OK) {
			// With EXTRA_OUTPUT set, the camera usually returns no data Uri, so the path comes from
			// fileUri. Otherwise the path is read from the MediaStore DATA column.
			if (data == null || data.getData() == null) {
				file = new File(FileUtil.getPath(getContext(), fileUri));
			} else {
				Uri selectedImage = data.getData();

				String[] filePathColumns = {MediaStore.Images.Media.DATA};
				Cursor c = getActivity().getContentResolver().query(selectedImage, filePathColumns, null, null, null);
				c.moveToFirst();
				int columnIndex = c.getColumnIndex(filePathColumns[0]);
				String imagePath = c.getString(columnIndex);
				file = new File(imagePath);
				c.close();
			}
			// Same append-or-replace rule as the gallery path. A replacement swaps one photo for
			// one, so the placeholder is untouched.
			if (changePos==ADD_PHOTO){
				images.remove(DEFAULT_ADD);
				images.add(file.getPath());
				if (images.size()<4){
					images.add(DEFAULT_ADD);
				}
				mAdapter.notifyDataSetChanged();
				
				
			}else {
				images.remove(changePos);
				images.add(changePos, file.getPath());
				mAdapter.notifyDataSetChanged();
			}
			
		}

	}
	


	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onCloseEvent(CloseImageEvent event){
		// If the list was full, no placeholder was present, so one is added back once a slot frees
		// up.
		images.remove(event.pos);
		if (!images.contains(DEFAULT_ADD)){
			images.add(DEFAULT_ADD);
		}
		mAdapter.notifyDataSetChanged();
	}
	
	
	/**
	 * Server paths gathered by the upload thread. They are read only on that same thread after the
	 * loop ends.
	 */
	List<String> uploadImgs = new ArrayList<>();
	/**
	 * Comma-joined server paths sent with the feedback. It is empty when no photos were uploaded.
	 */
	String imgStr = "";
	
	void upload(final List<String> paths) {
		// paths is this same list, so the placeholder is removed first to leave only photo paths
		// to upload.
		images.remove(DEFAULT_ADD);
		mAdapter.notifyDataSetChanged();
	
		imgStr = "";
		uploadImgs.clear();
		showBlackLoading();
		new Thread(new Runnable() {
			@Override
			public void run() {
				for (String filesrc : paths) {
					final Map<String, String> map = new HashMap<>();
					map.put("uid", PrefsUtil.getUserId(getContext()));
					
					// Each photo is compressed into a new output file, announced to the media
					// scanner, and then the compressed copy is uploaded.
					String targetPath = CameraPhotoUtil.getOutputMediaFileUri().getPath();
					String compressImage = ImageUtils.compressImage(filesrc, targetPath);
					
					
					final File file = new File(compressImage);
					Uri uri = Uri.fromFile(file);
					getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
					
					String result = UploadUtil.uploadFile(file, Global.HeaderHOST + "/api/Index/upload", map);
					Log.e("TAG", "run: " + result);
					try {
						JSONObject json = new JSONObject(result);
						// Only code 200 counts as success. Any other code or a parse error stops
						// the loop, puts the placeholder back and shows a toast, and nothing is
						// submitted.
						if (json.getInt("code") == 200) {
							final String imgPath = json.getString("data");
							uploadImgs.add(imgPath);
							
							
						} else {
							hideProgressDialog();
							imgStr = "";
							
							getActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {
									images.add(DEFAULT_ADD);
									mAdapter.notifyDataSetChanged();
									MyToast.showToast(getContext(), "图片上传失败");
								}
							});
							return;
						}
					}  catch (Exception e) {
						hideProgressDialog();
						imgStr = "";
						
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								images.add(DEFAULT_ADD);
								mAdapter.notifyDataSetChanged();
								MyToast.showToast(getContext(), "图片上传失败");
							}
						});
						e.printStackTrace();
						return;
					}
				}
				hideProgressDialog();
				// Example: server paths a and b give "a,b," and the substring drops the last comma
				// to make "a,b".
				if (uploadImgs.size() != 0) {
					for (String str : uploadImgs) {
						imgStr = imgStr + str + ",";
					}
					imgStr =imgStr.substring(0,imgStr.length()-1);
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							submitFeedBack();
						}
					});
				}
			}
		}).start();
	}
	
	void submitFeedBack() {
		showBlackLoading();
		// imgStr is empty when the form has no photos.
		APIManager.getInstance().submitFeedBack(getContext(), etContent.getText().toString(), imgStr, new APIManager.APIManagerInterface.common_object() {
			@Override
			public void Success(Context context, Object model) {
				// On success the form resets to just the placeholder and empty text, ready for a
				// new entry.
				hideProgressDialog();
				MyToast.showToast(context,"反馈成功");
				images.clear();
				images.add(DEFAULT_ADD);
				uploadImgs.clear();
				imgStr = "";
				mAdapter.notifyDataSetChanged();
				etContent.setText("");
			
			}
			
			@Override
			public void Failure(Context context, JSONObject response) {
				hideProgressDialog();
				// upload took the placeholder out; the photos stay for another try.
				if (images.size() < 4 && !images.contains(DEFAULT_ADD)) {
					images.add(DEFAULT_ADD);
					mAdapter.notifyDataSetChanged();
				}
			}
		});
		
	}
	
	@OnClick({R.id.btn_submit, R.id.tv_right})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			
			case R.id.btn_submit:
				if (((MainActivity) getActivity()).isLoginState()) {
					// Size 1 means only the placeholder is present, because the placeholder is
					// kept whenever there are fewer than 4 photos, so the text is submitted
					// without uploading.
					if (images.size()==1){
						submitFeedBack();
					}else {
						upload(images);
					}
				}
				
				
				break;
			case R.id.tv_right:
				if (((MainActivity) getActivity()).isLoginState()) {
					IntentUtil.get().goActivity(getContext(), FeedBackListActivity.class);
					
				}
				break;
		}
	}


	@Override
	public void onResume() {
		super.onResume();
		// initView() has already registered once. The check keeps a second register call from
		// happening when the fragment resumes.
		if (!EventBusUtil.isRegistered(this)) {

			EventBusUtil.register(this);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (EventBusUtil.isRegistered(this)) {
			EventBusUtil.unregister(this);
		}

	}
}
