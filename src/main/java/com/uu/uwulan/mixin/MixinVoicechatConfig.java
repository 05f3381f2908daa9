/*
 * Before the voice chat mod initializes its configs, this mixin finds the game directory and
 * passes it to UwUFrpBridge.startVoice. The directory comes from reflective probes of mod-loader
 * classes, taking the first that yields a Path, else the process working directory.
 */
package com.uu.uwulan.mixin;

import com.uu.uwulan.network.UwUFrpBridge;

import java.nio.file.Path;
import java.nio.file.Paths;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Pseudo lets the mixin load even when the voice chat class is absent.
 */
@Pseudo
@Mixin(targets = "de.maxhenkel.voicechat.Voicechat")
public abstract class MixinVoicechatConfig {
    /**
     * HEAD runs the bridge before any config code, and require = 0 skips silently if the method is
     * missing.
     */
    @Inject(method = "initializeConfigs", at = @At("HEAD"), require = 0)
    private void uwulan$prepareVoiceConfig(CallbackInfo callbackInfo) {
        UwUFrpBridge.startVoice(resolveGameDirectory());
    }

    // Tries Fabric, then NeoForge/Forge FMLPaths via reflection, falling back to the working directory.
    private static Path resolveGameDirectory() {
        Path fabricPath = invokeGameDirectory(
                "net.fabricmc.loader.api.FabricLoader",
                "getInstance",
                "getGameDir"
        );
        if (fabricPath != null) return fabricPath;

        for (String fmlPathsClassName : new String[] {
                "net.neoforged.fml.loading.FMLPaths",
                "net.minecraftforge.fml.loading.FMLPaths"
        }) {
            try {
                Class<?> fmlPaths = Class.forName(fmlPathsClassName);
                // GAMEDIR is static, so the field is read with a null receiver.
                Object gameDir = fmlPaths.getField("GAMEDIR").get(null);
                Object path = gameDir.getClass().getMethod("get").invoke(gameDir);
                // A non-Path result falls through to the next candidate class.
                if (path instanceof Path) return (Path) path;
            } catch (ReflectiveOperationException ignored) {
            }
        }

        return Paths.get(System.getProperty("user.dir"));
    }

    private static Path invokeGameDirectory(String className, String instanceMethodName, String gameDirMethodName) {
        try {
            Class<?> loaderClass = Class.forName(className);
            // The instance accessor is static, hence the null receiver.
            Object loader = loaderClass.getMethod(instanceMethodName).invoke(null);
            Object gameDir = loaderClass.getMethod(gameDirMethodName).invoke(loader);
            return gameDir instanceof Path ? (Path) gameDir : null;
        } catch (ReflectiveOperationException ignored) {
            // A missing class or method yields null, letting the caller try Forge-style lookups.
            return null;
        }
    }
}
