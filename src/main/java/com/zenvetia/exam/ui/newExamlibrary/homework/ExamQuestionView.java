/*
 * Shows one exam question as HTML in a WebView and lays an editable blank view over each fill-in
 * placeholder in that page. showQuestion or loadHtml puts the content between a cached head,
 * chosen by analysis mode, and htmlTail. The head defines callJS, which returns the placeholders'
 * bounding rectangles. When the page finishes, requestBlankRects runs callJS, and parseBlankRects
 * turns the JSON array into ExamBlankView children positioned by margins. getAnswer later reads
 * their text back, pairing each with the question's blankList by index; analysisMode, focusedBlank
 * and editable are read as blanks are created, so they should be set before the page finishes
 * loading.
 */
package com.zenvetia.exam.ui.newExamlibrary.homework;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.zenvetia.exam.entity.ExamBlankEntity;
import com.zenvetia.exam.entity.ExamQuestionEntity;
import com.zenvetia.exam.ui.newExamlibrary.ExamAnswerEntity;
import com.zenvetia.exam.ui.newExamlibrary.IExamQuestionView;
import com.zenvetia.exam.ui.newExamlibrary.LoadHtmlFinishListener;
import com.zenvetia.exam.ui.newExamlibrary.OnBlankListener;
import com.zenvetia.exam.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExamQuestionView extends RelativeLayout implements IExamQuestionView {
    private static final String TAG = ExamQuestionView.class.getSimpleName();
    /**
     * Used for dp conversion, for creating the WebView and for building each blank; it is the
     * context the layout was constructed with.
     */
    private Context context;
    /**
     * Question currently shown; every showQuestion call replaces it, even one that loads nothing,
     * and addBlankView and getAnswer read it.
     */
    private ExamQuestionEntity questionEntity;
    private WebView webView;
    /**
     * Receives the index of a blank the user taps; while it is null, taps are ignored.
     */
    private OnBlankListener blankListener;
    /**
     * When false, each newly created blank loses its key listener, so the keyboard cannot type
     * into it.
     */
    private boolean editable = true;
    //回调
    private List<LoadHtmlFinishListener> loadFinishListeners = new ArrayList<>();
    //是否是解析模式
    private boolean analysisMode = false;
    /**
     * Each head is built once on first use and then reused; an empty string means it has not been
     * built yet.
     */
    private String examHtmlHeadCache = "";
    private String analysisHtmlHeadCache = "";
    /**
     * Closes the body opened at the end of either head, so each load forms a complete document.
     */
    private String htmlTail = "</body></html>";
    /**
     * Overlays in placeholder order: entry i matches blankList entry i in getAnswer and index i in
     * setBlankFocus.
     */
    private List<ExamBlankView> blankViews = new ArrayList<>();

    /**
     * Index of the blank to focus, with -1 for none. It is kept even when no blank exists at that
     * index yet, so addBlankView can apply it once the rectangles arrive.
     */
    private int focusedBlank = -1;

    public ExamQuestionView(Context context) {
        this(context, null);
    }

    public ExamQuestionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The WebView is built right after super, so it becomes the first child and the blanks added
     * later are drawn on top of it.
     */
    public ExamQuestionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    /**
     * The cast truncates toward zero, so fractional pixels are dropped.
     */
    private int dpToPx(float dpVal) {
        return (int) Utils.dpToPx(context, dpVal);
    }

    private void initWebView() {
        webView = new WebView(context);
        LayoutParams webViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        webView.setLayoutParams(webViewParams);
        // JavaScript is required because blank positions are obtained by calling callJS inside the
        // page.
        webView.getSettings().setJavaScriptEnabled(true);
        //设置HTML5
        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        // Drops cached resources and back history before the first load.
        webView.clearCache(true);
        webView.clearHistory();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The placeholders are measured here, after the page has loaded, rather than right
                // after loadDataWithBaseURL.
                requestBlankRects();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // On older platforms the rectangle JSON arrives as an alert message, so every
                // alert text is handed to parseBlankRects; text that is not a JSON array ends in
                // its exception handler.
                parseBlankRects(message);
                return super.onJsAlert(view, url, message, result);
            }
        });
        webView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Consuming every long press keeps the WebView's default long-press handling, such
                // as text selection, from starting.
                return true;
            }
        });
        addView(webView);
    }

    /**
     * Creates one overlay from a rectangle produced by callJS, treating its numbers as dp; a
     * missing key reads as 0. Example at density 2 with top 100, left 20, width 114 and height 22:
     * the left margin is 40, the top margin 195, and the size 228 by 54 pixels.
     */
    private void addBlankView(JSONObject pos, int index) {
        if (pos == null) {
            return;
        }
        int top = pos.optInt("top");
        int bottom = pos.optInt("bottom");
        int left = pos.optInt("left");
        int right = pos.optInt("right");
        int width = pos.optInt("width");
        int height = pos.optInt("height");

        // The extra 10 pixels of height, together with the top margin moved 5 pixels up, let the
        // blank reach 5 pixels above and below the placeholder.
        int blankHeight = dpToPx(height) + 10;
        int blankWidth = dpToPx(width);
        LayoutParams params = new LayoutParams(blankWidth, blankHeight);
        params.setMargins(dpToPx(left), dpToPx(top) - 5, 0, -5);
        ExamBlankView textView = ExamBlankView.createBlank(context);
        // In analysis mode each blank is switched to showing its result before it is bound.
        if (analysisMode) {
            textView.showResult();
        }
        // Binding passes the placeholder index; a tap on the blank comes back as a position, which
        // is forwarded to blankListener if one is set.
        textView.bindQuestion(questionEntity, index, new ExamBlankView.ExamTextViewListner() {
            @Override
            public void onPositionClick(int position) {
                if (blankListener != null) {
                    blankListener.onBlankSelected(position);
                }
            }
        });
        // Appended in the loop order of parseBlankRects, so the list index equals the placeholder
        // index.
        blankViews.add(textView);
        addView(textView, params);
        if (!editable) {
            textView.setKeyListener(null);
        }
        // Reapplies a focus chosen through setBlankFocus before this blank existed.
        if (focusedBlank == index) {
            textView.requestFocus();
        }
    }

    //通过 JS 获取页面中填空占位符的位置
    private void requestBlankRects() {
        // evaluateJavascript is available from KitKat on and returns the result as a JSON string;
        // older versions route the same data through alert and onJsAlert.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript("javascript:callJS()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    parseBlankRects(value);
                }
            });
        } else {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // alert would turn an array of objects into text that is not JSON, so the
                    // array is stringified first.
                    webView.loadUrl("javascript:alert(JSON.stringify(callJS()))");
                }
            });
        }
    }

    /**
     * Sets analysis mode before loading, so the analysis head is chosen and this page's blanks
     * show their result; questionEntity is left unchanged.
     */
    public static void loadAnalysisHtml(ExamQuestionView examQuestionView, String analysisContent) {
        examQuestionView.setAnalysisMode(true);
        examQuestionView.loadHtml(analysisContent);
    }

    /**
     * Accepts the JSON array text from either path. An empty value does nothing; a value that is
     * not a JSON array is logged and the existing blanks stay, since they are only removed after
     * the array parses.
     */
    private void parseBlankRects(String value) {
        Log.i(TAG, "onReceiveValue: " + value);
        if (TextUtils.isEmpty(value)) {
            return;
        }
        try {
            JSONArray array = new JSONArray(value);
            // A new page, or the same page finished again, replaces the blanks laid over before.
            for (ExamBlankView blankView : blankViews) {
                removeView(blankView);
            }
            blankViews.clear();
            int len = array.length();
            for (int index = 0; index < len; index++) {
                addBlankView(array.getJSONObject(index), index);
            }
            // Listeners are told only after every blank has been added, so they see the full set.
            for (LoadHtmlFinishListener listener : loadFinishListeners) {
                listener.onHtmlLoaded();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void init() {
        initWebView();
    }

    /**
     * callJS walks the placeholders backwards but stores each one at its own index, so the array
     * stays in document order. The root font size is the screen width in dp divided by 16: a 360
     * dp screen gives 22.5 px, making a 5.1rem placeholder about 115 px wide. The width read on
     * first build is kept for every later load.
     */
    private String getAnalysisHtmlHead() {
        if (!TextUtils.isEmpty(analysisHtmlHeadCache)) {
            return analysisHtmlHeadCache;
        }
        int screenWidth = Utils.getScreenWidth(context);
        analysisHtmlHeadCache = "<!DOCTYPE html>\n" + "<html>\n" + "<head>\n" +
                "\t<title>模考</title>\n" +
                "\t<meta charset=\"utf-8\">\n" +
                "\t<meta name=\"viewport\" content=\"width=device-width, target-densitydpi=device-dpi, user-scalable=no\">\n" +
                "\t<script type=\"text/javascript\">\n" +
                "\t\tfunction callJS(){var box = document.getElementsByClassName(\"__blank__placeholder\");var array = [];for (var i = box.length - 1; i >= 0; i--) {var pos = box[i].getBoundingClientRect();var txt1 = {\"top\":pos.top,\"left\":pos.left,\"bottom\":pos.bottom,\"right\":pos.right,\"width\":pos.width,\"height\":pos.height};array[i]=txt1;}return array;}\n" +
                "\t\tvar dWidth = " + Utils.px2dip(context, screenWidth) + ";\n" +
                "\t\tdocument.documentElement.style.fontSize = dWidth/16 + 'px';\n" +
                "\t</script>\n" +
                "\t<style>\n" +
                "\tbody,html,div,p{\n" + "\t\tmargin:0;\n" + "\t\tpadding:0;\n" + "\t}\n" +
                ".__blank__placeholder{\n" + "\twidth:5.1rem;\n" + "\theight:.683rem;\n" + "\tborder-bottom:.064rem solid #353e54;\n" + "\n" + "}\n" + "img{max-width:14rem;}\n" +
                "body{\n" +
                "\tcolor:#888;\n" +
                "\tfont-size: .577rem;\n" +
                "\tline-height: 1.5em;\n" +
                "\tpadding:.448rem .64rem 0;\n" +
                "}\n" +
                "</style>\n" +
                "</head>\n" +
                "<body>";
        return analysisHtmlHeadCache;
    }

    /**
     * Same as the analysis head except for the body's darker text colour, larger font size and
     * taller line height.
     */
    private String getExamHtmlHead() {
        if (!TextUtils.isEmpty(examHtmlHeadCache)) {
            return examHtmlHeadCache;
        }
        int screenWidth = Utils.getScreenWidth(context);
        examHtmlHeadCache = "<!DOCTYPE html>\n" + "<html>\n" + "<head>\n" +
                "\t<title>模考</title>\n" +
                "\t<meta charset=\"utf-8\">\n" +
                "\t<meta name=\"viewport\" content=\"width=device-width, target-densitydpi=device-dpi, user-scalable=no\">\n" +
                "\t<script type=\"text/javascript\">\n" +
                "\t\tfunction callJS(){var box = document.getElementsByClassName(\"__blank__placeholder\");var array = [];for (var i = box.length - 1; i >= 0; i--) {var pos = box[i].getBoundingClientRect();var txt1 = {\"top\":pos.top,\"left\":pos.left,\"bottom\":pos.bottom,\"right\":pos.right,\"width\":pos.width,\"height\":pos.height};array[i]=txt1;}return array;}\n" +
                "\t\tvar dWidth = " + Utils.px2dip(context, screenWidth) + ";\n" +
                "\t\tdocument.documentElement.style.fontSize = dWidth/16 + 'px';\n" +
                "\t</script>\n" +
                "\t<style>\n" +
                "\tbody,html,div,p{\n" + "\t\tmargin:0;\n" + "\t\tpadding:0;\n" + "\t}\n" +
                ".__blank__placeholder{\n" + "\twidth:5.1rem;\n" + "\theight:.683rem;\n" + "\tborder-bottom:.064rem solid #353e54;\n" + "\n" + "}\n" + "img{max-width:14rem;}\n" +
                "body{\n" +
                "\tcolor:#323232;\n" +
                "\tfont-size: .683rem;\n" +
                "\tline-height: 1.6em;\n" +
                "\tpadding:.448rem .64rem 0;\n" +
                "}\n" +
                "</style>\n" +
                "</head>\n" +
                "<body>";
        return examHtmlHeadCache;
    }

    @Override
    public void showQuestion(ExamQuestionEntity question, boolean analysisMode) {
        this.analysisMode = analysisMode;
        this.questionEntity = question;
        if (question == null || TextUtils.isEmpty(question.questionContent)) {
            return;
        }

        StringBuilder builder = new StringBuilder();
        builder = analysisMode ? builder.append(getAnalysisHtmlHead()) : builder.append(getExamHtmlHead());
        builder.append(question.questionContent);
        builder.append(htmlTail);
        Log.e(TAG, "loadData: " + "isAnalysisMode=" + analysisMode + "; question:" + builder.toString());

        // The question content is placed into the body as is, between the cached head and
        // htmlTail. It goes in unencoded: as a data url the page would end at the head's first '#'.
        webView.loadDataWithBaseURL(null, builder.toString(), "text/html", "UTF-8", null);
        webView.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Loads raw HTML under the head for the current analysis mode without changing questionEntity;
     * empty content is ignored.
     */
    public void loadHtml(String htmlContent) {
        if (TextUtils.isEmpty(htmlContent)) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        builder = analysisMode ? builder.append(getAnalysisHtmlHead()) : builder.append(getExamHtmlHead());
        builder.append(htmlContent);
        builder.append(htmlTail);
        Log.e(TAG, "loadData: " + builder.toString());
        webView.loadDataWithBaseURL(null, builder.toString(), "text/html", "UTF-8", null);
        webView.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Returns null rather than an empty list when there is no question, when either side has no
     * blanks, or when the counts differ. Example: a blankList of 3 with 3 overlays gives 3
     * answers, the i-th holding the text of overlay i and the id of blank i.
     */
    public List<ExamAnswerEntity> getAnswer() {
        List<ExamAnswerEntity> answers = new ArrayList<>();
        if (questionEntity == null) {
            return null;
        }
        List<ExamBlankEntity> blanks = questionEntity.blankList;
        if (blanks == null) {
            return null;
        }
        int size = blanks.size();
        if (size < 1) {
            return null;
        }
        if (blankViews == null || blankViews.size() < 1) {
            return null;
        }
        if (size != blankViews.size()) {
            return null;
        }
        for (int index = 0; index < size; index++) {
            ExamBlankEntity blank = questionEntity.blankList.get(index);
            ExamBlankView textView = blankViews.get(index);
            ExamAnswerEntity answer = new ExamAnswerEntity();
            answer.setAnswer(textView.getText().toString());
            answer.setQuestionId(questionEntity.questionId);
            answer.setQuestionSubId(blank.id);
            answer.setQuestionType(questionEntity.questionType);
            answers.add(answer);
        }
        return answers;
    }

    public WebView getWebView() {
        return webView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.e(TAG, "onTouchEvent: "+TAG );
        int childCount = this.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = this.getChildAt(i);
            if (child == null) {
                continue;
            }
            if (!(child instanceof EditText)) {
                if (!Utils.isTouchPointInView(child, event)) {
                    child.clearFocus();
                }
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Takes effect only on the next load and on blanks created after the call.
     */
    public void setAnalysisMode(boolean isAnalysisMode) {
        analysisMode = isAnalysisMode;
    }

    /**
     * Stores the index first, then unmarks every existing blank and marks only the matching one.
     * An index at or beyond the current count only records the value.
     */
    public void setBlankFocus(int blankFocus) {
        focusedBlank = blankFocus;
        if (blankViews == null) {
            return;
        }
        int size = blankViews.size();
        if (size < 1) {
            return;
        }
        if (blankViews.size() <= blankFocus) {
            return;
        }
        for (int index = 0; index < size; index++) {
            ExamBlankView blankView = blankViews.get(index);
            blankView.setFocused(false);
        }
        ExamBlankView blankView = blankViews.get(blankFocus);
        if (blankView != null) {
            blankView.setFocused(true);
        }
    }

    public void setOnBlankClickListner(OnBlankListener blankListener) {
        this.blankListener = blankListener;
    }
}
