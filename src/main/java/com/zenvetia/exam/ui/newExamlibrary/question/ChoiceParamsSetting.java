/*
 * Immutable bundle of display inputs for one choice question: header title, question, total count,
 * showAnswer and reviewMode. The nested Builder collects these values, and build copies all five
 * once into the private constructor. BaseChoiceQuestionFragment.setParamsSetting consumes the
 * result and ignores an instance whose question is null.
 */
package com.zenvetia.exam.ui.newExamlibrary.question;

import com.zenvetia.exam.entity.ExamQuestionEntity;

/**
 *
 * see {@link BaseChoiceQuestionFragment#setParamsSetting(ChoiceParamsSetting)}
 */
public class ChoiceParamsSetting {

    /**
     * 题目 header title
     */
    private String title;

    /**
     * 问题主体
     */
    private ExamQuestionEntity question;

    /**
     * 题目总数
     */
    private int total;

    /**
     * 是否展现答案
     */
    private boolean showAnswer;

    /**
     * 回顾 模式
     */
    private boolean reviewMode;


    /**
     * The values are copied at build time, so later changes to the Builder do not affect an
     * instance already built.
     */
    private ChoiceParamsSetting(Builder builder) {
        question = builder.question;
        total = builder.total;
        title = builder.title;
        showAnswer = builder.showAnswer;
        reviewMode = builder.reviewMode;
    }

    public String getTitle() {
        return title;
    }

    public ExamQuestionEntity getQuestion() {
        return question;
    }

    public int getTotal() {
        return total;
    }

    public boolean isShowAnswer() {
        return showAnswer;
    }

    public boolean isReviewMode() {
        return reviewMode;
    }

    public static final  class Builder {

        private String title;
        private ExamQuestionEntity question;
        private int total;
        private boolean showAnswer;
        private boolean reviewMode;

        /**
         * Fields that are never set keep their defaults: null title and question, total 0, and
         * both flags false.
         */
        public Builder() {
        }

        public Builder setTotal(int val) {
            total = val;
            return this;
        }

        public Builder setQuestion(ExamQuestionEntity val) {
            question = val;
            return this;
        }


        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setShowAnswer(boolean val) {
            showAnswer = val;
            return this;
        }

        public ChoiceParamsSetting build() {
            return new ChoiceParamsSetting(this);
        }

        public Builder setReviewMode(boolean reviewMode) {
            this.reviewMode = reviewMode;
            return this;
        }
    }
}
