/*
 * Shows a searchable list of user names for a single pick. The first filtering pass snapshots
 * userList into originalUsers. An empty constraint then yields a copy of userList, and any other
 * constraint keeps only the snapshot entries whose name contains it, ignoring case. publishResults
 * swaps the result into items, which getView binds. Clicking a name hands that row to
 * UserPickClickListener, which returns it to the calling activity.
 */
package com.daldeto.paperlessmeeting.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.model.UserInfoModel;
import com.normero.android.adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 单选列表Adapter<br>
 *
 */
public class UserInfoAdapter extends BaseListAdapter<UserInfoModel> 
	implements Filterable{

	public UserInfoAdapter(Activity activity){
		super(activity);
	}
	
	class UserInfoViewHolder{
		public TextView nameView;
	}
	
	/**
	 * This list supplies both the empty-constraint result and the one-time snapshot. It starts
	 * empty, so filtering before setUserList yields no users.
	 */
	private ArrayList<UserInfoModel> userList = new ArrayList<UserInfoModel>();
	
	/**
	 * The snapshot is taken once, on the first performFiltering call, and is never refreshed.
	 * After that, setUserList affects only the empty-constraint result.
	 */
	private ArrayList<UserInfoModel> originalUsers;
	
	/**
	 * Filter runs performFiltering on a worker thread, so the copies of userList are made under
	 * this lock.
	 */
	private final Object lock = new Object();
	
	private UserFilter filter;
	
	public void setUserList(ArrayList<UserInfoModel> userList){
		this.userList = userList;
	}
	
	@Override
	public Filter getFilter() {
		if(filter==null)
			filter = new UserFilter();
		return filter;
	}
	
	class UserFilter extends Filter{

		@Override
		protected FilterResults performFiltering(CharSequence contraints) {
			FilterResults filterResults = new FilterResults();
			
			//备份原数据
			if(originalUsers==null){
				synchronized(lock){
					originalUsers = new ArrayList<UserInfoModel>(userList);
				}
			}
			if(contraints==null||contraints.length()==0){
				synchronized(lock){
					ArrayList<UserInfoModel> list = new ArrayList<UserInfoModel>(userList);
					filterResults.values =  list;
					filterResults.count = list.size();
				}
			}else{
				// Both sides are lower-cased before contains is called. For example, "LI" matches
				// the names "Lily" and "Ali".
				String filterString = contraints.toString().toLowerCase();
				
				ArrayList<UserInfoModel> values = originalUsers;
				int count = values.size();
				
				ArrayList<UserInfoModel> newValues = new ArrayList<UserInfoModel>(count);
				
				for(int i=0; i<count;i++){
					UserInfoModel model = values.get(i);
					if(model.name.toLowerCase().contains(filterString))
						newValues.add(model);
				}
				filterResults.values = newValues;
				filterResults.count = newValues.size();
				
			}
			return filterResults;
		}

		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults filterResults) {
			
			// Filter delivers this on the UI thread. A zero count invalidates the list instead of
			// only refreshing it.
			UserInfoAdapter.this.items = (List<UserInfoModel>) filterResults.values;
			if(filterResults.count>0)
				UserInfoAdapter.this.notifyDataSetChanged();
			else
				UserInfoAdapter.this.notifyDataSetInvalidated();
		}
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserInfoViewHolder holder = null;
		if(convertView!=null){
			holder = (UserInfoViewHolder)convertView.getTag();
		}else{
			holder = new UserInfoViewHolder();
			convertView = activity.getLayoutInflater().inflate(R.layout.search_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.searchNameView);
			convertView.setTag(holder);
		}
		
		holder.nameView.setText(items.get(position).name);
		
		// The captured position indexes the filtered items in place at bind time.
		holder.nameView.setOnClickListener(new UserPickClickListener(UserInfoAdapter.this, position));
		
		return convertView;
	}
	
}
