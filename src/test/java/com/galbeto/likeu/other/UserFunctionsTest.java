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

    @Test
    public void callPostsItsFormToItsUrlAndReturnsTheReply() throws Exception {
        final List<String> requests = new ArrayList<>();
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

        assertEquals("[{\"success\":\"1\"}]", new UserFunctions().search("care & co"));
        assertEquals("POST http://www.careservices.example/webservices/N_searchAgency.php tag=searchAgency&search=care+%26+co",
                requests.get(0));
        recorder.stop(0);
    }
}
