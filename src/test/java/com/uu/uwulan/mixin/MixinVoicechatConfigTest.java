/*
 * Checks that preparing the voice config leaves it untouched until uwulan.properties names a
 * server, and then adds voice_host.
 */
package com.uu.uwulan.mixin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.maxhenkel.voicechat.Voicechat;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;

public class MixinVoicechatConfigTest {
    @Test
    public void namesTheFrpServer() throws Exception {
        Path gameDirectory = Files.createTempDirectory(null);
        System.setProperty("user.dir", gameDirectory.toString());
        Path voiceConfig = gameDirectory.resolve("config/voicechat/voicechat-server.properties");
        Files.createDirectories(voiceConfig.getParent());
        Files.writeString(voiceConfig, "port=24460");

        Voicechat.main(null);
        // With no uwulan.properties the file must keep its exact text, which shows that no store
        // rewrote it.
        assertEquals("port=24460", Files.readString(voiceConfig));

        Files.writeString(gameDirectory.resolve("config/uwulan.properties"), "server_addr=frp.example.com");
        Voicechat.main(null);
        // Properties.store escapes the colon, so host frp.example.com and port 24460 appear as
        // frp.example.com\:24460.
        assertTrue(Files.readString(voiceConfig).contains("voice_host=frp.example.com\\:24460"));
    }
}
