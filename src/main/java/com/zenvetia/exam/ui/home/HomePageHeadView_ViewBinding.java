/*
 * Connects a HomePageHeadView to the views in its layout by finding twelve child views of a source
 * view by id and storing each one in a field of the target, then clears those fields again on
 * unbind. The constructor does all lookups at once, and unbind may run only once after it, since a
 * second call finds no target.
 */
package com.zenvetia.exam.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HomePageHeadView_ViewBinding implements Unbinder {
  private HomePageHeadView target;

  /**
   * Each Butter Knife lookup finds the view by id under source and casts it to the given class; a
   * missing view makes it throw, with the quoted field description in the message.
   */
  public HomePageHeadView_ViewBinding(HomePageHeadView target, View source) {
    this.target = target;

    target.ivKnowExam = Utils.findRequiredViewAsType(source, 2131558606, "field 'ivKnowExam'", ImageView.class);
    target.ivGuideExam = Utils.findRequiredViewAsType(source, 2131558607, "field 'ivGuideExam'", ImageView.class);
    target.rlExercise = Utils.findRequiredViewAsType(source, 2131558609, "field 'rlExercise'", RelativeLayout.class);
    target.rlChapter = Utils.findRequiredViewAsType(source, 2131558611, "field 'rlChapter'", RelativeLayout.class);
    target.tvChapterDoneCount = Utils.findRequiredViewAsType(source, 2131558613, "field 'tvChapterDoneCount'", TextView.class);
    target.tvChapterTotalCount = Utils.findRequiredViewAsType(source, 2131558615, "field 'tvChapterTotalCount'", TextView.class);
    target.rlReal = Utils.findRequiredViewAsType(source, 2131558617, "field 'rlReal'", RelativeLayout.class);
    target.tvRealDoneCount = Utils.findRequiredViewAsType(source, 2131558619, "field 'tvRealDoneCount'", TextView.class);
    target.tvRealTotalCount = Utils.findRequiredViewAsType(source, 2131558621, "field 'tvRealTotalCount'", TextView.class);
    target.tvLastExercise = Utils.findRequiredViewAsType(source, 2131558624, "field 'tvLastExercise'", TextView.class);
    target.rlHasLastRecord = Utils.findRequiredViewAsType(source, 2131558622, "field 'rlHasLastRecord'", RelativeLayout.class);
    target.tvLastRecord = Utils.findRequiredViewAsType(source, 2131558625, "field 'tvLastRecord'", TextView.class);
  }

  @Override
  public void unbind() {
    HomePageHeadView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target first is what makes a repeated unbind hit the check above instead
    // of nulling the fields twice.
    this.target = null;

    target.ivKnowExam = null;
    target.ivGuideExam = null;
    target.rlExercise = null;
    target.rlChapter = null;
    target.tvChapterDoneCount = null;
    target.tvChapterTotalCount = null;
    target.rlReal = null;
    target.tvRealDoneCount = null;
    target.tvRealTotalCount = null;
    target.tvLastExercise = null;
    target.rlHasLastRecord = null;
    target.tvLastRecord = null;
  }
}
