/*
 * Tests the player's PlayReady agent against a local licence endpoint that records every request
 * and grants a licence only for one custom-data value. Each test gets fresh playlists with
 * distinct key ids, a player-owned agent pointed at the licence URL with fixed URL parameters, and
 * an emptied request log; the last test exercises the HTTP reader directly.
 */
package com.telvanex.drm.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.telvanex.StreamServer;
import com.telvanex.drm.VOCommonDrmAgent.VODrmChallenge;
import com.telvanex.drm.VOCommonDrmAgent.VODrmRightsInfo;
import com.telvanex.drm.VOPlayreadyAgent;
import com.telvanex.exceptions.VOSoapException;
import com.telvanex.voplayer.VOPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayReadyAgentTest {

    private StreamServer server;
    /**
     * Each licence request is logged as its query string, a space, then the posted challenge body,
     * so tests can check both at once.
     */
    private final List<String> challenges = new ArrayList<>();
    private VOPlayreadyAgent agent;

    @Before
    public void setUp() throws Exception {
        server = new StreamServer();
        server.playlist("/movie.m3u8", 2, "0x6C5F5206");
        server.playlist("/other.m3u8", 2, "0x0B0A0D00");
        // Grants only when the challenge carries the custom data token-1; any other value gets a
        // 403 with a fault whose faultstring the agent is expected to raise.
        server.handle("/licence", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buffer = new byte[4096];
                // Reads until read returns -1 at end of stream, so a body of any length is
                // collected whole.
                for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
            }
            String challenge = body.toString(StandardCharsets.UTF_8.name());
            // The query is what setLicenseAcquisitionURLParameters added, which is why the first
            // entry must start with "operator=example ".
            challenges.add(exchange.getRequestURI().getQuery() + " " + challenge);
            if (challenge.contains("<CustomData>token-1</CustomData>")) {
                StreamServer.reply(exchange, 200, "<Licenses><License ExpirationDate=\"2099.01.01 00:00:00\" PlayCount=\"5\"/></Licenses>");
            } else {
                StreamServer.reply(exchange, 403, "<Fault><faultstring>Unknown subscriber</faultstring></Fault>");
            }
        });
        VOPlayer player = new VOPlayer(RuntimeEnvironment.getApplication());
        agent = player.getAgentPlayready();
        agent.setLicenseAcquisitionURL(server.url("/licence"));
        agent.setLicenseAcquisitionURLParameters("operator=example");
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void acquiresRightsFromTheLicenceUrl() throws Exception {
        agent.setLicenseAcquisitionCustomData("token-1");
        agent.acquireRights(server.url("/movie.m3u8"));

        // Exactly one request shows that acquiring rights posts a single challenge.
        assertEquals(1, challenges.size());
        assertTrue(challenges.get(0), challenges.get(0).startsWith("operator=example "));
        assertTrue(challenges.get(0).contains("<ContentKey>0x6C5F5206</ContentKey>"));
        assertTrue(agent.verifyRights(server.url("/movie.m3u8")));
        VODrmRightsInfo[] rights = agent.getRightsInfo(server.url("/movie.m3u8"));
        assertEquals(1, rights.length);
        assertEquals(VODrmRightsInfo.EDrmRightsInfo.STATUS_0, rights[0].getStatus());
        assertTrue(rights[0].hasCountConstraint());
        assertEquals(5, rights[0].getCountLeft());
        // The granted licence sets both a play count of 5 and an expiration date, so both
        // constraints must be reported.
        assertTrue(rights[0].hasTimeConstraint());
    }

    @Test
    public void challengeNamesTheContentKeyAndCustomData() throws Exception {
        VODrmChallenge challenge = agent.generateLicenseAcquisitionChallenge(server.url("/movie.m3u8"), "token-7");

        // The challenge exposes no getter for its handle, so the field is read by reflection and
        // passed to the native manager to get the text.
        int handle = ReflectionHelpers.getField(challenge, "handle");
        String body = JniDrmManager.GetChallengeString(handle).getValue();
        assertTrue(body, body.contains("<ContentKey>0x6C5F5206</ContentKey>"));
        assertTrue(body, body.contains("<CustomData>token-7</CustomData>"));
        assertTrue("generating sends nothing", challenges.isEmpty());
    }

    @Test
    public void refusalRaisesTheServersFault() throws Exception {
        // Any custom data but token-1 makes the endpoint refuse.
        agent.setLicenseAcquisitionCustomData("someone-else");
        try {
            agent.acquireRights(server.url("/other.m3u8"));
            fail("licence refused");
        } catch (VOSoapException e) {
            assertEquals("Unknown subscriber", e.getMessage());
        }
        // A refused acquisition must leave no rights behind for that content.
        assertFalse(agent.verifyRights(server.url("/other.m3u8")));
    }

    @Test
    public void httpReaderPostsWithBasicCredentials() throws Exception {
        List<String> seen = new ArrayList<>();
        server.handle("/secured", exchange -> {
            seen.add(exchange.getRequestHeaders().getFirst("Authorization") + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            StreamServer.reply(exchange, 200, "ok");
        });
        // The request is given as method, URL and body byte arrays, with an empty header map.
        JniHttpDataReaderJni reader = new JniHttpDataReaderJni(new HttpRequest(new byte[][] {
                "POST".getBytes(), server.url("/secured").getBytes(), "<Challenge/>".getBytes()}), new HashMap<>(), 5000);
        reader.setHttpCredentials(null, "secret", "user");
        // getHttpResult is read right after init, so init is expected to have completed the POST
        // before it returns.
        reader.init(null);

        assertEquals(200, reader.getHttpResult());
        // The handler saw one request whose Authorization header and body match this literal
        // exactly.
        assertEquals(List.of("Basic dXNlcjpzZWNyZXQ= <Challenge/>"), seen);
    }
}
