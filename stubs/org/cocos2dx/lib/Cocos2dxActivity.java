/*
 * Stand-in for the Cocos2d-x engine's activity. The engine, the native game and its renderer
 * are not rebuilt: this is a plain Activity that keeps itself as the context the game uses.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {

    private static Context sContext = null;

    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
    }
}
