/*
 * Models a push-notification request as nested plain objects. The top level holds an app key,
 * message type, timestamp, description, delivery-mode flag and two child objects: a policy holding
 * an expiry, and a payload grouping display type, notification body and extra data. Every field is
 * a String, boolean or child object with a getter and setter and no validation, so values pass
 * through exactly as set. Field names keep their underscores, and the accessors follow them, as in
 * isProduction_mode and getExpire_time. The nested classes are static, so each part can be built
 * on its own and attached through its parent's setter.
 */
package com.zenvetia.exam.entity;

public class UmengPushEntity {

    /**
     * appkey, type and timestamp are free-form strings. Nothing here formats the timestamp or
     * checks either value.
     */
    private String appkey;
    private String type;

    private String timestamp;

    private String description;

    private PolicyEntity policy;

    /**
     * payload is null until setPayload is called, and body and extra inside it are likewise null
     * until set. A reader following getPayload().getBody() must handle null at each level.
     */
    private PayloadEntity payload;

    /**
     * Defaults to false when never set.
     */
    private boolean production_mode;

    public String getAppkey() {
        return appkey;
    }

    public String getDescription() {
        return description;
    }

    public PayloadEntity getPayload() {
        return payload;
    }

    public PolicyEntity getPolicy() {
        return policy;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getType() {
        return type;
    }

    public boolean isProduction_mode() {
        return production_mode;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPayload(PayloadEntity payload) {
        this.payload = payload;
    }

    public void setPolicy(PolicyEntity policy) {
        this.policy = policy;
    }

    public void setProduction_mode(boolean production_mode) {
        this.production_mode = production_mode;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Carries only the expiry time, kept as an unparsed string.
     */
    public static class PolicyEntity {

        private String expire_time;

        public String getExpire_time() {
            return expire_time;
        }

        public void setExpire_time(String expire_time) {
            this.expire_time = expire_time;
        }

    }

    /**
     * Groups how the message is displayed with its body and a single-key extra.
     */
    public static class PayloadEntity {

        private String display_type;
        private BodyEntity body;
        private ExtraEntity extra;

        public BodyEntity getBody() {
            return body;
        }

        public String getDisplay_type() {
            return display_type;
        }

        public ExtraEntity getExtra() {
            return extra;
        }

        public void setBody(BodyEntity body) {
            this.body = body;
        }

        public void setDisplay_type(String display_type) {
            this.display_type = display_type;
        }

        public void setExtra(ExtraEntity extra) {
            this.extra = extra;
        }


        /**
         * The play options are Strings, not booleans, so they carry text such as true or false
         * exactly as given, and any other text is accepted as well.
         */
        public static class BodyEntity {

            private String after_open;
            private String ticker; //通知栏提示文字
            private String title;
            private String text;
            private String play_vibrate; //收到通知时是否震动
            private String play_lights; //收到通知或打开通知时，指示灯是否闪烁 （true则进行操作，false则不操作）
            private String play_sound;//收到通知时是否有声音(true则进行操作，false则不操作）
            private String activity; //点击通知时跳转的Activity
            private String bar_image; //通知时显示图片

            public String getActivity() {
                return activity;
            }

            public String getAfter_open() {
                return after_open;
            }

            public String getBar_image() {
                return bar_image;
            }

            public String getPlay_lights() {
                return play_lights;
            }

            public String getPlay_sound() {
                return play_sound;
            }

            public String getPlay_vibrate() {
                return play_vibrate;
            }

            public String getText() {
                return text;
            }

            public String getTicker() {
                return ticker;
            }

            public String getTitle() {
                return title;
            }

            public void setActivity(String activity) {
                this.activity = activity;
            }

            public void setAfter_open(String after_open) {
                this.after_open = after_open;
            }

            public void setBar_image(String bar_image) {
                this.bar_image = bar_image;
            }

            public void setPlay_lights(String play_lights) {
                this.play_lights = play_lights;
            }

            public void setPlay_sound(String play_sound) {
                this.play_sound = play_sound;
            }

            public void setPlay_vibrate(String play_vibrate) {
                this.play_vibrate = play_vibrate;
            }

            public void setText(String text) {
                this.text = text;
            }

            public void setTicker(String ticker) {
                this.ticker = ticker;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }


        /**
         * Holds one free-form key string. Any further extra values would need new fields here.
         */
        public static class ExtraEntity {

            private String key;

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }
        }
    }


}
