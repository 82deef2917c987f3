// Stand-in for the AppBrain SDK, which is not available here.
package com.appbrain;

public class RemoteSettings
{
    // No remote settings here: always the given default.
    public String get(String key, String defaultValue)
    {
        return defaultValue;
    }
}
