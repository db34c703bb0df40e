/*
 * Lets the user pick a major for the area chosen earlier and then opens the home page. onCreate
 * reads the type and the area from the intent and asks for READ_PHONE_STATE. Once that permission
 * is held, loadMajorData either asks MajorPresenter for an account id first or loads the majors at
 * once. The presenter answers through the MajorListener methods: onAccountIdLoaded starts the
 * major load, and onMajorsLoaded fills two lists and shows the names from the one that matches
 * type. A tap or a name match goes through chooseMajor to presenter.chooseMajor, and onMajorChosen
 * stores the major and area and starts the home page.
 */
package com.zenvetia.exam.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.zenvetia.exam.R;
import com.zenvetia.exam.base.BaseActivity;
import com.zenvetia.exam.base.BaseDialog;
import com.zenvetia.exam.base.PremissionUtils;
import com.zenvetia.exam.databinding.ActivityMajorChooseBinding;
import com.zenvetia.exam.entity.MajorEntity;
import com.zenvetia.exam.ui.home.HomePageActivity;
import com.zenvetia.exam.ui.major.MajorDaoUtils;
import com.zenvetia.exam.util.AccountUtils;
import com.zenvetia.exam.view.CustomMajorDialog;
import com.zenvetia.exam.view.MultipleTextViewGroup;
import com.zenvetia.exam.view.ZenvetiaEmptyView;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 选择专业的页面
 */
public class MajorChooseActivity extends BaseActivity implements
        MajorPresenter.MajorListener {

    private ActivityMajorChooseBinding binding;
    private Context context;
    /**
     * Read once in readTypeFromIntent. "BACHELOR" selects bachelorMajors; every other value, null
     * included, selects specialMajors, both for display and for the tap lookup.
     */
    private String type;
    /**
     * 0 when the extra is missing, and that 0 is then passed to loadMajors and saved in
     * onMajorChosen.
     */
    private int locationId;
    private String locationName;
    private ZenvetiaEmptyView emptyView;
    /**
     * 本科专业列表
     **/
    private List<MajorEntity> bachelorMajors;

    /**
     * 非本科类型使用的专业列表
     **/
    private List<MajorEntity> specialMajors;
    private MultipleTextViewGroup majorTextGroup;
    /**
     * Created with this activity, which implements MajorPresenter.MajorListener.
     */
    private MajorPresenter presenter;

    /**
     * The three extras are the keys readTypeFromIntent reads back, so a caller that does not use
     * this method must use the same keys.
     */
    public static Intent createIntent(Context context, String type, int locationId, String locationName) {
        Intent intent = new Intent(context, MajorChooseActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("locationId", locationId);
        intent.putExtra("locationName", locationName);
        return intent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the app-settings screen opened from the denial dialog. On return the permission
        // is asked again whatever resultCode is.
        if (requestCode == 1001) {
            // Code 100 sends the answer back to the same case in onRequestPermissionsResult, so a
            // second denial shows the dialog again.
            ActivityCompat.requestPermissions(MajorChooseActivity.this,
                    new String[]{Manifest.permission.READ_PHONE_STATE},
                    100);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 100 is handled; any other code does nothing beyond the super call.
        switch (requestCode) {
            case 100:
                // An empty grantResults, as when the request is interrupted, counts as a denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadMajorData();
                } else {
                    // On denial the dialog offers app settings, and the flow continues in
                    // onActivityResult.
                    new BaseDialog.Builder(this).setTitle("请允许获取设备信息").setMessage(
                            "由于示例应用无法获取设备信息的权限，不能正常运行，请开启权限后再使用示例应用。"
                                    + "<br>" + "设置路径：系统设置->示例应用->权限")
                            .setGravity(Gravity.START).setPositiveText("确定").setPositiveListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = PremissionUtils.Companion.getAppDetailsIntent(MajorChooseActivity.this);
                            startActivityForResult(intent, 1001);
                        }
                    }).setNegativeText("取消").build().show();
                }
                break;
        }
    }

    @Override
    public void onMajorChosen(String type, int majorId, String majorName) {
        // The major id goes to AccountUtils, and the full entity, with hasChosen set to 1, goes to
        // MajorDaoUtils.
        AccountUtils.saveMajorId(context, majorId);
        MajorEntity entity = new MajorEntity();
        entity.setType(type);
        entity.setHasChosen(1);
        entity.setMajorId(majorId);
        entity.setMajorName(majorName);
        MajorDaoUtils.saveChosenMajor(context, entity);
        // The area picked before this screen is kept, as ChooseAreaActivity keeps it when it goes home.
        AccountUtils.setAreaFlag(context, false);
        AccountUtils.setLocationId(context, locationId);
        AccountUtils.setChooseLocation(context, locationName);

        // NEW_TASK plus CLEAR_TASK makes the home page the only activity, so Back does not return
        // to this chooser.
        Intent intent = HomePageActivity.newIntent(context, majorName, majorId, type);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onMajorsLoaded(List<MajorEntity> associates,
                               List<MajorEntity> bachelors, List<MajorEntity> specials) {
        // hideLoading runs first, so the indicator goes away even when both lists are empty.
        hideLoading();
        // These lists grow in the same order as the displayed strings, so a tapped position in
        // majorTextGroup is also an index into them.
        bachelorMajors.addAll(bachelors);
        specialMajors.addAll(specials);
        List<String> majorNames = new ArrayList<>();
        // Any type other than "BACHELOR", including null, shows the specials list.
        if ("BACHELOR".equals(type)) {
            for (int i = 0; i < bachelors.size(); i++) {
                majorNames.add(bachelors.get(i).getMajorName());
            }
        } else {
            for (int i = 0; i < specials.size(); i++) {
                majorNames.add(specials.get(i).getMajorName());
            }
        }
        // Only the names reach the view; the entity behind a tapped position is looked up again in
        // createItemClickListener.
        majorTextGroup.setTextViews(majorNames);
    }

    @Override
    public void onAccountIdLoaded(long accountId) {
        // The no-network view from an earlier failure is hidden as the major load starts.
        emptyView.setVisibility(View.GONE);
        presenter.loadMajors(locationId);
    }

    @Override
    public void onNetworkError() {
        // Any failure the presenter reports ends the loading indicator and replaces the content
        // with the no-network tip.
        hideLoading();
        showNetworkError();
    }

    @Override
    public void showNetworkError() {
        emptyView.setVisibility(View.VISIBLE);
        // Only the no-network tip is shown, with no button.
        emptyView.setButtonVisible(false);
        emptyView.setNoNetworkTips("网络不好，请检查一下网络连接~");
    }

    /**
     * 动态申请手机信息权限
     */
    void requestPhoneStatePermission() {
        // If the permission is already held, the data loads at once; otherwise the result arrives
        // in onRequestPermissionsResult under code 100.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            loadMajorData();
        } else {
            ActivityCompat.requestPermissions(MajorChooseActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE}, 100);
        }
    }

    public void onButtonClick(View view) {
        // Each click shows a new CustomMajorDialog under the tag "major" on the platform
        // FragmentManager.
        CustomMajorDialog dialog = new CustomMajorDialog();
        dialog.show(getFragmentManager(), "major");
    }

    /**
     * 接收传递过来的type值
     */
    private void readTypeFromIntent() {
        type = getIntent().getStringExtra("type");
        // 0 when the extra is absent, as when the activity is started without createIntent.
        locationId = getIntent().getIntExtra("locationId", 0);
        locationName = getIntent().getStringExtra("locationName");
    }

    private void initBindingViews() {
        context = this;
        presenter = new MajorPresenter(this);
        // DataBindingUtil.setContentView both sets the content and returns the binding, and
        // setActivity hands this activity to the layout's bindings.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_major_choose);
        binding.setActivity(this);
        // The lists start empty here and are never reassigned afterwards; onMajorsLoaded only
        // appends to them.
        bachelorMajors = new ArrayList<MajorEntity>();
        specialMajors = new ArrayList<MajorEntity>();
        emptyView = binding.emptyView;
        majorTextGroup = binding.majorGroup;

        majorTextGroup
                .setOnMultipleTVItemClickListener(createItemClickListener());

    }

    private MultipleTextViewGroup.OnMultipleTVItemClickListener createItemClickListener() {

        return new MultipleTextViewGroup.OnMultipleTVItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {

                // major stays null only when the list holds a null entry at that position, and
                // then the tap is ignored.
                MajorEntity major = null;

                // type is checked at click time, so the list chosen here matches the one used to
                // build the strings.
                if ("BACHELOR".equals(type)) {
                    major = bachelorMajors.get(position);
                } else {
                    major = specialMajors.get(position);
                }
                if (major == null) {
                    return;
                }
                // A tap passes the exact entity at that position, while chooseMatchedMajor first
                // looks the major up by name.
                chooseMajor(major);

            }
        };
    }

    /**
     * The bar with the back image and the divider that setupActionBar styles.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.layout_major_choose_actionbar;
    }

    /**
     * The no-network view of an earlier attempt gives way to the loading majors.
     */
    private void prepareLoading() {
        emptyView.setVisibility(View.GONE);
    }

    private void setupActionBar() {
        actionBarView.setBackgroundColor(Color.WHITE);
        ((ImageView) actionBarView.findViewById(R.id.actionbarButtonBack))
                .setImageResource(R.drawable.nav_btn_back);
        actionBarView.findViewById(R.id.actionbarDivider).setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The binding needs the content at once, which BaseActivity sets only after its onCreate.
        // type is still null until readTypeFromIntent.
        super.onCreate(savedInstanceState);
        // The binding, presenter and lists must exist before requestPhoneStatePermission, because
        // it may call loadMajorData at once, and that uses presenter, emptyView and the locationId
        // read just before.
        initBindingViews();
        readTypeFromIntent();
        setupActionBar();
        requestPhoneStatePermission();
    }

    private void loadMajorData() {
        long accountId = AccountUtils.getUuid(this);
        // An account id of 0 means none is stored yet, so the id is fetched first and the majors
        // load afterwards.
        if (accountId == 0) {
            presenter.requestAccountId();
        } else {
            // The loading indicator is shown only on this branch; the requestAccountId branch
            // reaches loadMajors later through onAccountIdLoaded.
            showLoading();
            prepareLoading();
            presenter.loadMajors(locationId);
        }
    }

    /**
     * 按名称在当前类型的专业列表中匹配后选择专业
     *
     * @param originMajor 原始的专业实体
     */
    public void chooseMatchedMajor(MajorEntity originMajor) {
        // Example: with type "BACHELOR", an entity with id 0 whose name matches a loaded bachelor
        // major is replaced by that loaded entry, so the presenter gets the loaded entry's id
        // instead of 0.
        MajorEntity realMajor = findMatchingMajor(originMajor);
        chooseMajor(realMajor);
    }

    /**
     * 搜索专业
     * @param major 原始的专业实体
     * @return 列表中同名的专业，找不到时返回原始的专业实体
     */
    private MajorEntity findMatchingMajor(MajorEntity major) {
        // A null input gives null, which chooseMajor then ignores.
        if (major == null) {
            return null;
        }
        MajorEntity realMajor = null;
        List<MajorEntity> combinedList = new ArrayList<MajorEntity>();
        if ("BACHELOR".equals(type)) {
            // With no list to search, the given entity is used as it is.
            if (bachelorMajors == null) {
                return major;
            }
            combinedList.addAll(bachelorMajors);
        } else {
            if (specialMajors == null) {
                return major;
            }
            combinedList.addAll(specialMajors);
        }
        for (int i = 0; i < combinedList.size(); i++) {
            MajorEntity candidate = combinedList.get(i);
            // Entries with no name are skipped, so they never match.
            if (candidate == null || candidate.getMajorName() == null) {
                continue;
            }
            // No break: if several entries share the name, the last one wins.
            if (candidate.getMajorName().equals(major.getMajorName())) {
                realMajor = candidate;
            }
        }
        // With no name match, the original entity is returned, and its id goes to the presenter
        // unchanged.
        if (realMajor == null) {
            realMajor = major;
        }
        return realMajor;
    }

    public void chooseMajor(MajorEntity chosenMajor) {
        // A null major is ignored, so no choice is made.
        if (chosenMajor == null) {
            return;
        }
        // Only the id and the name go to the presenter, together with the type from the intent;
        // the entity's other fields are not passed on.
        presenter.chooseMajor(type, chosenMajor.getMajorId(),
                chosenMajor.getMajorName());
    }
}
