/*
 * Click callbacks from the chapter lists: one for a top-level chapter and one for a leaf node,
 * each carrying its adapter position.
 */
package com.zenvetia.exam.ui.chapter;

import com.zenvetia.exam.entity.ChapterEntity;
import com.zenvetia.exam.entity.NodeEntity;

public interface ChapterItemListener {
    void onChapterClicked(ChapterEntity entity, int position);

    void onNodeClicked(NodeEntity entity, int position);
}
