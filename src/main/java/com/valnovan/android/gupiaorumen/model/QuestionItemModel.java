/*
 * Data holder that Gson fills from each element of the question list's infos array.
 */
package com.valnovan.android.gupiaorumen.model;

import com.valnovan.android.gupiaorumen.utils.NoProguard;

@NoProguard
public class QuestionItemModel {

    public String title;
    public String url;

}
