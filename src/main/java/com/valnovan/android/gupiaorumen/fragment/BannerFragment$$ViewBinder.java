/*
 * Connects BannerFragment's mBanner field to the web view with the banner id in the given source
 * view, casting it to the field's type. unbind sets the field back to null.
 */
package com.valnovan.android.gupiaorumen.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.valnovan.android.gupiaorumen.R;

public class BannerFragment$$ViewBinder<T extends BannerFragment> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_banner_web, "field 'mBanner'");
    target.mBanner = finder.castView(view, R.id.fragment_banner_web, "field 'mBanner'");
  }

  @Override
  public void unbind(T target) {
    target.mBanner = null;
  }
}
