/*
 * Feeds a list view of cameras, one row per Camera, showing its nickname, phone number and a model
 * icon. Rows are recycled through a ViewHolder kept in each view's tag. Tapping a row's edit icon
 * does no editing here: it posts a message to the Handler passed in at construction, and whoever
 * owns that Handler does the work.
 */
package com.drarotor.hyltelantman.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarotor.hyltelantman.R;
import com.drarotor.hyltelantman.entity.Camera;
import com.drarotor.hyltelantman.fragment.CameraLocalHomeFragment;

import java.util.List;

public class CameraLocalHomeAdapter extends BaseAdapter {
	private Handler handler;
	private LayoutInflater inflater;
	private Context mContext;
	/**
	 * Kept by reference, so the adapter shows changes to this list once the caller calls
	 * notifyDataSetChanged.
	 */
	private List<Camera> data;
	public CameraLocalHomeAdapter(Context context, List<Camera> date, Handler handler) {
		this.inflater = LayoutInflater.from(context);
		this.mContext = context;
		this.data = date;
		this.handler = handler;
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Builds or reuses a row, then binds the camera at position; every view in the holder is
	 * rebound on each call because a recycled row still holds another camera's values.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder; 
		if (convertView == null) {
			holder = new ViewHolder(); 
			// Inflating against parent with attachToRoot false keeps the layout params from the
			// row XML without adding the row to the list here; the ListView attaches it itself.
			convertView = inflater.inflate(R.layout.fragment_camera_local_home_item,parent, false);
			holder.nickName = (TextView) convertView.findViewById(R.id.nick_name);
			holder.phoneNumber = (TextView) convertView.findViewById(R.id.phone_number);
			holder.modify = (ImageView) convertView.findViewById(R.id.modify);
			holder.camera = (ImageView) convertView.findViewById(R.id.camera);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Camera camera = data.get(position);
		// A null field is set to an empty string rather than skipped, so a recycled row never
		// shows the previous camera's text.
		if (camera.getNickName() != null) {
			holder.nickName.setText(camera.getNickName());
		} else {
			holder.nickName.setText("");
		}
		if (camera.getPhoneNumber() != null) {
			holder.phoneNumber.setText(camera.getPhoneNumber());
		} else {
			holder.phoneNumber.setText("");
		}
		// The listener is bound again on every call because recycled rows move to new positions.
		// The message carries what=2 and the position as arg1.
		holder.modify.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				handler.obtainMessage(CameraLocalHomeFragment.MODIFY_NICKNAME,position,0).sendToTarget();
			}
		});
		// Types 1 to 3 each pick an icon; any other value leaves the ImageView unchanged, so a
		// recycled row keeps the icon of the camera it last showed.
		int type = camera.getType();
		switch (type) {
		case 1:
			holder.camera.setImageResource(R.drawable.icon_camera_pro1);
			break;
		case 2:
			holder.camera.setImageResource(R.drawable.icon_camera_pro2);
			break;
		case 3:
			holder.camera.setImageResource(R.drawable.icon_camera_pro3);
			break;
		}
		return convertView;
	}
	/**
	 * Holds the four child views, found once per inflated row, so later bindings need no
	 * findViewById lookups.
	 */
	private class ViewHolder {
		public TextView nickName;
		public TextView phoneNumber;
		public ImageView modify;
		public ImageView camera;
	}
}
