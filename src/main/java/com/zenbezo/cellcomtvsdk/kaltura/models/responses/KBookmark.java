/*
 * Bookmark model that the constructor builds from an asset id, type, position and player info.
 * KBookmarkResult also uses it as the element type when parsing bookmark lists. With no name
 * annotations, the JSON keys are the field names exactly, so renaming a field changes the wire
 * format.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

public class KBookmark {
    public static final String KALTURA_BOOKMARK = "KalturaBookmark";
    private String userId;
    private String type;
    private String id;
    /**
     * Defaults to the KalturaBookmark constant, so a bookmark built in code carries the type tag
     * until setObjectType replaces it.
     */
    private String objectType = KALTURA_BOOKMARK;
    private int programId;
    private boolean isReportingMode;
    /**
     * Boxed so it can stay unset. Gson skips null fields by default, so the key is left out of the
     * output until a value is set.
     */
    private Boolean finishedWatching = null;
    private int position;
    private KPlayerData playerData;

    public String getType() {
        return type;
    }

    /**
     * Leaves userId and programId at their defaults; set them with their setters before sending if
     * they are needed.
     */
    public KBookmark(String id, String type, int position, String playerSource, String playerKey) {
        this.id = id;
        this.type = type;
        // Reporting mode turns on only for the exact, case-sensitive type "media", so "MEDIA" or
        // "epg" leave it false. A null type throws NullPointerException at this call.
        if(type.equals("media")) //TODO: need to check about epg type 'true' (need to get non existing epg live item)
            isReportingMode = true;
        this.position = position;
        // KPlayerData receives playerKey first and playerSource second, the reverse of this
        // constructor's parameter order.
        this.playerData = new KPlayerData(playerKey, playerSource);
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setReportingMode(boolean reportingMode) {
        isReportingMode = reportingMode;
    }

    public void setProgramId(int programId) {
        this.programId = programId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPlayerData(KPlayerData playerData) {
        this.playerData = playerData;
    }

    public int getPosition() {
        return position;
    }

    public String getId() {
        return id;
    }

    /**
     * Treats both null and FALSE as not finished; only a stored TRUE returns true.
     */
    public boolean isFinishedWatching() {
        return finishedWatching != null && finishedWatching;
    }

    public void setFinishedWatching(Boolean finishedWatching) {
        this.finishedWatching = finishedWatching;
    }
}
