package com.zenvetia.exam.ui.newExamlibrary.examQuizzes;

/**
 * Callbacks for switching the selected item: one per selection, one when done.
 */
public interface ExamChangeItem {
    /**
     * @param position 选中的是第几个item
     */
    void onSelectItem(int position);

    /**
     * 更换item选中完毕时调用
     */
    void onChangeComplete();
}
