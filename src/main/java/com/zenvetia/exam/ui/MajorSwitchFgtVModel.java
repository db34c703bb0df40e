/*
 * Loads the subjects of a chosen major from the server, hands them to the owning fragment's
 * subject view, and saves the user's pick. fetchSubjectList sends the major's id and type with the
 * device's machine id. Its callback shows the fragment's loading state before the request and
 * hides it afterwards. On a non-null response, loadSubjects rebuilds the shared subjects list.
 * saveChosenMajor indexes into that same list, so it relies on a fetch having completed for the
 * same major.
 */
package com.zenvetia.exam.ui;

import android.content.Context;
import android.util.Log;

import com.zenvetia.exam.entity.MajorEntity;
import com.zenvetia.exam.entity.SubjectEntity;
import com.zenvetia.exam.net.NetEnv;
import com.zenvetia.exam.net.OkHttp.ZenvetiaOkHttp;
import com.zenvetia.exam.net.OkHttp.callback.JSONObjectCallback;
import com.zenvetia.exam.ui.major.MajorDaoUtils;
import com.zenvetia.exam.util.AccountUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONObject;

public class MajorSwitchFgtVModel {
	private Context context;
	private MajorSwitchFragment fragment;
	/**
	 * Rebuilt on each response: public subjects first, then either the professional ones or a
	 * single placeholder; indexes passed to saveChosenMajor refer to this order.
	 */
	private List<SubjectEntity> subjects = new ArrayList<>();

	public MajorSwitchFgtVModel(MajorSwitchFragment majorSwitchFragment, Context context) {
		this.context = context;
		this.fragment = majorSwitchFragment;
	}

	/**
	 * Public subjects are parsed with subject type 1 and professional ones with type 2, each along
	 * with the major id and the fragment's page type. For example, two public entries and no
	 * professional entries give a list of three: the two public subjects, then the placeholder.
	 */
	private void loadSubjects(JSONObject response, MajorEntity major) {
		// Returns before clearing, so a null major leaves the previous list untouched.
		if (major == null) return;
		subjects.clear();
		List<SubjectEntity> publicSubjects = SubjectEntity.parseJSONArray(
			response.optJSONArray("commonSubjectQuestionList"), major.getMajorId(),
			1, fragment.pageType);

		List<SubjectEntity> proSubjects = SubjectEntity.parseJSONArray(
			response.optJSONArray("professionalSubjectQuestionList"),
			major.getMajorId(), 2, fragment.pageType);

		if (publicSubjects != null) subjects.addAll(publicSubjects);

		// Because of this branch, the list passed to showSubjects is never empty.
		if (proSubjects == null || proSubjects.size() == 0) {
			// Placeholder entry shown when the major has no professional subjects yet
			SubjectEntity emptySubject = new SubjectEntity();
			emptySubject.setSubjectName("该专业目前仅提供公共课题库，专业课题库正在努力建设中~");
			emptySubject.setSubjectId(-3);
			subjects.add(emptySubject);
		} else {
			subjects.addAll(proSubjects);
		}

		fragment.subjectView.showSubjects(subjects, major);
	}

	/**
	 * subjectIndex must fall inside the list built by the last response, since List.get throws for
	 * an out-of-range index. The subject is saved even when major is null. Saving the major,
	 * storing its id in the account and closing the screen through the host's onBackPressed happen
	 * only when major is non-null.
	 */
	public void saveChosenMajor(int subjectIndex, MajorEntity major) {
		SubjectEntity subject = subjects.get(subjectIndex);
		if (subject == null) return;
		MajorDaoUtils.saveSubject(context, subject);

		if (major != null) {
			MajorDaoUtils.saveMajor(context, major);
			AccountUtils.saveMajorId(context, major.getMajorId());

			// Any exception from onBackPressed is printed and swallowed, so the saves above stay
			// in effect.
			try {
				fragment.hostActivity.onBackPressed();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void fetchSubjectList(MajorEntity major) {
		if (major == null) return;
		ZenvetiaOkHttp.request()
			.url(NetEnv.getBaseUrl() + "/start/getSubjectListByMajorId")
			.addParam("machineId", (Object) String.valueOf(AccountUtils.getMachineId(context)))
			.addIntParam("majorId", major.getMajorId())
			.addParam("majorType", (Object) major.getType())
			.build()
			.execute(new JSONObjectCallback() {
				@Override
				public void onError(Call request, Exception e, int id) {
					super.onError(request, e, id);
					// On failure the error is only logged, and the subject view is not updated.
					Log.i("G_C", "getSubjectList onError: " + (e == null ? "e=" +
						"null" : e.getMessage()));
				}

				@Override
				public void onBefore(Request request, int id) {
					super.onBefore(request, id);
					fragment.showLoading();
				}

				@Override
				public void onResponse(JSONObject response, int id) {
					Log.i("G_C", "getSubjectList onResponse: " + response);
					// A null body is ignored, leaving the previous subjects and the view as they
					// were.
					if (response == null) return;
					loadSubjects(response, major);
				}

				@Override
				public void onAfter(int id) {
					super.onAfter(id);
					fragment.hideLoading();
				}
			});
	}
}
