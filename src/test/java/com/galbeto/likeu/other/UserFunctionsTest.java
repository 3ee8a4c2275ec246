package com.galbeto.likeu.other;

import com.galbeto.likeu.AppTest;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class UserFunctionsTest extends AppTest {

    private final List<String> requests = new ArrayList<>();

    /**
     * Starts a server that records each request and answers it with a success; requests reach it
     * through the proxy setting.
     */
    private HttpServer record() throws Exception {
        HttpServer recorder = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        recorder.createContext("/", exchange -> {
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                    + new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
            byte[] reply = "[{\"success\":\"1\"}]".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, reply.length);
            OutputStream out = exchange.getResponseBody();
            out.write(reply);
            out.close();
        });
        recorder.start();
        System.setProperty("http.proxyPort", "" + recorder.getAddress().getPort());
        return recorder;
    }

    @Test
    public void callPostsItsFormToItsUrlAndReturnsTheReply() throws Exception {
        HttpServer recorder = record();
        assertEquals("[{\"success\":\"1\"}]", new UserFunctions().search("care & co"));
        assertEquals("POST http://www.careservices.example/webservices/N_searchAgency.php tag=searchAgency&search=care+%26+co",
                requests.get(0));
        recorder.stop(0);
    }

    @Test
    public void pictureUploadWithoutAPictureSendsTheLoggedInUserAndNoPicture() throws Exception {
        CommonDb.insert_drive_login1(null, "bo", "42", "1", "", "", "", "", "", "", "");
        HttpServer recorder = record();
        new UserFunctions().agencyMyAccountImgEdit();
        assertEquals("POST http://www.careservices.example/webservices/N_imageuploadEdit.php "
                + "tag=ProfilShow&logintype=Agency&ID=42&base64data=", requests.get(0));
        recorder.stop(0);
    }
}
