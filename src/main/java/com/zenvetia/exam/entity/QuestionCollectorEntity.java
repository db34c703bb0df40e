/*
 * Models a tree of collected-question counts: a current term number at the top, a list of terms,
 * and under each term a list of subjects with an id, a name and a count. The three levels are
 * nested static classes with plain getters and setters, and nothing here parses or fills them.
 */
package com.zenvetia.exam.entity;

import java.util.List;

public class QuestionCollectorEntity {

    /**
     * Kept as an int, while each term's own label is a string. The class does not link the two.
     */
    private int currentTerm;

    /**
     * Null until setTermList is called. The getter returns the stored list itself.
     */
    private List<TermListEntity> termList;


    public int getCurrentTerm() {
        return currentTerm;
    }

    public List<TermListEntity> getTermList() {
        return termList;
    }

    public void setCurrentTerm(int currentTerm) {
        this.currentTerm = currentTerm;
    }

    public void setTermList(List<TermListEntity> termList) {
        this.termList = termList;
    }

    /**
     * One term and the subjects grouped under it. subjectList is likewise null until it is set.
     */
    public static class TermListEntity {

        private String term;

        private List<SubjectListEntity> subjectList;

        public List<SubjectListEntity> getSubjectList() {
            return subjectList;
        }

        public String getTerm() {
            return term;
        }

        public void setSubjectList(List<SubjectListEntity> subjectList) {
            this.subjectList = subjectList;
        }

        public void setTerm(String term) {
            this.term = term;
        }


        /**
         * Leaf level: one subject and the number of questions collected under it.
         */
        public static class SubjectListEntity {

            private int subjectId;

            private int questionCollectionCount;

            private String subjectName;


            public int getQuestionCollectionCount() {
                return questionCollectionCount;
            }

            public int getSubjectId() {
                return subjectId;
            }

            public String getSubjectName() {
                return subjectName;
            }

            public void setQuestionCollectionCount(int questionCollectionCount) {
                this.questionCollectionCount = questionCollectionCount;
            }

            public void setSubjectId(int subjectId) {
                this.subjectId = subjectId;
            }

            public void setSubjectName(String subjectName) {
                this.subjectName = subjectName;
            }
        }
    }

}
