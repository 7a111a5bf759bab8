package com.mcxtzhang.commonadapter.rv;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Stand-in for the CommonAdapter library (not served): one layout a row, filled by convert(). It
 * keeps the very list it is given, so changes to that list show after a notify.
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
	protected Context mContext;
	protected List<T> mDatas;
	private final int mLayoutId;
	private OnItemClickListener mListener;

	public CommonAdapter(Context context, List<T> datas, int layoutId) {
		mContext = context;
		mDatas = datas;
		mLayoutId = layoutId;
	}

	public abstract void convert(ViewHolder holder, T item);

	public List<T> getDatas() {
		return mDatas;
	}

	public void setDatas(List<T> datas) {
		mDatas = datas;
		notifyDataSetChanged();
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mListener = listener;
	}

	@Override
	public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
		final ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
		// Only taps reach the listener: no long-click listener is set, so onItemLongClick is never
		// called in this stub, unlike the library.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					int position = holder.getAdapterPosition();
					mListener.onItemClick(parent, v, mDatas.get(position), position);
				}
			}
		});
		return holder;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		convert(holder, mDatas.get(position));
	}

	@Override
	public int getItemCount() {
		return mDatas.size();
	}
}
