// Stand-in for the voice chat mod's class, which the loader and Mixin would weave.
package de.maxhenkel.voicechat;

import com.uu.uwulan.mixin.MixinVoicechatConfig;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public class Voicechat {
    // Does just what the woven head of initializeConfigs does.
    public static void main(String[] args) throws Exception {
        var prepare = MixinVoicechatConfig.class.getDeclaredMethod("uwulan$prepareVoiceConfig", CallbackInfo.class);
        prepare.setAccessible(true);
        prepare.invoke(new MixinVoicechatConfig() {}, new CallbackInfo("initializeConfigs", false));
    }
}
