/*
 * Renders an HTML string as styled text with inline images fetched through Fresco. setHtmlText
 * first scans the img tags to map each src to its declared width and height, then lets
 * Html.fromHtml call the image getter for each image. The getter returns a placeholder drawable
 * sized from that map and starts an asynchronous load. When a bitmap arrives it becomes a second
 * level of the same drawable, and the text is set again so the image is drawn. If an image-click
 * listener is present, every image span also gets a click span that reports all image sources and
 * the tapped index.
 */
package com.zenvetia.exam.ui.newExamlibrary.examQuizzes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.zenvetia.exam.R;
import com.zenvetia.exam.util.AndroidUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支持Html代码并加载里面的图片的Textview
 */
public class HtmlImgTextView extends AppCompatTextView {

    /**
     * Holds one img tag's src, width and height as parsed by parseImgBeans. A size that is not set
     * stays 0.
     */
    public static class HtmlImgBean {

        private String src;
        private int width;
        private int height;

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setSrc(String src) {
            this.src = src;
        }

        public String getSrc() {
            return src;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getWidth() {
            return width;
        }


        /**
         * Equality and hash use src only, so two tags with the same src but different sizes
         * compare equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || HtmlImgBean.class != o.getClass()) return false;
            HtmlImgBean bean = (HtmlImgBean) o;
            return src != null ? src.equals(bean.src) : bean.src == null;
        }

        @Override
        public int hashCode() {
            return src != null ? src.hashCode() : 0;
        }
    }

    public HtmlImgTextView(Context context) {
        this(context, null);
        init(context, null);
    }

    public HtmlImgTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context, attrs);
    }

    public HtmlImgTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);

    }

    private void init(Context context, AttributeSet attrs) {


    }

    /**
     * Returns each whole opening tag of the given name, matched case-insensitively, so <IMG
     * src="a.png" width="300"> comes back as one string. The attribute part stops at the first >,
     * and null or empty input gives an empty list.
     */
    private static List<String> extractTags(String html, String tagName) {
        List<String> links = new ArrayList<>();
        if (TextUtils.isEmpty(html) || TextUtils.isEmpty(tagName)) {
            return links;
        }
        String regex = "<\\s*" + tagName + "\\s+([^>]+)\\s*>";
        Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(html);
        String link;

        while (matcher.find()) {
            link = matcher.group();
            if (!TextUtils.isEmpty(link)) {
                links.add(link);
            }
        }

        return links;
    }

    private static List<HtmlImgBean> parseImgBeans(List<String> list) {
        List<HtmlImgBean> beans = new ArrayList<>();
        for (String item : list) {
            // Attributes are read as space-separated key=value tokens. The value is the text
            // between the first and last quote, double or single as the value opens, so
            // height="200"> and height='200'> give 200.
            String[] arr = item.split(" ");
            HtmlImgBean htmlImgBean = new HtmlImgBean();
            for (String str : arr) {
                if (str.contains("=")) {
                    int index = str.indexOf("=");
                    String key = str.substring(0, index);
                    String value = str.substring(index + 1);
                    try {
                        // An unquoted value makes substring throw. The exception is caught and the
                        // raw value is kept without the tag's closing "/>" or ">", so width=300>
                        // still gives 300.
                        String quote = value.startsWith("'") ? "'" : "\"";
                        value = value.substring(value.indexOf(quote) + 1, value.lastIndexOf(quote));
                    } catch (Exception e) {
                        e.printStackTrace();
                        value = value.replaceAll("/?>$", "");
                    }

                    if ("src".equalsIgnoreCase(key)) {
                        htmlImgBean.setSrc(value);
                    } else if ("width".equalsIgnoreCase(key)) {
                        // A missing value or one that is no plain number ("100%") leaves the size at 0.
                        htmlImgBean.setWidth(TextUtils.isDigitsOnly(value) && !TextUtils.isEmpty(value) ? Integer.parseInt(value) : 0);
                    } else if ("height".equalsIgnoreCase(key)) {
                        htmlImgBean.setHeight(TextUtils.isDigitsOnly(value) && !TextUtils.isEmpty(value) ? Integer.parseInt(value) : 0);
                    }
                }

            }

            // A bean is added for every tag, even one with no src, which then keeps a null src.
            beans.add(htmlImgBean);
        }

        return beans;
    }


    private Map<String, Point> parseImageSizes(String html) {

        List<String> imgTagList = extractTags(html, "img");
        List<HtmlImgBean> imgBeans = parseImgBeans(imgTagList);
        Map<String, Point> map = new HashMap<>();
        // Beans are keyed by src, so when the same src occurs twice the later tag's size replaces
        // the earlier one. A tag without src lands under the null key.
        for (HtmlImgBean imgBean : imgBeans) {
            map.put(imgBean.getSrc(), new Point(imgBean.getWidth(), imgBean.getHeight()));
        }

        return map;
    }

    private Map<String, Point> imagePoints;

    /**
     * Html.fromHtml calls this synchronously for each img while parsing, so imagePoints must
     * already hold the sizes for the current HTML.
     */
    private Html.ImageGetter imageGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            LevelListDrawable levelListDrawable = new LevelListDrawable();
            Point point = imagePoints.get(source);
            Drawable toLoadDrawable = new ColorDrawable(AndroidUtils.getColor(getContext(), R.color.exam_title_line_color));
            DisplayMetrics dm = getContext().getResources().getDisplayMetrics();


            // The declared size is scaled to fit the screen width with its aspect kept. On a
            // 1080-pixel screen, 800x400 stays 800 by 400, while 2000x1000 becomes 1080 by 540.
            float ratio = point.x * 1f / point.y;
            int toDisplayWidth = Math.min(dm.widthPixels, point.x);
            int toDisplayHeight = (int) ((toDisplayWidth / ratio));

            // Level 0 holds a plain colour placeholder. A new LevelListDrawable starts at level 0,
            // so the placeholder shows until the bitmap is added as level 1.
            levelListDrawable.addLevel(0, 0, toLoadDrawable);
            levelListDrawable.setBounds(0, 0, toDisplayWidth, toDisplayHeight);

            loadImage(levelListDrawable, source);


            return levelListDrawable;
        }
    };

    public void loadImage(final LevelListDrawable levelListDrawable, final String source) {

        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(source)).build();
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        // The subscriber runs on whatever thread delivers the result, since CallerThreadExecutor
        // runs it in place.
        DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest, getContext());
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(@Nullable Bitmap bitmap) {
                if (bitmap == null) {
                    return;
                }
                // Fresco releases the bitmap after this callback, so the drawable keeps a copy.
                Drawable drawable = new BitmapDrawable(getResources(), bitmap.copy(bitmap.getConfig(), false));
                // An img tag without width and height left the bounds empty; the loaded size,
                // capped at the screen width, fills them.
                if (levelListDrawable.getBounds().isEmpty()) {
                    int width = Math.min(getResources().getDisplayMetrics().widthPixels, bitmap.getWidth());
                    // A 2000x1000 bitmap on a 1080-pixel screen gets bounds of 1080 by 540.
                    // Integer division rounds the height down.
                    levelListDrawable.setBounds(0, 0, width, width * bitmap.getHeight() / bitmap.getWidth());
                }
                levelListDrawable.addLevel(1, 1, drawable);
                levelListDrawable.setLevel(1);

                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Setting the same text again makes the view measure and draw the image
                        // spans anew, now with the bitmap level and final bounds. The post runs
                        // this on the view's UI thread after 100 ms.
                        setText(getText());
                    }
                }, 100);
            }

            // On failure, and for a result that is no bitmap, the placeholder stays visible.
            @Override
            public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {

            }
        }, CallerThreadExecutor.getInstance());
    }

    public void setHtmlText(String html) {
        // Sizes must be parsed before fromHtml runs, because the image getter reads them during
        // parsing.
        imagePoints = parseImageSizes(html);
        Spanned spanned;

        // This check is case-sensitive, unlike the tag extraction, so "<IMG" counts as no image
        // here and a trailing newline may still be cut.
        boolean hasImg = html.contains("<img");

        // From API 24 fromHtml takes a mode flag, and compact mode puts single line breaks between
        // block elements. Older versions use the legacy form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spanned = Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT, imageGetter, null);
        } else {
            spanned = Html.fromHtml(html, imageGetter, null);
        }

        int rawLength = spanned.length();

        // If there are no images and the text is longer than one char, one trailing newline is
        // cut off; the rest keeps its spans.
        if (rawLength > 1 && !hasImg) {

            String lastChar = spanned.subSequence(rawLength - 1, rawLength).toString();
            if (!TextUtils.isEmpty(lastChar) && lastChar.equals("\n")) {
                spanned = (Spanned) spanned.subSequence(0, rawLength - 1);
            }

        }

        if (imageClickListener != null) {

            SpannableStringBuilder builder;

            // A SpannableStringBuilder is edited in place. Any other Spanned is copied into one so
            // that spans can be added.
            if (!(spanned instanceof SpannableStringBuilder)) {
                builder = new SpannableStringBuilder(spanned);
            } else {
                builder = (SpannableStringBuilder) spanned;
            }

            ImageSpan[] spans = builder.getSpans(0, builder.length(), ImageSpan.class);

            // All click spans share this one list. It is complete before any click can happen, so
            // each click reports every image source in span order along with its own index.
            final List<String> sources = new ArrayList<>();
            for (int i = 0, length = spans.length; i < length; i++) {
                ImageSpan imageSpan = spans[i];
                final String src = imageSpan.getSource();
                int start = builder.getSpanStart(imageSpan);
                int end = builder.getSpanEnd(imageSpan);

                final int index = i;
                sources.add(src);

                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (imageClickListener != null) {
                            imageClickListener.onImageClick(sources, index);
                        }
                    }
                };
                // Existing click spans over the image range, such as one from a surrounding link,
                // are removed entirely so that a tap on the image reports only the image.
                ClickableSpan[] myClickSpans = builder.getSpans(start, end, ClickableSpan.class);
                if (myClickSpans != null && myClickSpans.length != 0) {
                    for (ClickableSpan clickableSpan1 : myClickSpans) {
                        builder.removeSpan(clickableSpan1);
                    }
                }

                // Exclusive-exclusive flags keep text inserted at either edge out of the click
                // span.
                builder.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        super.setText(spanned);
    }

    private OnImageClickListener imageClickListener;


    /**
     * position indexes into imgUris, the list of all image sources of the current text.
     */
    public interface OnImageClickListener {
        /**
         * @param imgUris  图片集合
         * @param position 当前图片
         */
        void onImageClick(List<String> imgUris, int position);
    }
}
