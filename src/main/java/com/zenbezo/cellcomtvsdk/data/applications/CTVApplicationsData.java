/*
 * Carries lists of application models plus a refresh flag. One constructor fills the games and
 * applications lists, and the other fills only the combined list. Lists a constructor does not
 * fill stay null until their setter is called.
 */
package com.zenbezo.cellcomtvsdk.data.applications;

import com.zenbezo.cellcomtvsdk.models.CTVApplicationModel;

import java.util.List;

public class CTVApplicationsData {

    private boolean mNeedToRefresh;
    private List<CTVApplicationModel> mAllApplication;
    private List<CTVApplicationModel> mGames;
    private List<CTVApplicationModel> mApplications;

    public CTVApplicationsData(boolean needToRefresh, List<CTVApplicationModel> games, List<CTVApplicationModel> applications) {
        this.mNeedToRefresh = needToRefresh;
        this.mGames = games;
        this.mApplications = applications;
    }

    public CTVApplicationsData(boolean needToRefresh, List<CTVApplicationModel> list) {
        this.mNeedToRefresh = needToRefresh;
        this.mAllApplication = list;
    }

    public boolean isNeedToRefresh() {
        return mNeedToRefresh;
    }

    public void setNeedToRefresh(boolean needToRefresh) {
        mNeedToRefresh = needToRefresh;
    }

    public List<CTVApplicationModel> getAllApplication() {
        return mAllApplication;
    }

    public void setAllApplication(List<CTVApplicationModel> allApplication) {
        mAllApplication = allApplication;
    }

    public List<CTVApplicationModel> getGames() {
        return mGames;
    }

    public void setGames(List<CTVApplicationModel> games) {
        mGames = games;
    }

    /**
     * Expects mApplications to be set. The list is changed in place, and that same list object is
     * returned.
     */
    public List<CTVApplicationModel> getApplications() {

        // drop the last AnyDesk entry from the applications list
        int index = -1;
        // The loop keeps the last matching position, so at most one entry is removed per call.
        // With matches at positions 1 and 4, the first call removes position 4 and the next call
        // removes position 1.
        for (int pos = 0; pos < mApplications.size(); pos++) {
            if (mApplications.get(pos).getPackageName().equals("com.anydesk.anydeskandroid.custom")) {
                index = pos;
            }
        }

        if (index > -1 && index < mApplications.size()) {
            // With an int argument, List.remove removes by position, not by element.
            mApplications.remove(index);
        }

        return mApplications;
    }

    public void setApplications(List<CTVApplicationModel> applications) {
        mApplications = applications;
    }
}
