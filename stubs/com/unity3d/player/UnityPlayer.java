/*
 * Stand-in for the Unity player: a message to the game is written to the log, tag "Unity".
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

    public static void UnitySendMessage(String obj, String method, String message) {
        Log.i("Unity", obj + "." + method + "(" + message + ")");
    }
}
