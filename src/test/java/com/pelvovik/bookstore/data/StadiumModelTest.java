/*
 * Checks how StadiumModel fills its public fields from a JSONObject. When two keys feed one field
 * the later key wins, some keys land in fields with other names, and a missing stadiumName or
 * stadiumImg key ends parsing, so fields read after it stay null.
 */
package com.pelvovik.bookstore.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;

public class StadiumModelTest {

    @Test
    public void laterKeysWinAndRenamedKeysLandInTheirFields() throws Exception {
        StadiumModel stadium = new StadiumModel(new JSONObject()
                .put("stadiumId", 3).put("trackId", 7).put("stadiumName", "绘本馆").put("stadiumImg", "/file/s.png")
                .put("isAppoiontment", 0).put("status", 2).put("isCollection", 1).put("annualTicketName", "亲子年票"));
        // stadiumId is first 3 and then 7 from trackId, and 7 is expected. isAppoiontment likewise
        // ends as 2, the status value put after it.
        assertEquals(7, stadium.stadiumId);
        assertEquals(2, stadium.isAppoiontment);
        assertEquals(1, stadium.isFavorite);
        assertEquals("亲子年票", stadium.ticketName);
        assertNull(stadium.privilegeAmount);
    }

    @Test
    public void aMissingNameOrImageStopsParsingThere() throws Exception {
        StadiumModel stadium = new StadiumModel(new JSONObject()
                .put("stadiumId", 3).put("stadiumName", "绘本馆").put("stadiumAddress", "人民路1号"));
        assertEquals(3, stadium.stadiumId);
        assertEquals("绘本馆", stadium.stadiumName);
        // stadiumAddress is in the JSON but is expected null, because stadiumImg is absent and
        // reading stops there.
        assertNull(stadium.stadiumAddress);
    }
}
