package com.elsanex.user.elvfu.userbean.zhifu;

/**
 * 视频结束事件: videoType "1" cancelled (to the finish page), "2" ended (to the evaluation); a type containing "success" opens the evaluation too.
 */
public class VideoPingJiaBean {

    private final String type;
    private final String videoType;

    public VideoPingJiaBean(String type, String videoType) {
        this.type = type;
        this.videoType = videoType;
    }

    public String getType() {
        return type;
    }

    public String getVideoType() {
        return videoType;
    }
}
