/*
 * A plain object whose seven public fields are copied straight from the constructor arguments. No
 * defaults or checks are applied, so every value, including null strings, must be supplied by the
 * caller and is kept as given.
 */
package com.zenbezo.cellcomtvsdk.models.volume_request_body;

public class CTVGetSongUrlRequestBody {
    public boolean IsDirectLink;
    public String SongId;
    public String MediaFileName;
    public boolean IsStreaming;
    public int ActionType;
    public int ServiceId;
    public String UserId;

    public CTVGetSongUrlRequestBody(boolean isDirectLink, String songId, String mediaFileName, boolean isStreaming, int actionType, int serviceId, String userId) {
        IsDirectLink = isDirectLink;
        SongId = songId;
        MediaFileName = mediaFileName;
        IsStreaming = isStreaming;
        ActionType = actionType;
        ServiceId = serviceId;
        UserId = userId;
    }
}
