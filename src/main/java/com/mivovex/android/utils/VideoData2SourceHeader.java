package com.mivovex.android.utils;

import android.content.Context;

import chuangyuan.ycj.videolibrary.listener.DataSourceListener;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.mivovex.android.databases.business.UserOperation;

/**
 * Gives the video player an HTTP source that sends the current user's token on every request.
 */
public class VideoData2SourceHeader implements DataSourceListener{
    public static final String TAG = "OfficeDataSource";

    private Context context;

    public VideoData2SourceHeader(Context context) {
        this.context = context;
    }

    @Override
    public DataSource.Factory getDataSourceFactory() {
        // Connect and read timeouts are 8000 ms; true allows redirects between HTTP and HTTPS.
        DefaultHttpDataSourceFactory defaultHttpDataSourceFactory = new DefaultHttpDataSourceFactory(context.getPackageName(), null,
                8000, 8000, true);
        // The token is read each time a factory is built, so a new login takes effect for the next
        // source. (The served ExoPlayer 2.14.2 sets it through getDefaultRequestProperties().)
        defaultHttpDataSourceFactory.getDefaultRequestProperties().set("token", UserOperation.getInstance().getUserToken());
        return defaultHttpDataSourceFactory;
    }
}
