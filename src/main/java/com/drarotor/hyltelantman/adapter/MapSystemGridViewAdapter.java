/*
 * Supplies the image cells of a grid, loading each cell's picture with Picasso from the filename
 * of the matching UserDeviceImage. A null list counts as empty: the grid shows no cells and
 * getItem returns null.
 */
package com.drarotor.hyltelantman.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarotor.hyltelantman.R;
import com.drarotor.hyltelantman.entity.UserDeviceImage;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MapSystemGridViewAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * May be null; every method checks this before reading it.
	 */
	private List<UserDeviceImage> lists;

	public MapSystemGridViewAdapter(Context context, List<UserDeviceImage> lists) {
		this.mContext = context;
		this.lists = lists;
	}

	@Override
	public int getCount() {
		// With a null list the grid asks for zero cells, so getView is not called and never reads
		// the list.
		if(lists==null)return 0;
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		if(lists==null)return null;

		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder=new ViewHolder();
			// Uses a null root with attachToRoot false, so the cell is inflated unattached and the
			// grid supplies its layout params.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_mapsystem_gridview_item, null, false);
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
        if(lists!=null){
			// The filename is passed to Picasso as it is, as the location to load the picture
			// from.
			String imgUrl=lists.get(position).getFilename();
			// Picasso loads asynchronously, and it drops any earlier request aimed at the same
			// reused ImageView, so a recycled cell ends up with its current position's picture.
			if (null!=holder.img)
				Picasso.with(mContext).load(imgUrl).into(holder.img);
		}
		return convertView;
	}
    private class ViewHolder{
		ImageView img;
		TextView time;
	}
}
