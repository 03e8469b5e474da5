/*
 * Checks the app's two HTTP paths against the stub server: OkRestUtils.postFormData with a
 * GenericsCallback, and FileUploadUtils' single and multiple uploads. post records whichever
 * callback fires in mSuccess or mError, then blocks until one is set, so the test reads plain
 * fields afterwards. The upload tests check the returned URL by fetching it, or check which keys
 * of the result map hold a URL.
 */
package com.mivovex.android.network_helper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.mivovex.android.TestSession;
import com.mivovex.android.utils.FileUploadUtils;
import com.mivovex.model.basic_entity.ErrorEntity;
import com.mivovex.model.common_entity.SimpleNameBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import okhttp.callback.GenericsCallback;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The app's two HTTP paths reach the server stand-in by the host names its URLs use. */
@RunWith(RobolectricTestRunner.class)
public class OkRestUtilsTest {

    private final Context mContext = RuntimeEnvironment.getApplication();
    /**
     * Typed Object, so tests cast it back to SimpleNameBean; JUnit makes a new instance per test,
     * so both references start empty.
     */
    private final AtomicReference<Object> mSuccess = new AtomicReference<>();
    private final AtomicReference<ErrorEntity> mError = new AtomicReference<>();

    private void post(String url, String phone) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        OkRestUtils.postFormData(mContext, url, params, new GenericsCallback<SimpleNameBean>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mError.set(error);
            }

            @Override
            public void onSuccess(SimpleNameBean response, int id) {
                mSuccess.set(response);
            }
        });
        // Returns once either callback has fired.
        TestSession.waitUntil(() -> mSuccess.get() != null || mError.get() != null);
    }

    @Test
    public void formCallComesBackParsedIntoItsModel() {
        TestSession.start();
        // Port 8443 is where the server answers; the next test uses 8442 on the same path as a
        // down server.
        post("https://api.service.example:8443/user/phone_code_safe.do", "13800000009");
        SimpleNameBean bean = (SimpleNameBean) mSuccess.get();
        assertEquals("200", bean.getCode());
        // Success must come with a non-empty check code in data.
        assertFalse(bean.getData().getCheckCode().isEmpty());
    }

    @Test
    public void serverThatIsDownReachesOnError() {
        TestSession.start();
        post("https://api.service.example:8442/user/phone_code_safe.do", "13800000009");
        assertNull(mSuccess.get());
        assertNotNull(mError.get().getMessage());
    }

    @Test
    public void uploadAnswersWithAUrlServingTheSameBytes() throws Exception {
        TestSession.login("13800000001");
        byte[] bytes = "class photo".getBytes("UTF-8");
        File file = new File(mContext.getCacheDir(), "photo.jpg");
        Files.write(file.toPath(), bytes);
        AtomicReference<String> url = new AtomicReference<>();
        FileUploadUtils.getInstance().singleFileUpload(mContext, file, url::set);
        TestSession.waitUntil(() -> url.get() != null);
        // Fetches the returned URL with a separate OkHttpClient; try-with-resources closes the
        // response.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url.get()).build()).execute()) {
            assertArrayEquals(bytes, response.body().bytes());
        }
    }

    @Test
    public void uploadOfSeveralFilesAnswersOnceAllAreDoneEvenWhenOneFails() throws Exception {
        TestSession.login("13800000001");
        File photo = new File(mContext.getCacheDir(), "photo.jpg");
        Files.write(photo.toPath(), "class photo".getBytes("UTF-8"));
        Map<String, File> files = new HashMap<>();
        files.put("photo", photo);
        // This key points to a file that is never written.
        files.put("gone", new File(mContext.getCacheDir(), "deleted.jpg"));
        AtomicReference<Map<String, String>> result = new AtomicReference<>();
        FileUploadUtils.getInstance().multipleFileUpload(mContext, files, result::set);
        // The callback fires once, with one map for all files.
        TestSession.waitUntil(() -> result.get() != null);
        assertNotNull(result.get().get("photo"));
        // The failed file has no URL in the map, while the one that uploaded does.
        assertNull(result.get().get("gone"));
    }
}
