/*
 * Sets up accounts and records for the home and chapter tests. logIn hands out a new student id
 * and marks the account logged in. chooseMajor and chooseSubject store a choice through
 * MajorDaoUtils. openNode, openPaper and submit create server records by posting forms to the URL
 * NetEnv.resolve gives. logIn comes first, because the record helpers take the student id it
 * returns.
 */
package com.zenvetia.exam.ui.home;

import android.content.Context;

import com.zenvetia.exam.entity.MajorEntity;
import com.zenvetia.exam.entity.SubjectEntity;
import com.zenvetia.exam.net.NetEnv;
import com.zenvetia.exam.ui.major.MajorDaoUtils;
import com.zenvetia.exam.util.AccountUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/** State for the home and chapter tests: account, stored choice, and records made on the stand-in. */
public final class HomeFixtures {
    /** Students no other test uses, so that each test starts with no records. */
    private static final AtomicInteger NEXT_STUDENT = new AtomicInteger(70001);

    private HomeFixtures() {
    }

    /**
     * getAndIncrement returns the current value and then advances it, so the first call logs in
     * 70001 and the next 70002; the id is stored as a string.
     */
    public static int logIn(Context context) {
        int studentId = NEXT_STUDENT.getAndIncrement();
        AccountUtils.setUserId(context, String.valueOf(studentId));
        AccountUtils.setHasLogin(context, true);
        return studentId;
    }

    public static void chooseMajor(Context context, int majorId, String type, String name) {
        MajorEntity major = new MajorEntity();
        major.setMajorId(majorId);
        major.setType(type);
        major.setMajorName(name);
        // hasChosen 1 marks the saved major as the chosen one.
        major.setHasChosen(1);
        MajorDaoUtils.saveChosenMajor(context, major);
    }

    public static void chooseSubject(Context context, int subjectId, String name, int majorId, String type) {
        SubjectEntity subject = new SubjectEntity();
        subject.setSubjectId(subjectId);
        subject.setSubjectName(name);
        subject.setMajorId(majorId);
        subject.setMajorType(type);
        MajorDaoUtils.saveChosenSubject(context, subject);
    }

    /** Opens a chapter record of the node for the student; returns its recordId. */
    public static int openNode(int studentId, int nodeId) throws Exception {
        // Returns resultMessage.recordId from the answer; a response without that object throws a
        // JSONException.
        return post("chapterExercise/queryQuestionByNode", "studentId", studentId, "lastLevelNodeId", nodeId)
                .getJSONObject("resultMessage").getInt("recordId");
    }

    /** Opens a real-exam record of the paper for the student; returns its recordId. */
    public static int openPaper(int studentId, String paperCode) throws Exception {
        return post("realExamExercise/queryRealExamPaperContentByCondition", "studentId", studentId, "paperCode", paperCode)
                .getJSONObject("resultMessage").getInt("recordId");
    }

    public static void submit(int studentId, int recordId) throws Exception {
        // answerList is the text [], an empty JSON array, so the record is submitted with no
        // answers.
        post("chapterExercise/subjectExerciseSubmit", "studentId", studentId, "recordId", recordId, "answerList", "[]");
    }

    /** A form POST to the stand-in, as the app sends them. */
    public static JSONObject post(String path, Object... params) throws Exception {
        // params are name and value pairs in turn; an odd count throws
        // ArrayIndexOutOfBoundsException at params[i + 1].
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < params.length; i += 2) {
            if (form.length() > 0) form.append('&');
            // Only values are URL-encoded; names are appended as given, so ("studentId", 70001,
            // "answerList", "[]") becomes studentId=70001&answerList=%5B%5D.
            form.append(params[i]).append('=').append(URLEncoder.encode(String.valueOf(params[i + 1]), "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(NetEnv.resolve(path)).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // getInputStream throws an IOException on an HTTP error status, so a failed request
        // surfaces as the declared exception rather than as a parsed body.
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            // Copies the body in 4 KB chunks until read reports the end of the stream.
            for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
        }
        // The whole body is parsed as one JSON object, decoded as UTF-8; callers pick
        // resultMessage from it.
        return new JSONObject(body.toString("UTF-8"));
    }
}
