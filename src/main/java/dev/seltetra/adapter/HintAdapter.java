/*
 * Fills a row of word hints, each shown in a cell one third of the given width, with text coloured
 * by the AppConfig.textColors entry chosen at construction.
 */
package dev.seltetra.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import dev.seltetra.R;
import dev.seltetra.model.AppConfig;

import java.util.ArrayList;

public class HintAdapter extends BaseAdapter {

	ArrayList<String> hints;
	Context context=null;
	private ArrayList<String> emptyList=new ArrayList<String>();
	int colorIndex;
	int itemWidth;
	
	static class ViewHolder
	{
		protected TextView text;
		
	}

	private LayoutInflater inflater;
	
	public HintAdapter(Context context, ArrayList<String> hints,int colorIndex,int width) {
		this.context=context;
		this.hints = hints;
		this.colorIndex=colorIndex;
		// Three hints share the available width
		itemWidth=width/3;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	
	public String getHint(int index) {
		return hints.get(index);
	}

	
	@Override
	public int getCount() {
		return hints.size();
	}

	@Override
	public Object getItem(int index) {
		return getHint(index);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor") @Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.hint_item, null);
			holder = new ViewHolder();
			holder.text = (TextView) convertView
					.findViewById(R.id.tvItemForHint);
			convertView.setTag(holder);
		}
		holder = (ViewHolder) convertView.getTag();
		// Width and colour are set on every bind, so reused views pick up this adapter's values.
		holder.text.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.MATCH_PARENT));
		holder.text.setText(hints.get(position));
		// colorIndex must be a valid index into textColors, and the entry must be a colour string
		// that Color.parseColor accepts, or it throws IllegalArgumentException.
		holder.text.setTextColor(Color.parseColor(AppConfig.textColors[colorIndex]));
		convertView.setBackgroundColor(0);
		return convertView;
	}
	

}
