// Stand-in for the image preview library's thumbnail info type: what GPreviewBuilder shows.
package com.previewlibrary;

public interface IThumbViewInfo {
    String getUrl();
}
