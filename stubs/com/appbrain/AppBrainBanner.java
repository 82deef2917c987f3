// Stand-in for the AppBrain SDK, which is not available here.
// A real View that shows nothing, takes no room and requests nothing.
package com.appbrain;

import android.content.Context;
import android.view.View;

public class AppBrainBanner extends View
{
    public AppBrainBanner(Context context)
    {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        setMeasuredDimension(0, 0);
    }

    public void requestAd()
    {
    }
}
