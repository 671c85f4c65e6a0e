package unnamed;

/**
 * Per-frame keyboard state. Raw events land in lastKey and pendingKey, and advanceFrame promotes
 * them to heldKey and pendingState once per frame.
 */
public class KeyInput {
    public static int lastKey;      // Key pressed since the last frame
    public static int heldKey;      // Key code processed this frame
    public static int heldMask = 0xC0804000; // Bitmask of currently held keys
    public static short comboWindowMs = 500; // Time window (ms) for combo detection
    public static long lastKeyTime = 0;      // Timestamp of last key event
    public static int pendingKey = 0;        // Pending key state for next frame boundary
    public static int pendingState = 0;      // Buffered key state being committed this frame
    public static int lastEventCode = 0;     // Last raw key event code received
    public static byte[] keyHistory = new byte[10]; // Ring buffer of recent pressed keys
    public static byte historyLength = 0;    // Number of valid entries in keyHistory
    public static byte sequenceLength = 0;   // Number of valid entries in sequenceBuffer
    public static byte[] sequenceBuffer = new byte[4]; // Active chord key sequence (newest last)

    /**
     * Wraps cursor on both axes when any direction key is held.
     */
    public static int wrapCursorVertical(int cursor, int max) {
        // Up keys (1 or 4) are checked before down keys, so holding both moves the cursor up.
        // Stepping past either end wraps: 0 goes to max and max goes to 0.
        if (!isInputActive()) {
            return cursor;
        }
        if (isKeyHeld(1) || isKeyHeld(4)) {
            if (cursor == 0) {
                cursor = max;
            } else {
                cursor--;
            }
            return cursor;
        }
        if (isKeyHeld(2) || isKeyHeld(8)) {
            if (cursor == max) {
                cursor = 0;
            } else {
                cursor++;
            }
        }
        return cursor;
    }

    public static boolean isInputActive() {
        return GlobalConfig.isVisible() && heldKey != 0;
    }

    public static boolean handleKeyEvent(byte keyCode, int state) {
        boolean dispatched = false;
        if (keyCode != 0) {
            pendingKey = state;
            lastEventCode = keyCode;
            switch (state) {
                case 1:
                    // Repeat of current held chord key
                    if (isLastInSequence(keyCode)) {
                        return true;
                    }
                    // Repeat of most recent sequence key
                    if (sequenceLength != 0 && keyCode == sequenceBuffer[sequenceLength - 1]) {
                        return true;
                    }

                    // New key press: add to mask and sequence buffer
                    heldMask |= (keyCode & 0xFF) << (((keyCode & 0xFF) >>> 6) << 3);
                    lastKey = keyCode;

                    // Once four chord keys are held, further keys still go into the mask and the
                    // history but not into the sequence buffer.
                    if (sequenceLength != 4) {
                        sequenceBuffer[sequenceLength++] = keyCode;
                    }
                    // If the gap since the last press is longer than comboWindowMs, the history
                    // starts over, so a sequence only counts when its keys come within the window
                    // of each other.
                    if (System.currentTimeMillis() - lastKeyTime > comboWindowMs) {
                        historyLength = 0; // Outside combo window: reset history
                    }
                    // A full history wraps to empty rather than shifting, so combos that span the
                    // tenth press are lost.
                    if (historyLength == 10) {
                        historyLength = 0; // Full buffer: reset to avoid overflow
                    }
                    keyHistory[historyLength++] = keyCode;
                    lastKeyTime = System.currentTimeMillis();
                    break;
                case 2:
                    // Key release: remove from sequence buffer and mask
                    for (int idx = 0; idx < sequenceLength; idx++) {
                        if (sequenceBuffer[idx] == keyCode) {
                            for (int j = idx; j < sequenceLength - 1; j++) {
                                sequenceBuffer[j] = sequenceBuffer[j + 1];
                            }
                            sequenceLength--;
                            break;
                        }
                    }
                    heldMask &= ~0;
                    // The release clears only the low six bits of the code, while the press set
                    // all eight. For code 65 the press sets 65 << 8 but the release clears only 1
                    // << 8.
                    heldMask &= ~((keyCode & 0x3F) << (((keyCode & 0xFF) >>> 6) << 3));
                    break;
                case 3:
                    // Special key event: reset combo mask
                    heldMask = 0xC0804000;
                    lastKey = 0;
                    break;
            }
            // Every nonzero key code counts as dispatched, even when the state is not 1, 2 or 3.
            dispatched = true;
        }
        return dispatched;
    }

    /**
     * Returns true if all the given keys are currently held.
     */
    public static boolean matchesHeldKeys(byte[] keys) {
        if (!GlobalConfig.isVisible()) {
            return false;
        }

        int requiredCount = keys.length;

        for (int i = 0; i < requiredCount; i++) {
            // Mask bits of this key
            int keyCode = (keys[i] & 0x3F) << (((keys[i] & 0xFF) >>> 6) << 3);
            if ((heldMask & keyCode) != keyCode) {
                return false;
            }
        }
        // An empty key array matches whenever the view is visible.
        return true;
    }

    /**
     * Returns true if the given keys appear contiguously in the key history,
     * optionally clearing the history buffer.
     */
    public static boolean matchesSequence(byte[] keys, boolean consume) {
        if (!GlobalConfig.isVisible()) {
            return false;
        }
        int startOffset = 0;
        do {
            // This stops once the pattern can no longer fit in the valid history. An empty pattern
            // matches at offset 0.
            if (startOffset > historyLength - keys.length) {
                return false;
            }

            int keyIndex = 0;
            do {
                if (keyIndex >= keys.length) {
                    break;
                }
                if (keyHistory[startOffset + keyIndex] != keys[keyIndex]) {
                    break;
                }
                keyIndex++;
            } while (true);

            if (keyIndex == keys.length) {
                if (consume) {
                    // Consuming clears the whole history, not just the matched run, so one combo
                    // cannot fire twice.
                    historyLength = 0; // Consume history
                }
                return true;
            }
            startOffset++;
        } while (true);
    }

    public static int wrapCursorPrimary(int cursor, int max) {
        if (isInputActive()) {
            if (isKeyHeld(1)) {
                if (cursor == 0) {
                    cursor = max;
                } else {
                    cursor--;
                }
            } else if (isKeyHeld(2)) {
                if (cursor == max) {
                    cursor = 0;
                } else {
                    cursor++;
                }
            }
            return cursor;
        }
        return cursor;
    }

    /**
     * This must run once per frame. Each value is visible for exactly one frame and is then
     * cleared unless a new event arrived.
     */
    public static void advanceFrame() {

        // Promote key pressed since the last frame to the current key
        if (heldKey != 0) {
            heldKey = 0;
        }

        if (lastKey != 0) {
            heldKey = lastKey;
            lastKey = 0;
        }

        // Promote pending key state
        if (pendingState != 0) {
            pendingState = 0;
        }
        if (pendingKey != 0) {
            pendingState = pendingKey;
            pendingKey = 0;
        }
    }

    public static boolean isLastInSequence(int keyCode) {
        if (!GlobalConfig.isVisible()) {
            return false;
        }
        // This guards against a negative length before it is used as an index.
        if (sequenceLength < 0) {
            sequenceLength = 0;
        }
        if (sequenceLength != 0 && keyCode == sequenceBuffer[sequenceLength - 1]) {
            return true;
        }
        return false;
    }

    public static int wrapCursorSecondary(int cursor, int max) {
        if (!isInputActive()) {
            return cursor;
        }

        if (isKeyHeld(4)) {
            if (cursor == 0) {
                cursor = max;
            } else {
                cursor--;
            }
            return cursor;
        }
        if (isKeyHeld(8)) {
            if (cursor == max) {
                cursor = 0;
            } else {
                cursor++;
            }
        }
        return cursor;
    }

    public static boolean isKeyHeld(int keyCode) {
        // Only the single key promoted this frame counts as held, not the mask.
        return GlobalConfig.isVisible() && heldKey == keyCode;
    }

    /**
     * Moves cursor on both axes, clamped to 0 and max.
     */
    public static int moveCursorVertical(int cursor, int max) {
        // Both axes are clamped: the cursor stays within 0..max and does not wrap.
        if (!isInputActive()) {
            return cursor;
        }
        if (isKeyHeld(1) || isKeyHeld(4)) {
            if (cursor != 0) {
                cursor--;
            }
            return cursor;
        }
        if (isKeyHeld(2) || isKeyHeld(8)) {
            if (cursor != max) {
                cursor++;
            }
            return cursor;
        }
        return cursor;
    }

    /**
     * Moves cursor on primary axis, clamped to 0 and max.
     */
    public static int moveCursorPrimary(int cursor, int max) {
        if (!isInputActive()) {
            return cursor;
        }
        if (isKeyHeld(1)) {
            if (cursor != 0) {
                cursor--;
            }
            return cursor;
        }
        if (isKeyHeld(2)) {
            if (cursor != max) {
                cursor++;
            }
            return cursor;
        }
        return cursor;
    }

    /**
     * Moves cursor on secondary axis, clamped to 0 and max.
     */
    public static int moveCursorSecondary(int cursor, int max) {
        if (!isInputActive()) {
            return cursor;
        }

        // Move selection back
        if (isKeyHeld(4)) {
            if (cursor != 0) {
                cursor--;
            }
            return cursor;
        }
        // Move selection forward
        if (isKeyHeld(8)) {
            if (cursor != max) {
                cursor++;
            }
            return cursor;
        }
        return cursor;
    }
}
