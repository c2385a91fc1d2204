/*
 * The callbacks for one topic's questions: the list, or an error code and message.
 */
package com.valnovan.android.gupiaorumen.view;

import com.valnovan.android.gupiaorumen.model.QuestionItemModel;

import java.util.List;

public interface IQuestionListView {
    void showQuestions(List<QuestionItemModel> questions);

    void showError(int code, String message);
}
