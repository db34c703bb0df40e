/*
 * Shows a small dropdown with up to two of the user's majors and a logout entry, with a tick on
 * the current major. The constructor inflates and binds the layout. It then sets each major's
 * chosen flag by comparing against the stored major id, and places the tick. Clicks switch the
 * stored major id, ask for a second major to be added, or clear the account. Results reach the
 * host only when the context implements IChosenMajorListener. Every click path that does not
 * return early dismisses the window.
 */
package com.zenvetia.exam.ui.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvetia.exam.R;
import com.zenvetia.exam.entity.MajorEntity;
import com.zenvetia.exam.util.AccountUtils;
import com.zenvetia.exam.util.Utils;

import java.util.List;

public class MinePopupView extends PopupWindow {
  @BindView(R.id.tv_subject_first)
  TextView tvSubjectFirst;
  @BindView(R.id.ll_subject_current)
  LinearLayout llSubjectCurrent;
  @BindView(R.id.tv_subject_another)
  TextView tvSubjectAnother;
  @BindView(R.id.ll_subject_another)
  LinearLayout llSubjectAnother;
  @BindView(R.id.tv_login_out)
  TextView tvLoginOut;
  @BindView(R.id.iv_chosen_first)
  ImageView ivChosenFirst;
  @BindView(R.id.iv_chosen_second)
  ImageView ivChosenSecond;

  private Context context;
  private List<MajorEntity> majors;
  /**
   * Null when the context does not implement the listener interface; every call site checks for
   * this.
   */
  private IChosenMajorListener listener;
  /**
   * Id of the ticked major; a click on the already ticked row returns early without saving,
   * notifying or dismissing.
   */
  private int selectedMajorId;

  /**
   * list must hold at least one major, because bindMajors reads element 0 unconditionally; the
   * chosen flag on each entry is overwritten.
   */
  public MinePopupView(Context context, List<MajorEntity> list) {
    this.context = context;
    if (context instanceof IChosenMajorListener) {
      listener = (IChosenMajorListener) context;
    }

    majors = list;
    initView();
    bindMajors();
  }

  private void initView() {
    View windowView = LayoutInflater.from(context).inflate(R.layout.mine_popup_window, null);
    setContentView(windowView);
    ButterKnife.bind(this, windowView);
    // Width is fixed at 160 dp converted to pixels; the height follows the content.
    setWidth((int) Utils.dpToPx(context, 160));
    setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
    // Outside touch, a transparent background and focusability together let a tap outside the
    // window dismiss it.
    setOutsideTouchable(true);
    setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    setFocusable(true);
  }

  private void bindMajors() {
    int userMajorId = AccountUtils.getMajorId(context);
    int index = 0;
    // Sets hasChosen to 1 for every major whose id equals the stored id, and 0 for the rest.
    while (index < majors.size()) {
      MajorEntity majorEntity = majors.get(index);
      if (userMajorId == majorEntity.getMajorId()) {
        majorEntity.setHasChosen(1);
      } else {
        majorEntity.setHasChosen(0);
      }
      index++;
    }

    // With a single major, the second row offers to add one instead of naming a major; majors past
    // the second are never shown.
    if (majors.size() < 2) {
      tvSubjectFirst.setText(majors.get(0).getMajorName());
      tvSubjectAnother.setText("再选择一个专业");
    } else {
      tvSubjectFirst.setText(majors.get(0).getMajorName());
      tvSubjectAnother.setText(majors.get(1).getMajorName());
    }

    // The tick follows the last chosen major in the list. For example, with stored id 7 and majors
    // [5, 7], selectedMajorId becomes 7 and the second tick shows. If no id matches,
    // selectedMajorId stays 0 and the icons keep the layout's visibility.
    int i = 0;
    while (i < majors.size()) {
      if (majors.get(i).getHasChosen() == 1) {
        selectedMajorId = majors.get(i).getMajorId();
        if (i == 0) {
          updateChosenIcon(true);
        } else {
          updateChosenIcon(false);
        }
      }
      i++;
    }
  }

  /**
   * The stored major id is written before the listener is notified, so onMajorChanged can read the
   * new id from AccountUtils.
   */
  @OnClick({R.id.ll_subject_current, R.id.ll_subject_another, R.id.tv_login_out})
  public void onViewClicked(View view) {
    MajorEntity major;
    switch (view.getId()) {
      case R.id.ll_subject_current:
        major = majors.get(0);
        if (selectedMajorId == major.getMajorId()) return;
        selectedMajorId = major.getMajorId();
        AccountUtils.saveMajorId(context, major.getMajorId());
        updateChosenIcon(true);
        if (listener != null) {
          listener.onMajorChanged();
        }
        break;
      case R.id.ll_subject_another:
        // With fewer than two majors, this row asks the host to add one instead of switching.
        if (majors.size() < 2) {
          if (listener != null) listener.onAddMajorRequested();
        } else {
          major = majors.get(1);
          if (selectedMajorId == major.getMajorId()) return;
          selectedMajorId = major.getMajorId();
          AccountUtils.saveMajorId(context, major.getMajorId());
          updateChosenIcon(false);
          if (listener != null) {
            listener.onMajorChanged();
          }
        }
        break;
      case R.id.tv_login_out:
        logout();
        break;
    }

    // Reached after a successful switch, an add request or a logout.
    dismiss();
  }

  /**
   * Shows a confirmation toast, clears the stored account data, then tells the host.
   */
  private void logout() {
    Toast.makeText(context, "账号退出成功", Toast.LENGTH_SHORT).show();
    AccountUtils.clearAccount(context);
    if (listener != null) listener.onLogout();
  }

  /**
   * Drops the popup below the anchor with a 13 dp vertical gap and no horizontal offset.
   */
  public void showAt(View view) {
    int offset = (int) Utils.dpToPx(context, 13);
    showAsDropDown(view, 0, offset);
  }

  /**
   * After this call exactly one of the two tick icons is visible.
   */
  public void updateChosenIcon(boolean choseFirst) {
    if (choseFirst) {
      ivChosenFirst.setVisibility(View.VISIBLE);
      ivChosenSecond.setVisibility(View.GONE);
    } else {
      ivChosenFirst.setVisibility(View.GONE);
      ivChosenSecond.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void setOutsideTouchable(boolean touchable) {
    super.setOutsideTouchable(touchable);
  }
}
