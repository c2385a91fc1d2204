package com.valnovan.android.gupiaorumen.utils;

import com.google.gson.reflect.TypeToken;
import com.valnovan.android.gupiaorumen.model.QuestionItemModel;

import java.util.List;

/**
 * Subclassing TypeToken keeps the generic List<QuestionItemModel> type that erasure would
 * otherwise drop, so Gson can build typed elements.
 */
class Apis$4$1 extends TypeToken<List<QuestionItemModel>> {

}
