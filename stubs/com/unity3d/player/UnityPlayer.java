package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the game engine's player class, the engine side of the SDK layer. It holds the
 * activity that the engine runs in, and prints and keeps each message sent to the engine.
 */
public class UnityPlayer {

    public static Activity currentActivity;

    /** Each message as "object.method: text", in the order they came. */
    public static final List<String> messages = Collections.synchronizedList(new ArrayList<String>());

    /**
     * Unlike Unity, which calls the method on the named GameObject, this only prints and keeps the
     * line.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        String line = gameObject + "." + method + ": " + message;
        System.out.println("engine <- " + line);
        messages.add(line);
    }
}
