/*
 * Wires TestActivity's views to its layout: the constructor looks up and casts each bound view,
 * and registers a page listener and a click listener that call back into the activity. unbind
 * clears the fields and removes both listeners. Construction and unbind run on the UI thread, and
 * unbind works only once.
 */
package com.zendabex.student.ai.mvp.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.ui.widget.NextViewPager;

public class TestActivity_ViewBinding implements Unbinder {
  private TestActivity target;

  private View view7f0804ea;

  private ViewPager.OnPageChangeListener view7f0804eaOnPageChangeListener;

  private View view7f080301;

  @UiThread
  public TestActivity_ViewBinding(TestActivity target) {
    // Binds against the window's decor view, so the activity's content must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestActivity_ViewBinding(final TestActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", AppCompatTextView.class);
    target.index = Utils.findRequiredViewAsType(source, R.id.index, "field 'index'", AppCompatTextView.class);
    // One lookup serves both the viewPager field and the page listener; the view is kept so unbind
    // can remove the listener.
    view = Utils.findRequiredView(source, R.id.viewpager, "field 'viewPager' and method 'onPageSelected'");
    target.viewPager = Utils.castView(view, R.id.viewpager, "field 'viewPager'", NextViewPager.class);
    view7f0804ea = view;
    // Only page selection is forwarded, to TestActivity.onPageSelected; scrolling and scroll state
    // changes are ignored.
    view7f0804eaOnPageChangeListener = new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        target.onPageSelected(position);
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    };
    ((ViewPager) view).addOnPageChangeListener(view7f0804eaOnPageChangeListener);
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onClick'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", AppCompatTextView.class);
    view7f080301 = view;
    // The debouncing listener drops rapid repeat clicks before calling TestActivity.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TestActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.index = null;
    target.viewPager = null;
    target.next = null;

    ((ViewPager) view7f0804ea).removeOnPageChangeListener(view7f0804eaOnPageChangeListener);
    view7f0804eaOnPageChangeListener = null;
    view7f0804ea = null;

    view7f080301.setOnClickListener(null);
    view7f080301 = null;
  }
}
