/*
 * A TextView set up in code as a full-width banner, 50 dp high, with a medium serif, centered
 * unlock message on a drawable background. Clicks go to a BannerClickListener that is given this
 * banner. The XML-inflation constructor applies none of this styling and leaves activity null.
 */
package com.beldazo.android.player_jb.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldazo.android.player_jb.R;

public class MyBanner extends TextView
{
	/**
	 * Set only by the Activity constructor.
	 */
	Activity activity = null;

	public MyBanner(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public MyBanner(Activity activity)
	{
		super(activity);
		
		this.activity = activity;
		
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				DisplayUtil.dpToPx(this.activity, 50));
		setLayoutParams(params);
		
		setBackgroundResource(R.drawable.btn_banner);
		
		setTextAppearance(this.getContext(), android.R.style.TextAppearance_Medium);
		setTypeface(Typeface.SERIF);
		setGravity(Gravity.CENTER);
		setText(R.string.unlock_dialog_text);
		
		setOnClickListener(new BannerClickListener(this));
	}
}
