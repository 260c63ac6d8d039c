/*
 * Supplies the emoji grid of the keyboard. Each list entry is the name of a drawable shown in a
 * cell, and lifting a finger on a cell sends that cell's position to the running SimpleIME
 * instance through the commit method chosen by type.
 */
package dev.seltetra.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import dev.seltetra.R;
import dev.seltetra.keyboard.SimpleIME;

import java.util.ArrayList;

public class EmojiAdapter extends BaseAdapter {

	ArrayList<String> emojis = null;
	// Selects which emoji category of the keyboard the taps are reported to
	int type = 0;
	Context context = null;
	ImageView emojiImage;

	private LayoutInflater inflater;

	public EmojiAdapter(Context context, ArrayList<String> emojis, int type) {
		this.context = context;
		this.emojis = emojis;
		this.type = type;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Looks the name up among the app's drawables; pClass is not used, and a name with no match
	 * yields 0.
	 */
	public int getResourceId(String pVariableName, Class<?> pClass) {
		return context.getResources().getIdentifier(pVariableName,
				"drawable", context.getPackageName());
	}

	public String getEmoji(int index) {
		return emojis.get(index);
	}

	@Override
	public int getCount() {
		return emojis.size();
	}

	class EmojiViewHolder {
		RelativeLayout background;

	}

	@Override
	public Object getItem(int index) {
		return getEmoji(index);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new view gets an empty holder as its tag; the shared lines below fill it for new and
		// reused views alike.
		if (convertView == null) {
			final EmojiViewHolder holder = new EmojiViewHolder();
			convertView = inflater.inflate(R.layout.emoji_item, null);
			convertView.setTag(holder);
		}
		final EmojiViewHolder holder = (EmojiViewHolder) convertView.getTag();
		// This field is overwritten on every call, so it only refers to the image of the last
		// bound cell.
		emojiImage = (ImageView) convertView
				.findViewById(R.id.ivItemForEmoji);
		holder.background = (RelativeLayout) convertView
				.findViewById(R.id.rlBgForEmoji);
		holder.background.setBackgroundColor(0);
		Log.d("position", position + "");

		// An entry that matches no drawable gives id 0, which leaves the cell without a background
		// image.
		emojiImage.setBackgroundResource(getResourceId(emojis.get(position),
				Drawable.class));

		// A new listener is set on each bind, so a reused view reports the position it currently
		// shows, not the one it was created for.
		convertView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				switch (action) {
				case MotionEvent.ACTION_DOWN:

					break;
				case MotionEvent.ACTION_MOVE:

					break;
				case MotionEvent.ACTION_UP:

					// A type outside 0 to 4 matches no branch, so the touch is consumed and
					// nothing is committed.
					if (type == 0) {
						((SimpleIME) SimpleIME.instance).commitEmoticon(position);
						
					} else if (type == 1) {
						((SimpleIME) SimpleIME.instance).commitKaomoji(position);
						
					} else if (type == 2) {
						((SimpleIME) SimpleIME.instance).commitFlag(position);
						
					} else if (type == 3) {
						((SimpleIME) SimpleIME.instance).commitSmiley(position);
						
					} else if (type == 4) {
						((SimpleIME) SimpleIME.instance).commitSticker(position);
						
					}

					break;
				}
				// Returning true for every event keeps the touch sequence with this view, so it
				// receives the ACTION_UP that commits.
				return true;
			}
		});
		return convertView;
	}

}
