package com.zenvetia.exam.ui.newExamlibrary.examQuizzes;

/**
 * Callbacks for switching the selected item: one per selection, one when done.
 */
public interface ExamChangeItem {
    /**
     * @param subQuestionId 选中的子题的id (not its position)
     */
    void onSelectItem(int subQuestionId);

    /**
     * 更换item选中完毕时调用
     */
    void onChangeComplete();
}
