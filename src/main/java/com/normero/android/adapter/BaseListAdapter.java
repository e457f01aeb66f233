/*
 * Base adapter holding a replaceable list of items for an Activity's list view; a null list counts
 * as empty.
 */
package com.normero.android.adapter;

import android.app.Activity;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter
{
	public List<T> items;
	public Activity activity;
	
	public BaseListAdapter(Activity activity)
	{
		this.activity = activity;
	}
	
	public void setItems(List<T> items)
	{
		// The reference is kept, not copied, so later changes to the caller's list show up after
		// the next notify.
		this.items = items;
		// 通知！
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount()
	{
		return items != null ? items.size() : 0;
	}
	
	@Override
	public Object getItem(int i)
	{
		return items == null ? null : items.get(i);
	}
	
	@Override
	public long getItemId(int position)
	{
		// The position itself serves as the id, so ids are not stable across setItems calls.
		return position;
	}
	
}
