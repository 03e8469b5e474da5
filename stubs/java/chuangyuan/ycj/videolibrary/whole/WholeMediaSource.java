// Stand-in for the ycj video player library (not served): the media source, read through the data
// source that its listener supplies.
package chuangyuan.ycj.videolibrary.whole;

import android.content.Context;

import com.google.android.exoplayer2.upstream.DataSource;

import chuangyuan.ycj.videolibrary.listener.DataSourceListener;

public class WholeMediaSource {
    private final DataSourceListener mListener;

    public WholeMediaSource(Context context, DataSourceListener listener) {
        mListener = listener;
    }

    public DataSource createDataSource() {
        return mListener.getDataSourceFactory().createDataSource();
    }
}
