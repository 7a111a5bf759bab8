/*
 * Binds image file paths to grid cells. A path equal to LeaveWordFragment.DEFAULT_ADD becomes the
 * add cell, with tv_add shown and no picture. Any other path is decoded from disk and gets a
 * delete button. A delete posts CloseImageEvent with the cell's position on the EventBus instead
 * of changing the list here, so the subscriber owns the list.
 */
package com.yd.zjjjsnew.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;
import com.yd.common.utils.EventBusUtil;
import com.yd.zjjjsnew.R;
import com.yd.zjjjsnew.event.CloseImageEvent;
import com.yd.zjjjsnew.fragment.LeaveWordFragment;

import java.util.List;

/** The feedback pictures: each with a delete mark, and the add cell for DEFAULT_ADD. */
public class AddImgAdapter extends CommonAdapter<String> {
	public AddImgAdapter(Context context, List<String> datas, int layoutId) {
		super(context, datas, layoutId);
	}

	@Override
	public void convert(final ViewHolder holder, String path) {
		boolean add = LeaveWordFragment.DEFAULT_ADD.equals(path);
		ImageView iv_img = holder.getView(R.id.iv_img);
		// Setting null on the add cell clears any bitmap left over in a recycled holder.
		iv_img.setImageBitmap(add ? null : BitmapFactory.decodeFile(path));
		holder.getView(R.id.tv_add).setVisibility(add ? View.VISIBLE : View.GONE);
		View iv_delete = holder.getView(R.id.iv_delete);
		iv_delete.setVisibility(add ? View.GONE : View.VISIBLE);
		iv_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// getAdapterPosition is read at click time, so the index stays right after earlier
				// items have been removed.
				EventBusUtil.post(new CloseImageEvent(holder.getAdapterPosition()));
			}
		});
	}
}
