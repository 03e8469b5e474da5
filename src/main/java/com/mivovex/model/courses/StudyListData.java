/*
 * Response listing study records; each item has a course id, title, image and two int counts.
 */
package com.mivovex.model.courses;

import com.mivovex.model.basic_entity.BaseEntity;

import java.util.List;

/**
 * 我的学习记录
 */
public class StudyListData extends BaseEntity {

    private List<StudyItem> data;

    public List<StudyItem> getData() {
        return data;
    }

    public static class StudyItem {

        private String cid;
        private String title;
        private String image;
        /**
         * amount and allAmount are ints, so progress can be derived: 3 of 10 gives 30 percent, and
         * an allAmount of 0 needs a guard.
         */
        private int amount;
        private int allAmount;

        public String getCid() {
            return cid;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public int getAmount() {
            return amount;
        }

        public int getAllAmount() {
            return allAmount;
        }
    }
}
