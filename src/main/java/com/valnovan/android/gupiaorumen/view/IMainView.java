/*
 * The callbacks for the topic index request: the index, or an error code and message.
 */
package com.valnovan.android.gupiaorumen.view;

import com.valnovan.android.gupiaorumen.model.MainIndexModel;

public interface IMainView {
    void showMainIndex(MainIndexModel model);

    void showError(int code, String message);
}
