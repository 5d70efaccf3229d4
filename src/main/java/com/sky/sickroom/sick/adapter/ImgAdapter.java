/*
 * Fills the check-sheet image grid, loading each thumbnail either from a web address or from a
 * file on the device. Each cell also shows the image's name. Cells are recycled through a
 * ViewHolder kept as the view's tag.
 */
package com.sky.sickroom.sick.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sky.sickroom.sick.R;
import com.sky.sickroom.sick.viewmodel.ImgVM;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

/**
 * Adapter of the check-sheet image grid: thumbnail and check-sheet type of each image.
 */
public class ImgAdapter extends BaseAdapter {
	/**
	 * Kept by reference, so images added to the caller's list appear after notifyDataSetChanged.
	 */
	List<ImgVM> list;
	Context context;

	public ImgAdapter(List<ImgVM> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_grid, null);
			mHolder.img = (ImageView) convertView.findViewById(R.id.img);
			mHolder.tv = (TextView) convertView.findViewById(R.id.tv);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		// imgpath must not be null, since startsWith is called on it directly.
		String path = list.get(position).imgpath;
		// A saved record gives a URL, a newly added photo gives a local file path.
		if (path.startsWith("http")) {
			Picasso.with(context).load(path).placeholder(R.drawable.zhengshu)
					.error(R.drawable.ic_launcher).into(mHolder.img);
		} else {
			// Same placeholder and error images as the URL branch, so both sources look alike
			// while loading or on failure.
			Picasso.with(context).load(new File(path)).placeholder(R.drawable.zhengshu)
					.error(R.drawable.ic_launcher).into(mHolder.img);
		}
		// imgname is the label shown under the thumbnail.
		mHolder.tv.setText(list.get(position).imgname);
		return convertView;
	}

	class ViewHolder {
		private ImageView img;
		private TextView tv;
	}
}
