/*
 * Robolectric tests of video browsing against the local ShopServer. One test opens the video list,
 * waits for its three items and plays the first. The other opens the player straight from an id
 * and waits for it to fetch the video. Playback is checked through the URI the shadowed VideoView
 * received.
 */
package com.brivivio.mo2o.activities.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.VideoView;

import com.brivivio.mo2o.MainApplicationUtil;
import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.Screens;
import com.brivivio.mo2o.model.video.Video;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import server.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class VideoListActivityTest {

    @Before
    public void setUp() throws Exception {
        ShopServer.start();
    }

    @Test
    public void listsTheVideosInOrderAndPlaysTheOneTapped() throws Exception {
        Activity host = Screens.host();
        MainApplicationUtil.getActivityJumpManager().gotoVideoList(host, new HashMap<String, String>());
        VideoListActivity videos = Screens.started(host, VideoListActivity.class);
        final ListView list = (ListView) videos.findViewById(R.id.list);
        // Items arrive from the server asynchronously; three are seeded.
        Screens.until(() -> list.getAdapter().getCount() == 3);
        // The first item has id "2", which pins the expected order of the list.
        assertEquals("2", ((Video) list.getAdapter().getItem(0)).get_id());

        // A null view is passed; the test relies on the click being handled by position alone.
        list.performItemClick(null, 0, 0);
        PlayVideoActivity play = Screens.started(videos, PlayVideoActivity.class);
        VideoView view = (VideoView) play.findViewById(R.id.video_view);
        assertEquals("http://127.0.0.1/video/show.mp4", shadowOf(view).getVideoURIString());
    }

    @Test
    public void aVideoGivenByItsIdIsFetchedAndPlayed() throws Exception {
        Activity host = Screens.host();
        HashMap<String, String> data = new HashMap<>();
        // The video id is passed under the key "cateId". The player fetches this video before
        // setting a URI, hence the wait below.
        data.put("cateId", "3");
        MainApplicationUtil.getActivityJumpManager().gotoPlayVideoInfo(host, data);
        PlayVideoActivity play = Screens.started(host, PlayVideoActivity.class);
        final VideoView view = (VideoView) play.findViewById(R.id.video_view);
        Screens.until(() -> shadowOf(view).getVideoURIString() != null);
        assertEquals("http://127.0.0.1/video/store.mp4", shadowOf(view).getVideoURIString());
    }
}
