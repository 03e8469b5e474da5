/*
 * Response to a file upload with one item per uploaded file, each carrying a url and an original
 * value.
 */
package com.mivovex.model.common_entity;

import com.mivovex.model.basic_entity.BaseEntity;

import java.util.List;

/**
 * 文件上传的返回，每个文件一项
 */
public class UploaFileData extends BaseEntity {

    private List<UploadItem> data;

    public List<UploadItem> getData() {
        return data;
    }

    public static class UploadItem {

        private String url;
        private String original;

        public String getUrl() {
            return url;
        }

        public String getOriginal() {
            return original;
        }
    }
}
