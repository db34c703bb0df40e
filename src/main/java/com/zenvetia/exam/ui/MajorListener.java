/*
 * Callback an adapter uses to hand the tapped major, as its entity, to its host.
 */
package com.zenvetia.exam.ui;

import com.zenvetia.exam.entity.MajorEntity;

/**
 * A tap on a major in MajorAdapter.
 */
public interface MajorListener {
    void onMajorSelected(MajorEntity majorEntity);
}
