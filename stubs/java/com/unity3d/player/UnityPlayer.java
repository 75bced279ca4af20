/*
 * Stand-in for Unity's UnityPlayer (the engine is not rebuilt): UnitySendMessage prints each message and keeps it,
 * so a run or a test can read what the game would have received.
 */
package com.unity3d.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer {
	/** Every message sent to Unity, as {gameObject, method, message}, in order. */
	public static final List<String[]> messages = Collections.synchronizedList(new ArrayList<>());

	public static void UnitySendMessage(String gameObject, String method, String message) {
		messages.add(new String[] {gameObject, method, message});
		System.out.println("UnitySendMessage " + gameObject + " " + method + " " + message);
	}
}
