/*
 * Response listing splash images; each entry carries only its name field.
 */
package com.mivovex.model.common_entity;

import com.mivovex.model.basic_entity.BaseEntity;

import java.util.List;

/**
 * 启动页图片，name 为图片地址
 */
public class SplashImageData extends BaseEntity {

    /**
     * A list, so several images may come back; choosing one is up to the caller.
     */
    private List<SplashImage> data;

    public List<SplashImage> getData() {
        return data;
    }

    public static class SplashImage {

        private String name;

        public String getName() {
            return name;
        }
    }
}
