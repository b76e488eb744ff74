// Stand-in for the RTC video SDK's com.bribetix.wstechapi.IAudioEffectManager (the SDK is not available).
package com.bribetix.wstechapi;

public interface IAudioEffectManager {
    double getEffectsVolume();
    int setEffectsVolume(double volume);
    int playEffect(int soundId, String filePath, int loopCount, double pitch, double pan, double gain, boolean publish);
    int stopEffect(int soundId);
    int stopAllEffects();
    int pauseEffect(int soundId);
    int pauseAllEffects();
    int resumeEffect(int soundId);
    int resumeAllEffects();
}
