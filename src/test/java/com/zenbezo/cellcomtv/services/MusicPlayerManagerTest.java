package com.zenbezo.cellcomtv.services;

import static com.zenbezo.cellcomtvsdk.data.CTVMusicManagerTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenbezo.cellcomtv.start.HostMediaPlayer;
import com.zenbezo.cellcomtvsdk.data.CTVMusicManager;
import com.zenbezo.cellcomtvsdk.data.CTVMusicManagerTest;
import com.zenbezo.cellcomtvsdk.enums.CTVVolumeErrorType;
import com.zenbezo.cellcomtvsdk.models.volume.CTVAbsMusicAsset;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicAlbumWithSongs;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicPlaylistAsset;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicPlaylistWithSongs;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicSongAsset;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.Backend;

/** A playlist's songs from the music back end, the first one played through MusicPlayerManager. */
@RunWith(RobolectricTestRunner.class)
public class MusicPlayerManagerTest {

    @Before
    public void pointAtBackEnd() {
        new CTVMusicManagerTest().pointAtBackEnd();
        HostMediaPlayer.install();
    }

    @Test
    public void playsAPlaylistSong() throws Exception {
        final CountDownLatch domains = new CountDownLatch(1);
        final CountDownLatch login = new CountDownLatch(1);
        CTVMusicManager.getInstance().addMusicManagerListener(new CTVMusicManager.OnMusicManagerCallback() {
            @Override public void onMusicUserLoginSuccess() { login.countDown(); }
            @Override public void onMusicUserLoginFailed() { }
            @Override public void onRootMenuSuccess() { }
            @Override public void onBaseDomainReceived() { domains.countDown(); }
            @Override public void onVolumeError(CTVVolumeErrorType errorType, Throwable throwable) { }
        });
        CTVMusicManager.getInstance().loadBaseDomains();
        await(domains);
        // The household's music account, as the music screens log it in.
        CTVMusicManager.getInstance().userLogin(CTVMusicManager.getInstance().createActiveMusicUser("dana@music.example", "tide2018"));
        await(login);

        final CTVMusicPlaylistWithSongs[] playlist = new CTVMusicPlaylistWithSongs[1];
        final CountDownLatch songs = new CountDownLatch(1);
        CTVMusicManager.getInstance().addMusicAssetListListener(new CTVMusicManager.OnMusicAssetsListCallback() {
            @Override public void onGetPlaylistWithSongsAssetsSuccess(CTVMusicPlaylistWithSongs playlistWithSongs) {
                playlist[0] = playlistWithSongs;
                songs.countDown();
            }
            @Override public void onGetSongsAssetsSuccess(ArrayList<CTVMusicSongAsset> list) { }
            @Override public void onGetAlbumWithSongsAssetsSuccess(CTVMusicAlbumWithSongs albumWithSongs) { }
        });
        CTVAbsMusicAsset base = new CTVAbsMusicAsset();
        base.setID("21");
        base.setName("Morning Mix");
        CTVMusicManager.getInstance().loadSongsForPlaylist(new CTVMusicPlaylistAsset(base));
        await(songs);

        final CountDownLatch started = new CountDownLatch(1);
        MusicPlayerManager player = MusicPlayerManager.getInstance();
        player.addListener(new MusicPlayerManager.MusicPlayerListener() {
            @Override public void onSongPrepare(CTVMusicSongAsset currentSong) { }
            @Override public void onStartPlaying() { started.countDown(); }
            @Override public void onPlayPause(boolean isPlay) { }
            @Override public void onRadioMuted(boolean isRadioMuted) { }
            @Override public void onSendStatistics(CTVMusicSongAsset currentSong) { }
            @Override public void onError(CTVVolumeErrorType volumeErrorType) { }
            @Override public void onDestroyPlayer() { }
        });
        player.playPlaylistAsset(playlist[0]);
        await(started);

        assertTrue(player.isPlaying());
        assertEquals("Tide", player.getCurrentSong().getName());
        assertEquals(Backend.baseUrl() + "/streams/song_101.m3u8", player.getCurrentSong().getUrlToPlay());
        player.destroy();
    }
}
