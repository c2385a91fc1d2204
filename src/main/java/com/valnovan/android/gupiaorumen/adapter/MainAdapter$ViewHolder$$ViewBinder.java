/*
 * Fills a main-list row holder's three view fields from its layout and clears them again. bind
 * looks up each required view by id in the source and casts it to the field's type. unbind sets
 * the same three fields to null so the holder no longer refers to the row's views.
 */
package com.valnovan.android.gupiaorumen.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.valnovan.android.gupiaorumen.R;

public class MainAdapter$ViewHolder$$ViewBinder<T extends MainAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_main_icon, "field 'mIcon'");
    target.mIcon = finder.castView(view, R.id.item_main_icon, "field 'mIcon'");
    view = finder.findRequiredView(source, R.id.item_main_desc, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.item_main_desc, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.item_main_hots, "field 'mHotItems'");
    target.mHotItems = finder.castView(view, R.id.item_main_hots, "field 'mHotItems'");
  }

  @Override
  public void unbind(T target) {
    target.mIcon = null;
    target.mTitle = null;
    target.mHotItems = null;
  }
}
