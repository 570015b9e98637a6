/*
 * Shows a list in which each row has a time label and a nested grid of images. On each row bind, a
 * fresh MapSystemGridViewAdapter is built over that row's image list and set on a
 * NoScrollGridView. That grid grows to show all of its images, so the outer list does all the
 * scrolling. Tapping a grid cell only shows a toast with the cell's index.
 */
package com.drarotor.hyltelantman.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.drarotor.hyltelantman.R;
import com.drarotor.hyltelantman.entity.ListUserDeviceImage;

import java.util.List;

public class MapSystemAdapter extends BaseAdapter implements View.OnClickListener {
	private Context context;
	private LayoutInflater inflater;

	/**
	 * Each element supplies one row: its time string and the image list for that row's grid.
	 */
	private List<ListUserDeviceImage> itemList;

	public MapSystemAdapter(Context context, List<ListUserDeviceImage> itemList) {
		this.inflater = LayoutInflater.from(context);
		this.itemList = itemList;
		this.context = context;
	}

	@Override
	public int getCount() {
		return itemList.size();
	}

	@Override
	public Object getItem(int position) {
		return itemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.fragment_mapsystem_list_item, null);
			holder.time = (TextView) convertView.findViewById(R.id.tvTime);
			holder.linearParent = (NoScrollGridView) convertView.findViewById(R.id.ivParent);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ListUserDeviceImage listUserDeviceImage = itemList.get(position);
		// A null time becomes an empty label, so a recycled row doesn't keep the previous row's
		// time.
		if (listUserDeviceImage.getTime() != null) {
			holder.time.setText(listUserDeviceImage.getTime());
		} else {
			holder.time.setText("");
		}

		// A new grid adapter is made on each bind because the holder's grid may have been recycled
		// from another row; setting it replaces that row's images.
		MapSystemGridViewAdapter adapter = new MapSystemGridViewAdapter(
				context, listUserDeviceImage.getLists());
		holder.linearParent.setAdapter(adapter);
		// Made visible on every bind, so whatever visibility a recycled row had cannot hide the
		// grid.
		holder.linearParent.setVisibility(View.VISIBLE);
		holder.linearParent
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Here position is the tapped grid cell and shadows the row position.
						Toast.makeText(context, "" + position, Toast.LENGTH_SHORT).show();

					}
				});
		return convertView;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

	}

	/**
	 * Holds the views found when a row is first inflated, so rebinding a recycled row skips the
	 * lookups.
	 */
	private class ViewHolder {
		public TextView description, time;
		private NoScrollGridView linearParent;
	}
}
