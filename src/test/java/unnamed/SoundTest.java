package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static unnamed.TestContent.actor;
import static unnamed.TestContent.form;
import static unnamed.TestContent.forms;
import static unnamed.TestContent.handler;
import static unnamed.TestContent.list;
import static unnamed.TestContent.op;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import project.zjsc3d.GameLauncher;

/**
 * Job 5: a form script plays a music track (MediaPlayer) and an effect (SoundPool) through AudioPlayer; the
 * activity's pause stops the track, its resume restarts it. The level names the files of src/test/assets/sound;
 * Robolectric's MediaPlayer and SoundPool stand in for the device.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class SoundTest {

	static final int MUSIC = 0, HIT = 1;

	@Before
	public void anyFileIsAMinuteLong() {
		// Robolectric's MediaPlayer needs media info for every data source. Here each source is a
		// 60000 ms track that prepares with no delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
	}

	/** Starts the game on a level with the two sounds and a form whose start handler runs the actions. */
	static LevelData startWith(TestContent... actions) {
		GameLauncher.untilRunning(GameLauncher.start());
		TestContent.Level db = new TestContent.Level();
		// Flag 0, the track's end flag, starts true; starting the track clears it, as checked
		// below.
		db.flags = new boolean[] { true };
		db.sounds = new String[] { "sound/music.ogg", "sound/hit.wav" };
		LevelData level = db.load();
		TestContent.loadForms(forms(0, form("race", 0xFF000000, actor("race", handler(list(actions)), null))));
		return level;
	}

	/** ToggleAction2 (6): mode 0 music, 1 effects, 2 both. */
	static TestContent toggle(int mode, boolean on) {
		return op(6).b(mode).bool(on);
	}

	/** PlayMusicAction (1057): the track, looping, at 80%, its end flag 0. */
	static TestContent playMusic() {
		return op(1057).s(MUSIC).bool(true).s(80).s(0);
	}

	/** PlaySoundAction2 (4): the effect, once. */
	static TestContent playEffect() {
		return op(4).s(HIT);
	}

	/** Reads an action and runs it as a script list does. */
	static void run(LevelData level, TestContent action) {
		Action.readAction(action.reader()).execute(level, null, new ScriptContext());
	}

	@Test
	public void scriptPlaysMusicAndAnEffectThatPauseStopsAndResumeRestarts() throws InterruptedException {
		// The music switch is turned on before the track is played, since each player is gated by
		// its own switch.
		LevelData level = startWith(toggle(0, true), playMusic(), playEffect());
		MusicPlayer music = (MusicPlayer) level.resources[MUSIC];
		SoundEffect hit = (SoundEffect) level.resources[HIT];
		assertTrue(music.isPlaying());
		assertFalse(level.boolValues[0]);
		// Robolectric's SoundPool numbers each stream 1
		assertEquals(1, hit.streamId);

		GameLauncher.activity.pause();
		assertFalse(music.isPlaying());
		GameLauncher.activity.resume();
		// a second after the last frame it drew, the renderer lifts its pause; its next frame resumes the audio
		Thread.sleep(1100);
		GameView2.renderer.onDrawFrame(null);
		// The first frame only lifts the pause; the track plays again from the second.
		assertFalse(music.isPlaying());
		GameView2.renderer.onDrawFrame(null);
		assertTrue(music.isPlaying());
	}

	@Test
	public void eachSwitchGatesItsOwnPlayerAndResumeRestartsOnlyWhatPlayed() {
		// music on, effects off: the track plays, the effect doesn't
		LevelData level = startWith(toggle(0, true), toggle(1, false), playMusic(), playEffect());
		MusicPlayer music = (MusicPlayer) level.resources[MUSIC];
		assertTrue(music.isPlaying());
		// A stream id of 0 shows that, with effects off, the effect never reached the SoundPool.
		assertEquals(0, ((SoundEffect) level.resources[HIT]).streamId);

		// ResetAction3 (44) pauses the audio, ResetSoundCommand (45) resumes it
		run(level, op(44));
		assertFalse(music.isPlaying());
		run(level, op(45));
		assertTrue(music.isPlaying());
		// turning music off stops the track; a resume leaves it stopped
		run(level, toggle(0, false));
		assertFalse(music.isPlaying());
		// After music is turned off, pause and resume leave the track stopped: resume restarts
		// only what was playing.
		run(level, op(44));
		run(level, op(45));
		assertFalse(music.isPlaying());
	}

	@Test
	public void aSoundFileThatTheApkLacksFailsTheLevelLoad() {
		GameLauncher.untilRunning(GameLauncher.start());
		TestContent.Level db = new TestContent.Level();
		db.sounds = new String[] { "sound/missing.wav" };
		try {
			db.load();
			fail();
		} catch (ScriptError e) {
			// Only the start of the message is checked, so text may follow the file name.
			assertTrue(e.getMessage().startsWith("Error loading audio file: sound/missing.wav"));
		}
	}
}
