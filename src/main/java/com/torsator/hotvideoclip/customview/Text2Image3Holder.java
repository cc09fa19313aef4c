/*
 * Caches the avatar, video image, singer and title texts, and three round action icons of one row.
 */
package com.torsator.hotvideoclip.customview;

import android.widget.ImageView;
import android.widget.TextView;

public class Text2Image3Holder {
	public CircleImageView imgAvatar;
	public ImageView imgVideo;
	public TextView tvSinger;
	public TextView tvTitle;
	public CircleImageView imgPlay;
	public CircleImageView imgDownload;
	public CircleImageView imgLike;
}
