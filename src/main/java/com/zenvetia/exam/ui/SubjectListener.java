/*
 * Callback an adapter uses to hand the picked subject entity to its host screen.
 */
package com.zenvetia.exam.ui;

import com.zenvetia.exam.entity.SubjectEntity;

/**
 * A chosen subject from SubjectAdapter; needFinish closes the screen after storing it.
 */
public interface SubjectListener {
    void onSubjectSelected(SubjectEntity subjectEntity, boolean needFinish);
}
