/*
 * Checks the static key queue: each test clears its shared fields, feeds events through
 * handleKeyEvent, steps with advanceFrame and reads isKeyHeld and wrapCursorVertical.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/** The key queue that the game view feeds: a press is seen for one frame, then the cursor moves. */
public class KeyInputTest {

    @Before
    public void clearKeys() {
        // These fields are static and outlive a test, so without this reset one test's press would
        // show in the next.
        KeyInput.lastKey = 0;
        KeyInput.heldKey = 0;
        KeyInput.sequenceLength = 0;
        KeyInput.historyLength = 0;
        GlobalConfig.setVisible(true);
    }

    @Test
    public void pressIsHeldForOneFrameAndMovesTheMenuCursor() {
        assertTrue(KeyInput.handleKeyEvent((byte) 2, 1));
        KeyInput.advanceFrame();
        assertTrue(KeyInput.isKeyHeld(2));
        // With key 2 held the cursor moves down one: 0 becomes 1, and 3 of 3 wraps to 0.
        assertEquals(1, KeyInput.wrapCursorVertical(0, 3));
        assertEquals(0, KeyInput.wrapCursorVertical(3, 3));

        // An event with 2 ends the hold, so after the next frame the cursor stays at 0.
        KeyInput.handleKeyEvent((byte) 2, 2);
        KeyInput.advanceFrame();
        assertFalse(KeyInput.isKeyHeld(2));
        assertEquals(0, KeyInput.wrapCursorVertical(0, 3));
    }

    @Test
    public void hiddenViewTakesNoKeysAndZeroIsNoKey() {
        assertFalse(KeyInput.handleKeyEvent((byte) 0, 1));
        KeyInput.handleKeyEvent((byte) 16, 1);
        KeyInput.advanceFrame();
        // Hiding the view after the press is enough for isKeyHeld to report key 16 as not held.
        GlobalConfig.setVisible(false);
        assertFalse(KeyInput.isKeyHeld(16));
    }
}
