/*
 * Model of one course: descriptive fields, prices, collect and pay flags, images and videos. It
 * and both nested types are Serializable, so the whole object graph can be serialized together.
 */
package com.mivovex.model.courses;

import java.io.Serializable;
import java.util.List;

/**
 * 课程信息，随 CoursesDetailData 在页面之间传递
 */
public class CourseItem implements Serializable {

    private String id;
    private String name;
    private String subtitle;
    private String image;
    /**
     * price and vipPrice are doubles while score and studyAmount are strings, so only the prices
     * can be used in arithmetic without parsing.
     */
    private double price;
    private double vipPrice;
    private String remark;
    private String times;
    private String fileName;
    private String classId;
    /**
     * collect and pay are the only server fields with setters, letting client code update its copy
     * after a collect or purchase without reloading.
     */
    private int collect;
    private int pay;
    private String score;
    private String studyAmount;
    private List<ImageBean> images;
    private List<VideoItem> videos;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getImage() {
        return image;
    }

    public double getPrice() {
        return price;
    }

    public double getVipPrice() {
        return vipPrice;
    }

    public String getRemark() {
        return remark;
    }

    public String getTimes() {
        return times;
    }

    public String getFileName() {
        return fileName;
    }

    public String getClassId() {
        return classId;
    }

    public int getCollect() {
        return collect;
    }

    public void setCollect(int collect) {
        this.collect = collect;
    }

    public int getPay() {
        return pay;
    }

    public void setPay(int pay) {
        this.pay = pay;
    }

    public String getScore() {
        return score;
    }

    public String getStudyAmount() {
        return studyAmount;
    }

    public List<ImageBean> getImages() {
        return images;
    }

    public List<VideoItem> getVideos() {
        return videos;
    }

    /**
     * Must be Serializable because CourseItem holds a list of these; otherwise serializing a
     * course with images would throw.
     */
    public static class ImageBean implements Serializable {

        private String path;

        public String getPath() {
            return path;
        }
    }

    /**
     * Mixes server fields with the client-only play flag; play is not transient, so it is written
     * too when the item is serialized.
     */
    public static class VideoItem implements Serializable {

        private String title;
        private String path;
        private int free;//0 未购买时不能播放
        private boolean play;//客户端播放状态

        public String getTitle() {
            return title;
        }

        public String getPath() {
            return path;
        }

        public int getFree() {
            return free;
        }

        public boolean isPlay() {
            return play;
        }

        public void setPlay(boolean play) {
            this.play = play;
        }
    }
}
