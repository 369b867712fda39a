package com.melvozo.decorator.photo.frame.effect.free.pro.clip;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * Adapter of the editor's galleries, over its own arrays: kind 0 sparkles, 1 frames, 2 stickers,
 * 5 the effect icons. Each item is an ImageView of its drawable.
 */
public class GalleryAdapter extends BaseAdapter {
	private final Context context;
	private final int[] resIds;

	public GalleryAdapter(Context context, int kind) {
		this.context = context;
		EditPicActivity editor = (EditPicActivity) context;
		switch (kind) {
		case 0:
			resIds = editor.sparkleResIds;
			break;
		case 1:
			resIds = editor.frameResIds;
			break;
		case 2:
			resIds = editor.stickerResIds;
			break;
		case 5:
			resIds = editor.normalIconIds;
			break;
		default:
			resIds = new int[0];
		}
	}

	@Override
	public int getCount() {
		return resIds.length;
	}

	@Override
	public Object getItem(int position) {
		return resIds[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView item = new ImageView(context);
		item.setImageResource(resIds[position]);
		return item;
	}
}
