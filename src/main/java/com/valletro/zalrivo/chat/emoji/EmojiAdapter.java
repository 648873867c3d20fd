/*
 * Supplies one page of an emoji grid, seven columns by four rows, starting at a given emoji index.
 * The constructor derives the sizes once, and each cell is a centred square icon, with the delete
 * image in the page's final cell.
 */
package com.valletro.zalrivo.chat.emoji;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valletro.zalrivo.chat.emoji.room.EmotionUtils;

public class EmojiAdapter extends BaseAdapter {
	private Context context;
	private int firstIndex;
	private int width;
	private final float iconSize, columnWidth, rowHeight;
	private int availableHeight;

	public EmojiAdapter(Context context, int width, int height, int firstIndex) {
		this.context = context;
		this.firstIndex = firstIndex;
		this.width = width;
		// The height left after subtracting a fixed 111 dp is split into four rows. Icons take 60%
		// of the smaller of column width and row height; for example, a width of 700 px gives 100
		// px columns.
		availableHeight = height - LQREmotionKit.dp2px(111.0f);
		columnWidth = 1.0f * this.width / 7;
		rowHeight = 1.0f * availableHeight / 4;
		iconSize = Math.min(columnWidth * 0.6f, rowHeight * 0.6f);
	}

	@Override
	public int getCount() {
		// 28个和剩余的之间取小值
		return Math.min(EmotionUtils.emojis.size() - firstIndex + 1, 28);
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return firstIndex + position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RelativeLayout rs = new RelativeLayout(context);
		rs.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int)rowHeight));
		ImageView iv = new ImageView(context);
		int count = EmotionUtils.emojis.size();

		int finalIndex = firstIndex + position;
		// Position 27 is the delete cell on a full page; finalIndex == count puts it right after
		// the last emoji on a short page.
		if(position == 27 || finalIndex == count) {
			// 删除图片
			iv.setBackgroundResource(R.drawable.ic_emoji_del);
		} else {

			if (finalIndex < count) {
				iv.setBackgroundResource(EmotionUtils.emojis.get(finalIndex).id);
			}
		}

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutParams.width = (int)iconSize;
		layoutParams.height = (int)iconSize;
		iv.setLayoutParams(layoutParams);
		rs.setGravity(Gravity.CENTER);
		rs.addView(iv);

		return rs;
	}

}
