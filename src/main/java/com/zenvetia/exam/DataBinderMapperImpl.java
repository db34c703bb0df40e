/*
 * Maps a data-binding layout resource id and its inflated root view to the generated binding class
 * for that layout. The static table turns R.layout ids into the local ids 1 to 9.
 * getDataBinder(View) switches on the local id and checks the root view's tag before constructing
 * the binding; unknown ids yield null. collectDependencies names one more mapper, from the base
 * adapters library.
 */
package com.zenvetia.exam;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenvetia.exam.databinding.ActivityMajorChooseBindingImpl;
import com.zenvetia.exam.databinding.FragmentExamFillblankBindingImpl;
import com.zenvetia.exam.databinding.LauncherSelectActivityBindingImpl;
import com.zenvetia.exam.databinding.LayoutExamAnalysisBindingImpl;
import com.zenvetia.exam.databinding.LayoutNewExamAnalysisBindingImpl;
import com.zenvetia.exam.databinding.MajorFgtLayoutBindingImpl;
import com.zenvetia.exam.databinding.PianoLeftItemBindingImpl;
import com.zenvetia.exam.databinding.PianoRightItemBindingImpl;
import com.zenvetia.exam.databinding.ViewstubSectionSendPostIndicatorBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Each local id is one switch case in getDataBinder; adding a layout needs a new constant, a
   * table entry and a case together.
   */
  private static final int LAYOUT_ACTIVITYMAJORCHOOSE = 1;

  private static final int LAYOUT_FRAGMENTEXAMFILLBLANK = 2;

  private static final int LAYOUT_LAUNCHERSELECTACTIVITY = 3;

  private static final int LAYOUT_LAYOUTEXAMANALYSIS = 4;

  private static final int LAYOUT_LAYOUTNEWEXAMANALYSIS = 5;

  private static final int LAYOUT_MAJORFGTLAYOUT = 6;

  private static final int LAYOUT_VIEWSTUBSECTIONSENDPOSTINDICATOR = 7;

  private static final int LAYOUT_PIANOLEFTITEM = 8;

  private static final int LAYOUT_PIANORIGHTITEM = 9;

  /**
   * Maps R.layout ids to the internal ids 1 to 9. SparseIntArray.get returns 0 for an unknown key,
   * which is why the checks below test for a value greater than 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_major_choose, LAYOUT_ACTIVITYMAJORCHOOSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_exam_fillblank, LAYOUT_FRAGMENTEXAMFILLBLANK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.launcher_select_activity, LAYOUT_LAUNCHERSELECTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_exam_analysis, LAYOUT_LAYOUTEXAMANALYSIS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_new_exam_analysis, LAYOUT_LAYOUTNEWEXAMANALYSIS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.major_fgt_layout, LAYOUT_MAJORFGTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewstub_section_send_post_indicator, LAYOUT_VIEWSTUBSECTIONSENDPOSTINDICATOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.piano_left_item, LAYOUT_PIANOLEFTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.piano_right_item, LAYOUT_PIANORIGHTITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    // Example: R.layout.piano_left_item maps to 8 and reaches the piano_left_item case, while a
    // layout id not put in the table maps to 0 and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A root view of a known layout that has no tag is rejected with RuntimeException before any
      // case runs.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAJORCHOOSE: {
          // The tag must equal this exact string, the layout name followed by _0; any other tag,
          // such as one from a different layout's view, throws IllegalArgumentException that
          // includes the received tag.
          if("layout/activity_major_choose_0".equals(tag)) {
            return new ActivityMajorChooseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_major_choose is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEXAMFILLBLANK: {
          if("layout/fragment_exam_fillblank_0".equals(tag)) {
            return new FragmentExamFillblankBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_exam_fillblank is invalid. Received: " + tag);
        }
        case  LAYOUT_LAUNCHERSELECTACTIVITY: {
          if("layout/launcher_select_activity_0".equals(tag)) {
            return new LauncherSelectActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for launcher_select_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTEXAMANALYSIS: {
          if("layout/layout_exam_analysis_0".equals(tag)) {
            return new LayoutExamAnalysisBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_exam_analysis is invalid. Received: " + tag);
        }
        // The new analysis layout has its own tag, separate from layout_exam_analysis, so a view
        // from one layout cannot be bound as the other.
        case  LAYOUT_LAYOUTNEWEXAMANALYSIS: {
          if("layout/layout_new_exam_analysis_0".equals(tag)) {
            return new LayoutNewExamAnalysisBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_new_exam_analysis is invalid. Received: " + tag);
        }
        case  LAYOUT_MAJORFGTLAYOUT: {
          if("layout/major_fgt_layout_0".equals(tag)) {
            return new MajorFgtLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for major_fgt_layout is invalid. Received: " + tag);
        }
        // The view-stub layout follows the same exact-tag rule as the others.
        case  LAYOUT_VIEWSTUBSECTIONSENDPOSTINDICATOR: {
          if("layout/viewstub_section_send_post_indicator_0".equals(tag)) {
            return new ViewstubSectionSendPostIndicatorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewstub_section_send_post_indicator is invalid. Received: " + tag);
        }
        // Each piano item layout is checked against its own tag, so left and right item views are
        // not interchangeable.
        case  LAYOUT_PIANOLEFTITEM: {
          if("layout/piano_left_item_0".equals(tag)) {
            return new PianoLeftItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for piano_left_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PIANORIGHTITEM: {
          if("layout/piano_right_item_0".equals(tag)) {
            return new PianoRightItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for piano_right_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from the table, because a known id either returns a
    // binding or throws.
    return null;
  }

  /**
   * Multi-root variant: a null or empty array gives null, and a known layout still requires a tag
   * on views[0]; the method returns null in every case, since no layout here is matched in this
   * variant.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component,
      View[] views, int layoutId) {
    if (views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list holds exactly one mapper, from the androidx base adapters library, and its initial
    // capacity of 1 matches that.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
