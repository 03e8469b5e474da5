/*
 * Holds a list response whose data field is a list of file entries, each of which may carry a
 * nested list of the same type, so a folder group forms a tree. Apart from the file name and the
 * selection flag, every field is only read through getters, and nothing in the class assigns them.
 */
package com.mivovex.model.file;

import com.mivovex.model.basic_entity.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 文件列表；文件夹分组的子文件在 myFiles 中
 */
public class FileListData extends BaseEntity {

    /**
     * Defaults to null until something fills it, so callers should check it before iterating.
     */
    private List<FileItem> data;

    public List<FileItem> getData() {
        return data;
    }

    /**
     * Marked Serializable, and its nested myFiles entries are of this same type. The nesting has
     * no depth limit in this class.
     */
    public static class FileItem implements Serializable {

        private String id;
        private String fileName;
        private String filePath;
        private int fileType;//1 文件夹
        private String fileSizeInfo;
        private String createTimeStr;
        private String logo;
        private boolean image;
        private List<FileItem> myFiles;
        /**
         * Defaults to false, and only setSelect changes it.
         */
        private boolean select;//客户端选中状态

        public String getId() {
            return id;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getFilePath() {
            return filePath;
        }

        public int getFileType() {
            return fileType;
        }

        public String getFileSizeInfo() {
            return fileSizeInfo;
        }

        public String getCreateTimeStr() {
            return createTimeStr;
        }

        public String getLogo() {
            return logo;
        }

        public boolean isImage() {
            return image;
        }

        public List<FileItem> getMyFiles() {
            return myFiles;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
