package br.com.wellaren.cluberlibrary.prestador;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.FileInputStream;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

    @Test
    public void defaultsComeFromTheNativeLibrary() throws Exception {
        Properties settings = new Properties();
        try (FileInputStream in = new FileInputStream(System.getenv("STUB_SETTINGS"))) {
            settings.load(in);
        }
        assertEquals(settings.getProperty("server.username"), AppConfig.Defaults.SERVER_USERNAME);
        assertEquals(settings.getProperty("server.password"), AppConfig.Defaults.SERVER_PASSWORD);
        assertEquals(settings.getProperty("server.crypto"), AppConfig.Defaults.SERVER_CRYPTO);
        assertArrayEquals(settings.getProperty("server.crypto.iv").getBytes("UTF-8"), AppConfig.Defaults.SERVER_CRYPTO_IV);
        assertEquals(settings.getProperty("crypto.key"), AppConfig.Defaults.CRYPTO_KEY);
        assertArrayEquals(settings.getProperty("crypto.iv").getBytes("UTF-8"), AppConfig.Defaults.CRYPTO_IV);
    }
}
