/*
 * Drives the custom response handler through its three-argument onSuccess and records which typed
 * callback receives the parsed entity. The Handler subclass picks an object or list entity type in
 * parseResponse by mType. The test shows that the base class routes each entity to the callback
 * for its type and turns empty or null bodies into onFailure.
 */
package com.loopj.android.http.ext;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import cz.msebera.android.httpclient.Header;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseCustomHttpResponseHandlerTest {

    /**
     * Public, with a public field, so fastjson can create it and set name while parsing.
     */
    public static class Item {
        public String name;
    }

    /** Records what reaches each callback; type 2 parses an object entity, type 4 a list entity. */
    static class Handler extends BaseCustomHttpResponseHandler<Item> {
        String result;

        Handler(int type) {
            super(Item.class, type);
            // Synchronous mode runs the callbacks on the calling thread, so result is set before
            // the assertions read it.
            setUseSynchronousMode(true);
        }

        @Override
        protected BaseResponseEntity parseResponse(String body) {
            // The TypeReference keeps Item as the generic argument at runtime, so data is parsed
            // into Item objects rather than plain JSON maps.
            return mType == 2 ? JSON.parseObject(body, new TypeReference<ObjectResponseEntity<Item>>() {})
                    : JSON.parseObject(body, new TypeReference<ArrayResponseEntity<Item>>() {});
        }

        /**
         * Records nothing. If the base class picked this callback, result would stay null and the
         * assertions would fail.
         */
        @Override
        public void onSuccess(int statusCode, Header[] headers, String body, int code, String message) {
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String body, int code, String message, Item item) {
            result = code + " " + message + " " + item.name;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String body, int code, String message, List<Item> items) {
            // items.get(1) checks that order is kept: "b" must come back second.
            result = code + " " + message + " " + items.size() + " " + items.get(1).name;
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String body, Throwable throwable) {
            result = "failure " + statusCode + " " + body;
        }
    }

    @Test
    public void entityReachesTheCallbackOfItsType() {
        Handler object = new Handler(2);
        object.onSuccess(200, null, "{\"code\":200,\"message\":\"ok\",\"data\":{\"name\":\"a\"}}");
        assertEquals("200 ok a", object.result);

        Handler list = new Handler(4);
        // code 201 comes from the body while the HTTP status is 200, which shows that code and
        // message are read from the entity.
        list.onSuccess(200, null, "{\"code\":201,\"message\":\"m\",\"data\":[{\"name\":\"a\"},{\"name\":\"b\"}]}");
        assertEquals("201 m 2 b", list.result);
    }

    @Test
    public void noContentOrNoBodyFails() {
        Handler noContent = new Handler(2);
        // For 204 the empty body reaches onFailure unchanged, which leaves a trailing space in the
        // expected text.
        noContent.onSuccess(204, null, "");
        assertEquals("failure 204 ", noContent.result);

        Handler noBody = new Handler(2);
        // The cast selects the String overload of onSuccess; with a null body the base class
        // passes "no data" as the body.
        noBody.onSuccess(200, null, (String) null);
        assertEquals("failure 200 no data", noBody.result);
    }
}
