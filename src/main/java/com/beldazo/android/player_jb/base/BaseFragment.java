/*
 * Drives the activity's navigation drawer. setup finds the drawer views, themes the lists, fills
 * the side list with one entry, installs the drawer toggle and wraps the window callback. Opening,
 * closing and side list visibility are posted as messages to a DrawerHandler, which acts on them
 * later through the package-private view fields. setup must run before the methods that touch
 * views or the toggle, because those fields start null.
 */
package com.beldazo.android.player_jb.base;

import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.beldazo.android.menu.MenuEntry;
import com.beldazo.android.menu.DrawerAdapter;
import com.beldazo.android.player_jb.R;
import com.beldazo.android.player_jb.util.RandomUtil;
import com.beldazo.android.player_jb.util.RemoteIntConfig;
import com.beldazo.android.player_jb.util.ThemeManager;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragment
{
  public final void setup(AppCompatActivity context)
  {
    this.activity = context;
    drawerLayout = ((DrawerLayout)this.activity.findViewById(R.id.drawerlayout));
    drawerContainer = ((LinearLayout)this.activity.findViewById(R.id.drawer));
    drawerList = ((ListView)this.activity.findViewById(R.id.drawerlist));
    sideList = ((ListView)this.activity.findViewById(R.id.sidelist));
    int color = ThemeManager.getDividerColor(this.activity);
    ColorDrawable divider = new ColorDrawable(color);
    drawerList.setBackgroundColor(ThemeManager.getSecondaryColor(this.activity));
    drawerList.setDivider(divider);
    drawerList.setDividerHeight(1);
    sideList.setBackgroundColor(ThemeManager.getHintColor(this.activity));

    List<MenuEntry> list = new ArrayList<>();

    // The side list holds a single entry chosen here. A random number below the remote threshold
    // (15 is the fallback passed to RemoteIntConfig) gives entry id 2, otherwise id 1.
    // DrawerItemClickListener maps id 1 to an interstitial and id 2 to the store page.
    int n = RandomUtil.nextRandom();
    int m = RemoteIntConfig.getRemoteInt("ukper", 15);

    if (n < m)
    {
      String s = this.activity.getString(R.string.no_ads_title_pro);
      list.add(new MenuEntry(2, s));
    } else {
      String entry = this.activity.getString(R.string.no_ads_title);
      list.add(new MenuEntry(1, entry));
    }

    sideList.setAdapter(new DrawerAdapter(this.activity, list));

    sideList.setOnItemClickListener(itemClickListener);

    // Starts with every drawer closed, whatever state the layout was in.
    drawerLayout.closeDrawers();

    this.activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    this.activity.getSupportActionBar().setHomeButtonEnabled(true);

    // The toggle serves as the drawer listener and also handles the home button, which the two
    // action bar calls above make visible.
    this.toggle = new DrawerToggleListener(this, activity, drawerLayout);

    this.drawerLayout.setDrawerListener(this.toggle);
    // Wraps the window callback so that menu key events reach the activity first; see
    // ActivityKeyCallback.
    WindowCallbackInstaller.install(this.activity);
  }

  public final void setItems(List<MenuEntry> items, AdapterView.OnItemClickListener listener)
  {
    this.drawerList.setAdapter(new DrawerAdapter(this.activity, items));
    this.drawerList.setOnItemClickListener(listener);
  }

  public final void syncToggle()
  {
    this.toggle.syncState();
  }

  public final void onConfigChanged()
  {
    this.toggle.onConfigurationChanged(this.activity.getResources().getConfiguration());
  }

  public final boolean isDrawerOpen()
  {
    LinearLayout linearLayout = this.drawerContainer;
    return this.drawerLayout.isDrawerOpen(linearLayout);
  }

  /**
   * Message 1 opens the drawer container. Even with zero delay, it runs on a later pass of the
   * handler's looper, not inside this call.
   */
  public final void openDrawerDelayed()
  {
    this.toggleHandler.sendEmptyMessageDelayed(1, 0L);
  }

  public final void closeDrawerDelayed()
  {
    this.toggleHandler.sendEmptyMessageDelayed(2, 0L);
  }

  /**
   * Sends the same close message as closeDrawerDelayed.
   */
  public final void collapseDrawerDelayed()
  {
    this.toggleHandler.sendEmptyMessageDelayed(2, 0L);
  }

  public final MenuEntry getItemAt(int position)
  {
    return (MenuEntry) this.drawerList.getItemAtPosition(position);
  }

  public final AppCompatActivity getActivity()
  {
    return this.activity;
  }

  /**
   * arg1 carries 1 for visible and 0 for hidden; DrawerHandler maps these to VISIBLE and GONE.
   */
  public final void setSideListVisible(boolean visible)
  {
    int state = 0;
    if (visible)
      state = 1;
    DrawerHandler handler = this.toggleHandler;
    Message msg = Message.obtain(handler, 3, state, 0);
    handler.sendMessageDelayed(msg, 0L);
  }

  public final boolean handleOptionsItem(MenuItem item)
  {
    return this.toggle.onOptionsItemSelected(item);
  }

  protected abstract void onDrawerSlideDone();

  AppCompatActivity activity = null;
  DrawerLayout drawerLayout = null;
  LinearLayout drawerContainer = null;
  private ListView drawerList = null;
  ListView sideList = null;
  private ActionBarDrawerToggle toggle = null;
  /**
   * Created along with the instance, so the Handler binds to the Looper of the thread that
   * constructs it.
   */
  private DrawerHandler toggleHandler = new DrawerHandler(this);
  private final AdapterView.OnItemClickListener itemClickListener = new DrawerItemClickListener(this);

}
