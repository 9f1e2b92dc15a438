/*
 * Two end-to-end checks of music playback against the Backend server that KStandIn configures. A
 * shared helper logs in, runs the music chain (base domains, whose callback logs the music user
 * in), then loads a playlist's songs through CTVMusicManager's listener callbacks. The first test
 * plays the playlist and waits for the player's start callback before reading the current song.
 * The second diverts the song-URL callback through the main looper, destroys the player before
 * that URL can arrive, and checks that the late URL starts nothing. Each wait goes through
 * KStandIn.waitUntil, so the calls complete in the order the chain needs.
 */
package com.zenbezo.cellcomtv.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;

import com.zenbezo.cellcomtv.start.HostMediaPlayer;
import com.zenbezo.cellcomtvsdk.data.CTVMusicManager;
import com.zenbezo.cellcomtvsdk.data.CTVMusicManagerTest;
import com.zenbezo.cellcomtvsdk.enums.CTVVolumeErrorType;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KStandIn;
import com.zenbezo.cellcomtvsdk.models.volume.CTVAbsMusicAsset;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicAlbumWithSongs;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicPlaylistAsset;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicPlaylistWithSongs;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicSongAsset;

import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.Backend;

/**
 * Logged in, the music screen's chain (base domains, then the music user's login) runs; a playlist's
 * songs come from the music back end and the first one plays through MusicPlayerManager.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicPlayerManagerTest {

    @BeforeClass
    public static void pointAtBackEnd() {
        // Done once for the class, before either test logs in or asks for music.
        KStandIn.configure();
    }

    @Test
    public void playsAPlaylistSong() throws Exception {
        CTVMusicPlaylistWithSongs playlist = loggedInPlaylist("21", "Morning Mix");

        // A one-element array serves as a flag that the anonymous listener can set, as it may
        // capture only effectively final locals.
        final boolean[] started = new boolean[1];
        MusicPlayerManager player = MusicPlayerManager.getInstance();
        player.addListener(new MusicPlayerManager.MusicPlayerListener() {
            @Override public void onSongPrepare(CTVMusicSongAsset currentSong) { }
            @Override public void onStartPlaying() { started[0] = true; }
            @Override public void onPlayPause(boolean isPlay) { }
            @Override public void onRadioMuted(boolean isRadioMuted) { }
            @Override public void onSendStatistics(CTVMusicSongAsset currentSong) { }
            @Override public void onError(CTVVolumeErrorType volumeErrorType) { }
            @Override public void onDestroyPlayer() { }
        });
        player.playPlaylistAsset(playlist);
        // onStartPlaying is the only signal the test waits on; until it fires, isPlaying and
        // getCurrentSong are not read.
        KStandIn.waitUntil(() -> started[0], "song playing");

        assertTrue(player.isPlaying());
        assertEquals("Tide", player.getCurrentSong().getName());
        // The expected URL follows Backend.baseUrl(), so it matches whatever port the server
        // started on.
        assertEquals(Backend.baseUrl() + "/streams/song_101.m3u8", player.getCurrentSong().getUrlToPlay());
        // getInstance() returns the same player to the other test, so this one is destroyed before
        // the test ends.
        player.destroy();
    }

    /** A song stopped before its URL has come back: the late URL plays nothing, and nothing throws. */
    @Test
    public void stoppedBeforeTheSongUrlArrives() throws Exception {
        CTVMusicPlaylistWithSongs playlist = loggedInPlaylist("22", "Evening Calm");

        final MusicPlayerManager player = MusicPlayerManager.getInstance();
        // Set only once the diverted URL has reached the player, so the wait below ends after
        // onGetSongUrl has run.
        final boolean[] answered = new boolean[1];
        // The answer reaches the player on the main thread, where Retrofit hands it over on a device.
        CTVMusicManager.getInstance().setFetchSongCallback(url -> new Handler(Looper.getMainLooper()).post(() -> {
            answered[0] = true;
            player.onGetSongUrl(url);
        }));
        try {
            // Play and then destroy at once, with the URL still posted to the main looper, so the
            // URL always arrives after destroy.
            player.playPlaylistAsset(playlist);
            player.destroy();
            KStandIn.waitUntil(() -> answered[0], "the song's URL");
            // Half a second more lets any playback that the late URL would start show up in
            // isPlaying before the assertion.
            KStandIn.idle(500);
            assertFalse(player.isPlaying());
        } finally {
            // Puts the player back as the receiver of song URLs even when an assertion fails, so
            // later users of CTVMusicManager reach it directly again.
            CTVMusicManager.getInstance().setFetchSongCallback(player);
        }
    }

    /** Logged in, with the music user logged in: the given playlist's songs from the music back end. */
    private static CTVMusicPlaylistWithSongs loggedInPlaylist(String id, String name) throws Exception {
        // Media URLs are read over HTTP from here on, so a song's playlist decides whether the
        // player can start.
        HostMediaPlayer.install();
        KStandIn.login();
        // The music switch and the music base URLs from the stand-in, whatever an earlier test set.
        new CTVMusicManagerTest().pointAtBackEnd();
        final boolean[] musicUser = new boolean[1];
        // Registered before loadBaseDomains, so onBaseDomainReceived cannot fire before the
        // listener is there to start the user login.
        CTVMusicManager.getInstance().addMusicManagerListener(new CTVMusicManager.OnMusicManagerCallback() {
            @Override public void onMusicUserLoginSuccess() { musicUser[0] = true; }
            @Override public void onMusicUserLoginFailed() { }
            @Override public void onRootMenuSuccess() { }
            @Override public void onBaseDomainReceived() {
                // The household's music account (the session's user may have none of its own).
                CTVMusicManager.getInstance().userLogin(CTVMusicManager.getInstance().createActiveMusicUser("dana@music.example", "tide2018"));
            }
            @Override public void onVolumeError(CTVVolumeErrorType errorType, Throwable throwable) { }
        });
        // Starts the chain; the user login runs from onBaseDomainReceived, and
        // onMusicUserLoginSuccess sets the flag awaited next.
        CTVMusicManager.getInstance().loadBaseDomains();
        KStandIn.waitUntil(() -> musicUser[0], "music user");

        final CTVMusicPlaylistWithSongs[] playlist = new CTVMusicPlaylistWithSongs[1];
        CTVMusicManager.getInstance().addMusicAssetListListener(new CTVMusicManager.OnMusicAssetsListCallback() {
            @Override public void onGetPlaylistWithSongsAssetsSuccess(CTVMusicPlaylistWithSongs playlistWithSongs) { playlist[0] = playlistWithSongs; }
            @Override public void onGetSongsAssetsSuccess(ArrayList<CTVMusicSongAsset> list) { }
            @Override public void onGetAlbumWithSongsAssetsSuccess(CTVMusicAlbumWithSongs albumWithSongs) { }
        });
        // The playlist is built from a bare asset that carries only the id and name given, which
        // is all the song request below uses here.
        CTVAbsMusicAsset base = new CTVAbsMusicAsset();
        base.setID(id);
        base.setName(name);
        CTVMusicManager.getInstance().loadSongsForPlaylist(new CTVMusicPlaylistAsset(base));
        // The songs arrive through onGetPlaylistWithSongsAssetsSuccess, which fills the
        // one-element holder returned.
        KStandIn.waitUntil(() -> playlist[0] != null, "playlist songs");
        return playlist[0];
    }
}
