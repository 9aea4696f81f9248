package br.com.wellaren.cluberlibrary.prestador.network;

import static org.junit.Assert.assertEquals;

import br.com.wellaren.cluberlibrary.prestador.AppConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.webservice.WebServiceStub;

/** The protocol of the web-service stand-in: credentials and the encrypted body. */
@RunWith(RobolectricTestRunner.class)
public class WebServiceProtocolTest {

    private final WebServiceStub server = WebServiceStub.start();

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        String body = "{\"body\":\"" + server.encrypt("{\"Tela\":\"Teste\"}") + "\"}";

        assertEquals(200, post(AppConfig.Defaults.SERVER_PASSWORD, body));
        assertEquals(401, post(AppConfig.Defaults.SERVER_PASSWORD + "x", body));
        assertEquals(401, new JSONObject(server.decrypt(answer)).getJSONObject("error").getInt("code"));
    }

    @Test
    public void bodyThatDoesNotDecryptIsRefused() throws Exception {
        String body = "{\"body\":\"" + Base64.getEncoder().encodeToString("not encrypted".getBytes(StandardCharsets.UTF_8)) + "\"}";

        assertEquals(400, post(AppConfig.Defaults.SERVER_PASSWORD, body));
        assertEquals(400, new JSONObject(server.decrypt(answer)).getJSONObject("error").getInt("code"));
    }

    private String answer;

    private int post(String password, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + "LogSistema/LogApp").openConnection();
        String creds = AppConfig.Defaults.SERVER_USERNAME + ":" + password;
        connection.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(creds.getBytes(StandardCharsets.UTF_8)));
        connection.setRequestProperty("DevTheta", "true");
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        int status = connection.getResponseCode();
        try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
            answer = bytes.toString("UTF-8");
        }
        return status;
    }
}
