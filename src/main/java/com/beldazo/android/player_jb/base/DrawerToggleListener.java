/*
 * Drawer toggle that refreshes the options menu when the drawer finishes opening or closing. On
 * each slide step, it lets the base class update the indicator and then notifies the owning
 * BaseFragment.
 */
package com.beldazo.android.player_jb.base;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.ActionBarDrawerToggle;

import com.beldazo.android.player_jb.R;
import android.view.View;

final class DrawerToggleListener extends ActionBarDrawerToggle
{
  final BaseFragment owner;

  DrawerToggleListener(BaseFragment fragment, Activity activity, DrawerLayout drawerLayout)
  {
    // The two string resources are the accessibility descriptions for the open and closed states.
    super(activity, drawerLayout, R.string.drawer_open, R.string.drawer_close);
    owner = fragment;

  }

  @Override
  public final void onDrawerClosed(View drawerView)
  {
    this.owner.activity.invalidateOptionsMenu();
    BaseFragment fragment = this.owner;
  }

  @Override
  public final void onDrawerOpened(View drawerView)
  {
    AppCompatActivity activity = this.owner.activity;
    activity.invalidateOptionsMenu();
    BaseFragment fragment = this.owner;
  }

  @Override
  public final void onDrawerSlide(View drawerView, float slideOffset)
  {
    super.onDrawerSlide(drawerView, slideOffset);
    // This runs for every slide offset, not only when the movement ends.
    this.owner.onDrawerSlideDone();
  }
}
