/*
 * Shared superclass for these fragments, adding nothing beyond the support Fragment.
 */
package com.valnovan.android.gupiaorumen.fragment;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
}
