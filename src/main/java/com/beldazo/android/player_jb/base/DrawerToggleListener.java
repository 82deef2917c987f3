package com.beldazo.android.player_jb.base;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.b;
import android.view.View;

/**
 * Both no-argument callbacks refresh the activity's options menu. The two-argument one calls
 * onDrawerSlideDone after the parent handling.
 */
final class DrawerToggleListener extends b
{
  final BaseFragment owner;

  DrawerToggleListener(BaseFragment fragment, Activity activity, DrawerLayout drawerLayout)
  {
    super(activity, drawerLayout);
    owner = fragment;

  }

  @Override
  public final void b()
  {
    this.owner.activity.invalidateOptionsMenu();
    BaseFragment fragment = this.owner;
  }

  @Override
  public final void a()
  {
    AppCompatActivity activity = this.owner.activity;
    activity.invalidateOptionsMenu();
    BaseFragment fragment = this.owner;
  }

  @Override
  public final void a(View drawerView, float slideOffset)
  {
    super.a(drawerView, slideOffset);
    this.owner.onDrawerSlideDone();
  }
}
