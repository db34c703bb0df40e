/*
 * Callback through which the answer-card adapter reports a tapped card's question id.
 */
package com.zenvetia.exam.ui.newExamlibrary;

/**
 * NewExamAnswerClickTopicListener 答题卡点击事件监听
 */
public interface NewExamAnswerClickTopicListener {
    void onTopicClick(int topicId);
}
