/*
 * Connects a ReadActivity's view fields and click handling to its inflated layout and undoes that
 * connection in unbind. The constructor looks up each view by resource id, casts it to the
 * declared field type and assigns it to the activity. It also attaches a click listener to twelve
 * views, and each listener forwards to the activity's onViewClick. unbind nulls every field it
 * assigned, detaches those listeners and marks the binding as cleared, so it may be called only
 * once.
 */
package com.pg.publishinggroup.read;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.glong.reader.view.MenuView;
import com.glong.reader.widget.ReaderView;
import com.pg.publishinggroup.R;

public class ReadActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null means the bindings were already cleared.
   */
  private ReadActivity target;

  /**
   * The clickable views are kept here so that unbind can remove their listeners. This includes
   * setting, reader_catalogue and progress, which have no matching field in the activity.
   */
  private View rBackView;
  private View fontBigView;
  private View fontLittleView;
  private View spaceLittleView;
  private View spaceBigView;
  private View backView;
  private View shareView;
  private View nightView;
  private View notNightView;
  private View settingView;
  private View readerCatalogueView;
  private View progressView;

  @UiThread
  public ReadActivity_ViewBinding(ReadActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadActivity_ViewBinding(final ReadActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a click listener.
    View view;
    // A required lookup fails with an error that names the quoted field when the id is absent or
    // the view has a different type. The whole layout must therefore contain every id listed here.
    target.mReaderView = Utils.findRequiredViewAsType(source, R.id.extend_reader, "field 'mReaderView'", ReaderView.class);
    target.mMenuView = Utils.findRequiredViewAsType(source, R.id.menu_view, "field 'mMenuView'", MenuView.class);
    target.mChapterSeekBar = Utils.findRequiredViewAsType(source, R.id.chapter_seek_bar, "field 'mChapterSeekBar'", SeekBar.class);
    target.coordinator = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinator'", CoordinatorLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mNavigationView = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'mNavigationView'", NavigationView.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'mDrawerLayout'", DrawerLayout.class);
    // Finding and casting in two steps lets the same view object be assigned to rBack and given a
    // listener. The description names both uses for error messages.
    view = Utils.findRequiredView(source, R.id.r_back, "field 'rBack' and method 'onViewClick'");
    target.rBack = Utils.castView(view, R.id.r_back, "field 'rBack'", LinearLayout.class);
    rBackView = view;
    // The debouncing wrapper filters rapid repeated taps before they reach the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view shares onViewClick, so the activity must tell them apart by the id
        // of p0.
        target.onViewClick(p0);
      }
    });
    target.lightSeekBar = Utils.findRequiredViewAsType(source, R.id.light_seek_bar, "field 'lightSeekBar'", SeekBar.class);
    target.lProgress = Utils.findRequiredViewAsType(source, R.id.l_progress, "field 'lProgress'", LinearLayout.class);
    // Same find, cast, keep and listen pattern as rBack, applied to the font-size and spacing
    // controls that follow.
    view = Utils.findRequiredView(source, R.id.font_big, "field 'fontBig' and method 'onViewClick'");
    target.fontBig = Utils.castView(view, R.id.font_big, "field 'fontBig'", LinearLayout.class);
    fontBigView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.font_little, "field 'fontLittle' and method 'onViewClick'");
    target.fontLittle = Utils.castView(view, R.id.font_little, "field 'fontLittle'", LinearLayout.class);
    fontLittleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.space_little, "field 'spaceLittle' and method 'onViewClick'");
    target.spaceLittle = Utils.castView(view, R.id.space_little, "field 'spaceLittle'", LinearLayout.class);
    spaceLittleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tFontBig = Utils.findRequiredViewAsType(source, R.id.t_font_big, "field 'tFontBig'", TextView.class);
    target.tFontLittle = Utils.findRequiredViewAsType(source, R.id.t_font_little, "field 'tFontLittle'", TextView.class);
    target.iSpaceBig = Utils.findRequiredViewAsType(source, R.id.i_space_big, "field 'iSpaceBig'", ImageView.class);
    // The field name iSpaceLittle must match the target's field exactly. It is bound to
    // i_space_little.
    target.iSpaceLittle = Utils.findRequiredViewAsType(source, R.id.i_space_little, "field 'iSpaceLittle'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.space_big, "field 'spaceBig' and method 'onViewClick'");
    target.spaceBig = Utils.castView(view, R.id.space_big, "field 'spaceBig'", LinearLayout.class);
    spaceBigView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.bottomMenu = Utils.findRequiredViewAsType(source, R.id.bottom_menu, "field 'bottomMenu'", LinearLayout.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", Toolbar.class);
    // back, share, night and notNight repeat the same pattern; each view is stored both in the
    // activity and in this class.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.iBack = Utils.findRequiredViewAsType(source, R.id.i_back, "field 'iBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'onViewClick'");
    target.share = Utils.castView(view, R.id.share, "field 'share'", LinearLayout.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.iShare = Utils.findRequiredViewAsType(source, R.id.i_share, "field 'iShare'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.night, "field 'night' and method 'onViewClick'");
    target.night = Utils.castView(view, R.id.night, "field 'night'", LinearLayout.class);
    nightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.not_night, "field 'notNight' and method 'onViewClick'");
    target.notNight = Utils.castView(view, R.id.not_night, "field 'notNight'", LinearLayout.class);
    notNightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Display-only views that follow are assigned to fields but get no listener, so unbind only
    // has to null them.
    target.iAn = Utils.findRequiredViewAsType(source, R.id.i_an, "field 'iAn'", ImageView.class);
    target.iLiang = Utils.findRequiredViewAsType(source, R.id.i_liang, "field 'iLiang'", ImageView.class);
    target.settingContainer = Utils.findRequiredViewAsType(source, R.id.setting_container, "field 'settingContainer'", LinearLayout.class);
    target.iMenu = Utils.findRequiredViewAsType(source, R.id.i_menu, "field 'iMenu'", ImageView.class);
    target.tMenu = Utils.findRequiredViewAsType(source, R.id.t_menu, "field 'tMenu'", TextView.class);
    target.iSetting = Utils.findRequiredViewAsType(source, R.id.i_setting, "field 'iSetting'", ImageView.class);
    target.tSetting = Utils.findRequiredViewAsType(source, R.id.t_setting, "field 'tSetting'", TextView.class);
    target.tLight = Utils.findRequiredViewAsType(source, R.id.t_light, "field 'tLight'", TextView.class);
    target.tSize = Utils.findRequiredViewAsType(source, R.id.t_size, "field 'tSize'", TextView.class);
    target.tLineSpace = Utils.findRequiredViewAsType(source, R.id.t_line_space, "field 'tLineSpace'", TextView.class);
    target.tTheme = Utils.findRequiredViewAsType(source, R.id.t_theme, "field 'tTheme'", TextView.class);
    target.iProgress = Utils.findRequiredViewAsType(source, R.id.i_progress, "field 'iProgress'", ImageView.class);
    target.tProgress = Utils.findRequiredViewAsType(source, R.id.t_progress, "field 'tProgress'", TextView.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    // setting gets a click listener only, without an activity field, so the view reference lives
    // solely in settingView.
    view = Utils.findRequiredView(source, R.id.setting, "method 'onViewClick'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // reader_catalogue is listener-only, like setting.
    view = Utils.findRequiredView(source, R.id.reader_catalogue, "method 'onViewClick'");
    readerCatalogueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // progress is listener-only too and is the last clickable view bound.
    view = Utils.findRequiredView(source, R.id.progress, "method 'onViewClick'");
    progressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the reference into a local first, so the field can be marked cleared before the
    // activity's fields are reset.
    ReadActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to views it no longer owns; code in the
    // activity that reads these fields afterwards gets null.
    target.mReaderView = null;
    target.mMenuView = null;
    target.mChapterSeekBar = null;
    target.coordinator = null;
    target.mRecyclerView = null;
    target.mNavigationView = null;
    target.mDrawerLayout = null;
    target.rBack = null;
    target.lightSeekBar = null;
    target.lProgress = null;
    target.fontBig = null;
    target.fontLittle = null;
    target.spaceLittle = null;
    target.tFontBig = null;
    target.tFontLittle = null;
    target.iSpaceBig = null;
    target.iSpaceLittle = null;
    target.spaceBig = null;
    target.bottomMenu = null;
    target.toolBar = null;
    target.back = null;
    target.iBack = null;
    target.share = null;
    target.iShare = null;
    target.night = null;
    target.notNight = null;
    target.iAn = null;
    target.iLiang = null;
    target.settingContainer = null;
    target.iMenu = null;
    target.tMenu = null;
    target.iSetting = null;
    target.tSetting = null;
    target.tLight = null;
    target.tSize = null;
    target.tLineSpace = null;
    target.tTheme = null;
    target.iProgress = null;
    target.tProgress = null;
    target.rg = null;

    // Each listener captures the activity, so removing them breaks the view-to-activity reference;
    // the stored views are then released.
    rBackView.setOnClickListener(null);
    rBackView = null;
    fontBigView.setOnClickListener(null);
    fontBigView = null;
    fontLittleView.setOnClickListener(null);
    fontLittleView = null;
    spaceLittleView.setOnClickListener(null);
    spaceLittleView = null;
    spaceBigView.setOnClickListener(null);
    spaceBigView = null;
    backView.setOnClickListener(null);
    backView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    nightView.setOnClickListener(null);
    nightView = null;
    notNightView.setOnClickListener(null);
    notNightView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    readerCatalogueView.setOnClickListener(null);
    readerCatalogueView = null;
    // progress is the last listener-only view; after this every reference held by this binding is
    // null.
    progressView.setOnClickListener(null);
    progressView = null;
  }
}
