/*
 * Shows one subject's content in a single fragment container: the intent's type picks chapter
 * practice (0) or past papers (1), and the chosen fragment gets the subject id as its argument.
 * Loading fragments report back through LoadListener, and this screen uses those calls to rewrite
 * its title with question counts. The back button logs a statistics event whose page and button
 * names depend on the same type.
 */
package com.zenvetia.exam.ui.chapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.zenvetia.exam.R;
import com.zenvetia.exam.base.BaseActivity;
import com.zenvetia.exam.util.StatServiceManager;

/**
 * 显示对应考试科目的章节信息
 */
public class ChapterActivity extends BaseActivity implements LoadListener {
    private String subjectName;
    private int subjectId;
    private int type;

    private FragmentManager fragmentManager;

    /**
     * ChapterLeftFragment reads this key in loadArguments, so renaming it here breaks that lookup.
     */
    private Bundle buildArguments() {
        Bundle bundle = new Bundle();
        bundle.putInt("subjectId", subjectId);
        return bundle;
    }

    /**
     * Missing extras default to 0, so an intent without "type" opens chapter practice; the keys
     * match those written by createIntent.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        subjectName = intent.getStringExtra("subjectName");
        subjectId   = intent.getIntExtra("subjectId", 0);
        type        = intent.getIntExtra("type", 0);
    }

    /**
     * Any type other than 0 or 1 sets no new title and adds no fragment, so the container stays
     * empty.
     */
    private void showContentByType() {
        switch (type) {
            case 0:
                setTitle("章节练习");
                showChapterFragment();
                break;
            case 1:
                setTitle("历年真题");
                showRealExamFragment();
                break;
        }
    }

    private void showChapterFragment() {
        FragmentTransaction ft = fragmentManager.beginTransaction();

        Fragment fragment = new ChapterLeftFragment();
        fragment.setArguments(buildArguments());
        ft.replace(R.id.fl_content, fragment);
        ft.commit();
    }

    private void showRealExamFragment() {
        FragmentTransaction ft = fragmentManager.beginTransaction();

        Fragment fragment = new ExamRightFragment();
        fragment.setArguments(buildArguments());
        ft.replace(R.id.fl_content, fragment);
        ft.commit();
    }

    /**
     * Builds the only intent shape that readIntentExtras understands; for example, type 1 opens
     * past papers for the given subject.
     */
    public static Intent createIntent(Context context, String subjectName, int subjectId, int type) {
        Intent intent = new Intent();
        intent.setClass(context, ChapterActivity.class);
        intent.putExtra("subjectName", subjectName);
        intent.putExtra("subjectId", subjectId);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    protected void onBackClick(View v) {
        super.onBackClick(v);
        String pageName;
        String buttonName;
        // Any type other than 0 is logged with the past-paper names.
        if(type == 0) {
            pageName="chapterListpage";
            buttonName="chapterlist_back";
        }else {
            pageName="realPaperpage";
            buttonName="click_realpaperback";
        }
        StatServiceManager.trackEvent(this, pageName, buttonName);
    }

    @Override
    public void onLoadFinished(int count) {
        // A zero count leaves the current title, such as the preset total, in place.
        if(count == 0){
            return;
        }
        setTitle(getString(R.string.exam_number, count));
    }

    @Override
    public void onLoadStarted(int presetTotal) {
        // The preset total is shown first, and onLoadFinished may later replace it with the loaded
        // count.
        setTitle(getString(R.string.exam_preset_number, presetTotal));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chapter);

        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

        // Extras must be read before the title is set and before showContentByType runs, because
        // both depend on them; for types 0 and 1 the fragment's title then replaces the subject
        // name.
        readIntentExtras();
        setTitle(subjectName);

        fragmentManager = getSupportFragmentManager();
        showContentByType();
    }
}
