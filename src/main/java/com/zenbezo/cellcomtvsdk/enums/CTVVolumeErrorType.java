/*
 * Gives each volume error kind an error number string, which getString exposes through the
 * CTVError interface. Most constants take the shared default number.
 */
package com.zenbezo.cellcomtvsdk.enums;

import com.zenbezo.cellcomtvsdk.interfaces.CTVError;

public enum CTVVolumeErrorType implements CTVError {

    noError,
    internetError,
    internetIsBack,
    baseDomainError,
    rootMenuError,
    loginError,
    errorFetchingAlbumSongs,
    /**
     * Two constants share 931, which is also the string of CTVErrorNumber.ERROR_931, so the number
     * alone does not identify the constant.
     */
    errorFetchArtistFailed("931"),
    errorFetchPlaylistFailed("931"),
    errorFetchingMainGenrePlaylist,
    errorFetchingRadioStationList,
    errorFetchingArtistRadio,
    errorFetchingPlaylistSongs,
    errorFetchingRadioStationEpg,
    errorFetchingRadioStationSongs,
    errorFetchingRadioStations,
    songPlayingError,
    radioPlayingError,
    musicFavoritesError,
    musicSearchError,
    failedToFetchUrl("901"),
    failedToPlayUrl("902");

    /**
     * This is a compile-time constant, which is why the enum constructor may read it; a
     * non-constant static field could not be referenced there.
     */
    public static final String DEFAULT_VOLUME_ERROR_NUMBER = "929";
    private String mErrorNumber  ;

    //REGION Constructors
    CTVVolumeErrorType(String errorNumber) {
        mErrorNumber = errorNumber;
    }

    /**
     * Used by every constant declared without an argument. For example, noError's number becomes
     * 929.
     */
    CTVVolumeErrorType() {
        mErrorNumber = DEFAULT_VOLUME_ERROR_NUMBER;
    }
    //END REGION


    @Override
    public String getString() {
        return getErrorNumber();
    }

    public String getErrorNumber() {
        return mErrorNumber;
    }
}
