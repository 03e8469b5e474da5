/*
 * A response wrapper for a praise reply: data holds a ParseInfo with the praise count and whether
 * the current user has praised.
 */
package com.mivovex.model.common_entity;

import com.mivovex.model.basic_entity.BaseEntity;

public class PariseData extends BaseEntity{

    /**
     * success : true
     * data : {"praiseNum":"1"}
     * error : 0
     */

    private ParseInfo data;

    public ParseInfo getData() {
        return data;
    }

    public void setData(ParseInfo data) {
        this.data = data;
    }

    /**
     * Static so it can be created without an enclosing PariseData instance.
     */
    public static class ParseInfo{
        /**
         * praiseNum : 1
         */

        private int praiseNum;
        /**
         * The existing comment maps 1 to praised and 0 to not praised, and an unset value reads as
         * 0, i.e. not praised.
         */
        private int praise;//是否点赞过（1:是 ,0:不是）

        /**
         * The sample shows the count as a JSON string "1", while this field is an int.
         */
        public int getPraiseNum() {
            return praiseNum;
        }

        public void setPraiseNum(int praiseNum) {
            this.praiseNum = praiseNum;
        }

        public int getPraise() {
            return praise;
        }

        public void setPraise(int praise) {
            this.praise = praise;
        }
    }

}
