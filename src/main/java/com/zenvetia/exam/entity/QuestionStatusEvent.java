/*
 * Carries the state of one exercise record from the screen that closes it to whoever handles the
 * event. All fields are set once in the constructor and there is no setter, so a receiver cannot
 * change what the sender posted. hasSubmit is an int flag, so code tests it by comparing it with a
 * number rather than treating it as a boolean.
 */
package com.zenvetia.exam.entity;

/**
 * Posted on the EventBus when an exercise screen closes: which record it was, whether it was
 * submitted (1) or left (0), its type (CHAPTER_EXERCISE, REAL_EXAM...), the chapter node and the
 * page the user was on.
 */
public class QuestionStatusEvent {

    private int recordId;

    private int hasSubmit;

    private String recordName;

    private String exerciseType;

    private int lastLevelNodeId;

    private int currentItem;

    public QuestionStatusEvent(int recordId, int hasSubmit, String recordName, String exerciseType, int lastLevelNodeId, int currentItem) {
        this.recordId = recordId;
        this.hasSubmit = hasSubmit;
        this.recordName = recordName;
        this.exerciseType = exerciseType;
        this.lastLevelNodeId = lastLevelNodeId;
        this.currentItem = currentItem;
    }

    public int getRecordId() {
        return recordId;
    }

    public int getHasSubmit() {
        return hasSubmit;
    }

    public String getExerciseType() {
        return exerciseType;
    }

    public int getLastLevelNodeId() {
        return lastLevelNodeId;
    }
}
