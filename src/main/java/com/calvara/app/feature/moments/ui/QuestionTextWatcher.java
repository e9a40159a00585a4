/*
 * Copies every edit of the question search field into QuestionsAdminViewModel.setQuery after the
 * text changes. The two earlier TextWatcher callbacks do nothing.
 */
package com.calvara.app.feature.moments.ui;

import android.text.Editable;
import android.text.TextWatcher;

public final class QuestionTextWatcher implements TextWatcher {
    final QuestionsAdminFragment fragment;

    public QuestionTextWatcher(QuestionsAdminFragment questionsAdminFragment) {
        this.fragment = questionsAdminFragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String str;
        QuestionsAdminViewModel viewModel = this.fragment.getViewModel();
        if (editable != null) {
            str = editable.toString();
        } else {
            str = null;
        }
        // A null Editable becomes an empty string, so setQuery never receives null.
        if (str == null) {
            str = "";
        }
        viewModel.setQuery(str);
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
