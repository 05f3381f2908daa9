/*
 * Starts a UDP frp client tunnel for the voice chat port and records the tunnel address as
 * voice_host in the voice chat server properties, but only when uwulan.properties holds
 * server_addr. I/O failures are rethrown unchecked.
 */
package com.uu.uwulan.network;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

public final class UwUFrpBridge {
    public static void startVoice(Path gameDirectory) {
        Path config = gameDirectory.resolve("config");
        Path voiceConfig = config.resolve("voicechat/voicechat-server.properties");
        try {
            String serverAddr = load(config.resolve("uwulan.properties")).getProperty("server_addr");
            // Without server_addr nothing is launched and the voice config is left untouched.
            if (serverAddr == null) return;
            Properties voice = load(voiceConfig);
            // Defaults to 24454 if the file or key is absent, and the tunnel maps that port to the
            // same remote port.
            String port = voice.getProperty("port", "24454");
            new ProcessBuilder("frpc", "udp", "-s", serverAddr, "-n", "voice", "-l", port, "-r", port)
                    .inheritIO().start();
            // Players reach voice chat through the frp tunnel, so it announces that address.
            voice.setProperty("voice_host", serverAddr + ":" + port);
            Files.createDirectories(voiceConfig.getParent());
            try (OutputStream out = Files.newOutputStream(voiceConfig)) {
                voice.store(out, null);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Properties load(Path file) throws IOException {
        Properties properties = new Properties();
        // A missing file gives empty properties, not an error.
        if (Files.exists(file)) {
            try (InputStream in = Files.newInputStream(file)) {
                properties.load(in);
            }
        }
        return properties;
    }
}
