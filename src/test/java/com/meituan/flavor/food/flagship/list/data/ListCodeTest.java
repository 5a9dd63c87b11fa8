/*
 * Checks ListCode.convert on parsed JSON: a "data" array becomes labels with id, name and status;
 * an "error" object becomes an HttpResponseException carrying its code, or 400 when there is none,
 * with its message as the reason; and a missing data field, an error that is not an object, or a
 * root that is not an object gives a plain IOException with a non-empty message.
 */
package com.meituan.flavor.food.flagship.list.data;

import com.google.gson.JsonParser;

import org.apache.http.client.HttpResponseException;
import org.junit.Test;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class ListCodeTest {

    private static FoodFlagshipFilterDataRes convert(String json) throws Exception {
        return new ListCode().convert(JsonParser.parseString(json));
    }

    @Test
    public void dataListIsParsedIntoLabels() throws Exception {
        FoodFlagshipFilterDataRes res = convert("{\"data\":[{\"id\":3,\"name\":\"Noodles\",\"status\":2}]}");
        assertEquals(1, res.labels.size());
        assertEquals(3, res.labels.get(0).id);
        assertEquals("Noodles", res.labels.get(0).name);
        assertEquals(2, res.labels.get(0).status);
    }

    @Test
    public void errorObjectBecomesHttpResponseExceptionWithItsCodeOr400() throws Exception {
        try {
            convert("{\"error\":{\"code\":406,\"message\":\"bad city\"}}");
            fail();
        } catch (HttpResponseException e) {
            assertEquals(406, e.getStatusCode());
            assertEquals("bad city", e.getReasonPhrase());
        }
        try {
            convert("{\"error\":{\"message\":\"no code\"}}");
            fail();
        } catch (HttpResponseException e) {
            // With no code in the error object, the status falls back to 400.
            assertEquals(400, e.getStatusCode());
        }
    }

    @Test
    public void noDataOrNoObjectGivesIOException() throws Exception {
        for (String json : new String[]{"{}", "{\"error\":\"text\"}", "[1]"}) {
            try {
                convert(json);
                fail(json);
            } catch (HttpResponseException e) {
                fail(json);
            } catch (IOException e) {
                assertTrue(json, e.getMessage().length() > 0);
            }
        }
    }
}
