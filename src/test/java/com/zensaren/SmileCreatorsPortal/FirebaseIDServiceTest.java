/*
 * Tests under Robolectric that the service stores a user line in a file and sends it, together
 * with the instance token, to a portal. A local HTTP server stands in for the portal. Each test
 * starts the server before it runs and stops it afterwards. The server answers every /Home/SetFCM
 * request with 200 and queues the raw query for the test to poll.
 */
package com.zensaren.SmileCreatorsPortal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.firebase.iid.FirebaseInstanceId;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class FirebaseIDServiceTest {

    private final BlockingQueue<String> queries = new LinkedBlockingQueue<>();
    private HttpServer portal;

    @Before
    public void startPortal() throws Exception {
        // Port 0 lets the system pick a free loopback port, and createService reads that port back
        // through getAddress.
        portal = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        portal.createContext("/Home/SetFCM", exchange -> {
            queries.add(exchange.getRequestURI().getRawQuery());
            // A length of -1 sends the headers with no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        portal.start();
    }

    @After
    public void stopPortal() {
        portal.stop(0);
    }

    private FirebaseIDService createService() {
        ServiceController<FirebaseIDService> controller = Robolectric.buildService(FirebaseIDService.class);
        // PortalUrl is set before create() so that onCreate already talks to the local server.
        controller.get().PortalUrl = "http://127.0.0.1:" + portal.getAddress().getPort();
        return controller.create().get();
    }

    @Test
    public void createAndTokenRefreshSendTheStoredUserAndTokenToThePortal() throws Exception {
        // No user file yet: this service sends nothing, so the first request to arrive is the next one.
        FirebaseIDService service = createService();
        service.writeToFile("dr smith,p&ss word", service.UserFile);
        // The comma splits the stored line into U and P, and both are form-encoded, so a space
        // becomes + and & becomes %26; D is the encoded token and O is fixed.
        String expected = "U=dr+smith&P=p%26ss+word&D="
                + URLEncoder.encode(FirebaseInstanceId.getInstance().getToken(), "UTF-8") + "&O=SmileCreators";

        service.onTokenRefresh();
        assertEquals(expected, queries.poll(10, TimeUnit.SECONDS));

        // A new service created while the file exists sends the same query from onCreate, so this
        // poll checks the send made at creation.
        createService();
        assertEquals(expected, queries.poll(10, TimeUnit.SECONDS));
    }

    @Test
    public void theUserFileIsWrittenFoundAndRead() {
        FirebaseIDService service = createService();
        assertFalse(service.CheckIfFileEX("UserFile.txt"));
        // A missing file reads back as the marker NONO rather than as null.
        assertEquals("NONO", service.readFromFile("UserFile.txt"));

        service.writeToFile("42,secret", "UserFile.txt");
        assertTrue(service.CheckIfFileEX("UserFile.txt"));
        assertEquals("42,secret", service.readFromFile("UserFile.txt"));
    }
}
