/*
 * Callback for a tap on a free-course item, identified by its position.
 */
package com.zenvetia.exam.ui.home;

public interface IFreeCourseClick {
    void onCourseClick(int position);
}
