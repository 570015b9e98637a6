/*
 * Adapts a list of name and detail pairs to the rows of a popup list, reusing inflated rows
 * through a ViewHolder stored in each view's tag.
 */
package com.drarotor.hyltelantman.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarotor.hyltelantman.R;
import com.drarotor.hyltelantman.entity.GalleryPopWinData;

import java.util.List;

public class GalleryPopWinAdapter extends BaseAdapter  {
	private static final String TAG = "GoodsListAdapter";
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Package-visible and kept by reference; the adapter reads it on every getCount and getView
	 * call, so changes show after a data-set-changed notification.
	 */
	List<GalleryPopWinData> data;
	
	public GalleryPopWinAdapter (Context context,List<GalleryPopWinData> data){
		this.data=data;
		this.context=context;
		inflater = LayoutInflater.from(context);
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

	
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// 提高listView加载速度 ，缓存已经查找到的控件
		if (convertView == null) {
			holder = new ViewHolder();
			// With a null root, the row's root layout attributes have no parent to build
			// LayoutParams from, so the list gives the row its default params.
			convertView=inflater.inflate(R.layout.fragment_gallery_popwin_item, null);
			holder.name=(TextView)convertView.findViewById(R.id.name);
			holder.detail=(TextView)convertView.findViewById(R.id.detail);
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder)convertView.getTag();
		}
		// Any exception while binding, such as a null element, is logged with its position instead
		// of crashing the list; that row then keeps whatever text its recycled view last held.
		try{
		holder.name.setText(data.get(position).getName());
		holder.detail.setText(data.get(position).getDetail());
		}catch (Exception e){
			Log.e(TAG,"空指针,位置："+position);
		}
		
		return convertView;
	}
	
/**
 * Caches a row's two text views so each rebind reads them from the tag.
 */
public final class ViewHolder {
		public	TextView name;
		public  TextView detail;
	}

}
