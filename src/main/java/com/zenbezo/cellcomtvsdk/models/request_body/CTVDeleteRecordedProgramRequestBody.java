/*
 * Builds the nested map for deleting a recorded showing from one home.
 */
package com.zenbezo.cellcomtvsdk.models.request_body;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CTVDeleteRecordedProgramRequestBody extends HashMap<String, Object> {

    /**
     * Produces {ShowingID: showingId, Homes: {Home: [{HomeID: homeID}]}}. The home sits inside a
     * list under "Home", and that list is wrapped in the "Homes" map.
     */
    public CTVDeleteRecordedProgramRequestBody(String showingId, String homeID) {

        put("ShowingID", showingId);

        HashMap<String, List<HashMap<String, Object>>> homes = new HashMap<>();
        List<HashMap<String, Object>> listHomes = new ArrayList<>();

        HashMap<String, Object> home = new HashMap<>();
        home.put("HomeID", homeID);

        // The list always holds exactly one home entry in this constructor.
        listHomes.add(home);
        homes.put("Home", listHomes);


        put("Homes", homes);

    }

}
