/*
 * Backs a list of string suggestions that narrows to entries starting with the typed text.
 * SearchFilter builds matches from the full list, and publishResults swaps them into filteredItems
 * and refreshes the rows. Each row's label commits its string through the keyboard service
 * instance when tapped. When nothing matches, the keyboard's suggestion panel is shown instead.
 */
package dev.seltetra.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;

import com.rey.material.widget.TextView;

import dev.seltetra.R;
import dev.seltetra.keyboard.SimpleIME;
import dev.seltetra.model.AppConfig;

import java.util.ArrayList;
import java.util.Locale;

public class SearchableAdapter extends BaseAdapter implements Filterable {
	Context context = null;
	public SearchFilter filter;
	private ArrayList<String> filteredItems = new ArrayList<String>();
	private LayoutInflater inflater;
	ArrayList<String> allItems = new ArrayList<String>();

	public String getFilteredItem(int pos) {
		return filteredItems.get(pos);
	}

	@Override
	public int getCount() {
		return filteredItems.size();
	}

	@Override
	public Filter getFilter() {
		return filter;
	}

	public SearchableAdapter(Context context, ArrayList<String> arrayResource) {
		this.context = context;
		allItems = arrayResource;
		// Both fields start as the same list object, so every item shows until the first filter
		// pass replaces filteredItems.
		filteredItems = arrayResource;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		filter = new SearchFilter();
	}

	@Override
	public Object getItem(int pos) {
		return getFilteredItem(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(final int pos, View convertView, ViewGroup parent) {
		ItemViewHolder holder;
		if (convertView == null) {
			holder = new ItemViewHolder();
			convertView = inflater.inflate(R.layout.template_item, null);
			holder.label = (TextView) convertView.findViewById(R.id.textView1);
			holder.container = (LinearLayout) convertView
					.findViewById(R.id.llItem);
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}

		holder.label.setText(filteredItems.get(pos));

		// Both branches set a background, because recycled rows keep the previous one; even rows
		// get the drawable and odd rows get white.
		if (pos % 2 == 0) {
			holder.container.setBackgroundResource(R.drawable.template_patti);
		} else
			holder.container.setBackgroundColor(Color.WHITE);

		// A new listener is set on every bind so a recycled label commits its current row, read
		// from filteredItems at click time.
		holder.label.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((SimpleIME) SimpleIME.instance).commitSuggestion(getFilteredItem(pos));
			}
		});

		return convertView;
	}

	class ItemViewHolder {
		android.widget.TextView label;
		LinearLayout container;
	}

	private class SearchFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			String filterString = constraint.toString().toLowerCase(
					Locale.US);
			// Only one leading space is dropped, so " ab" becomes "ab" but "  ab" stays " ab".
			if (filterString.startsWith(" ")) {
				filterString = filterString.substring(1,
						filterString.length());
			}
			AppConfig.searchQuery = filterString;
			FilterResults results = new FilterResults();
			final int count = allItems.size();
			final ArrayList<String> newItems = new ArrayList<String>(
					count);

			String filterableString = "";
			for (int i = 0; i < count; i += 1) {
				filterableString = allItems.get(i);
				// This is a case-insensitive prefix test: "ap" matches "Apple" but not "Grape",
				// and an empty query matches every item.
				if (filterableString.toLowerCase(Locale.US).startsWith(
						filterString)) {
					newItems.add(filterableString);
				}
			}
			results.values = newItems;
			results.count = newItems.size();
			return results;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {

			// Only the shown list is replaced; allItems keeps the full source for later queries.
			filteredItems = (ArrayList<String>) results.values;
			if (filteredItems.size() == 0) {
				((SimpleIME) SimpleIME.instance).showSuggestionPanel();
			}
			notifyDataSetChanged();
		}

	}
}
