package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.TestContent.actor;
import static unnamed.TestContent.arithmetic;
import static unnamed.TestContent.bounds;
import static unnamed.TestContent.form;
import static unnamed.TestContent.handler;
import static unnamed.TestContent.handlerIf;
import static unnamed.TestContent.layer;
import static unnamed.TestContent.list;
import static unnamed.TestContent.nodeBase;
import static unnamed.TestContent.op;
import static unnamed.TestContent.setFlag;
import static unnamed.TestContent.value;

import android.opengl.GLES20;

import java.nio.Buffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

import project.zjsc3d.GameLauncher;

/**
 * Job 2: the form on top is stepped and drawn, with its images and text through the shipped shader programs; script
 * opcodes 33 (switch) and 34 (push, pop) change the forms.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w800dp-h480dp-land-mdpi", shadows = FormsTest.GlCalls.class)
public class FormsTest {

	/**
	 * Records the colours that the renderer clears the screen with (a form's fill) and the programs that draws use;
	 * a program's attribute or uniform is found only where its shader sources declare it.
	 */
	@Implements(GLES20.class)
	public static class GlCalls extends ShadowGLES20 {
		static final List<Integer> colors = new ArrayList<Integer>();
		static final Map<Integer, String> sources = new HashMap<Integer, String>(), programs = new HashMap<Integer, String>();
		static final List<String> drawn = new ArrayList<String>(), missing = new ArrayList<String>();
		static int program;

		@Implementation
		protected static void glClearColor(float red, float green, float blue, float alpha) {
			colors.add(Math.round(alpha * 255) << 24 | Math.round(red * 255) << 16 | Math.round(green * 255) << 8
					| Math.round(blue * 255));
		}

		@Implementation
		protected static void glShaderSource(int shader, String source) {
			sources.put(shader, source);
		}

		@Implementation
		protected static void glAttachShader(int program, int shader) {
			programs.put(program, programs.getOrDefault(program, "") + sources.get(shader));
		}

		@Implementation
		protected static int glGetAttribLocation(int program, String name) {
			return location(program, "attribute", name);
		}

		@Implementation
		protected static int glGetUniformLocation(int program, String name) {
			return location(program, "uniform", name);
		}

		static int location(int program, String kind, String name) {
			String source = programs.getOrDefault(program, "");
			int at = source.indexOf(" " + name + ";");
			if (at < 0 || !source.substring(source.lastIndexOf('\n', at) + 1).startsWith(kind + " ")) {
				missing.add(kind + " " + name);
				return -1;
			}
			return at;
		}

		@Implementation
		protected static void glUseProgram(int id) {
			program = id;
		}

		@Implementation
		protected static void glDrawElements(int mode, int count, int type, Buffer indices) {
			drawn.add(programs.get(program));
		}
	}

	static final int TITLE = 0xFF102030, GAME = 0xFF405060, PAUSE = 0xFF708090;

	@Test
	public void scriptsSwitchPushAndPopTheFormsThatAreSteppedAndDrawn() {
		GameRenderer renderer = GameLauncher.start();
		GameLauncher.untilRunning(renderer);
		TestContent.Level db = new TestContent.Level();
		db.numbers = new float[8];
		db.flags = new boolean[] { true };
		LevelData level = db.load();
		// title counts its steps in number 0 and switches to game at 3; its end handler sets number 6
		TestContent title = form("title", TITLE, actor("title", null, handler(list(arithmetic(6, 0, value(1)))),
				handler(list(arithmetic(0, 1, value(1)))), handlerIf(-1, 0, 3, list(op(33).b(0).s(1)))));
		// game: its start handler sets number 3; it counts in number 1 and pushes pause once, at 2
		TestContent game = form("game", GAME, actor("game", handler(list(arithmetic(3, 0, value(1)))), null,
				handler(list(arithmetic(1, 1, value(1)))),
				handlerIf(0, 1, 2, list(setFlag(0, false), op(34).b(0).s(2)))));
		// pause counts in number 2 and pops itself at 5
		TestContent pause = form("pause", PAUSE, actor("pause", null, null, handler(list(arithmetic(2, 1, value(1)))),
				handlerIf(-1, 2, 5, list(op(34).b(1).s(0)))));
		TestContent.loadForms(TestContent.forms(0, title, game, pause));
		assertEquals("title", GameLauncher.topForm());
		GlCalls.colors.clear();

		for (int frames = 0; level.getScale(1) < 12 && frames < 200; frames++) {
			renderer.onDrawFrame(null);
		}

		FormManager forms = FormManager.getInstance();
		assertEquals("game", GameLauncher.topForm());
		assertEquals(1, forms.formStack.size());
		assertEquals("title", forms.previousForm.getLabel());
		assertEquals(3, (int) level.getScale(0));
		assertEquals(1, (int) level.getScale(6));
		assertEquals(1, (int) level.getScale(3));
		// pause was stepped above game until it popped itself
		assertEquals(5, (int) level.getScale(2));
		List<Integer> drawn = GlCalls.colors;
		assertTrue(drawn.contains(TITLE));
		int pauseDrawn = drawn.indexOf(PAUSE);
		assertTrue(pauseDrawn > 0 && drawn.get(pauseDrawn - 1) == GAME);
		assertEquals(GAME, (int) drawn.get(drawn.size() - 1));
	}

	@Test
	public void aSwitchLeavesOnlyTheNewFormAndAMagentaFillIsNoFill() {
		GameRenderer renderer = GameLauncher.start();
		GameLauncher.untilRunning(renderer);
		TestContent.Level db = new TestContent.Level();
		db.numbers = new float[2];
		db.flags = new boolean[] { true };
		LevelData level = db.load();
		// map (no fill) pushes the menu once; the menu counts in number 0 and switches to map at 2
		TestContent map = form("map", 0x80FF00FF, actor("map", null, null,
				handlerIf(0, -1, 0, list(setFlag(0, false), op(34).b(0).s(1)))));
		TestContent menu = form("menu", GAME, actor("menu", null, null, handler(list(arithmetic(0, 1, value(1)))),
				handlerIf(-1, 0, 2, list(op(33).b(0).s(0)))));
		TestContent.loadForms(TestContent.forms(0, map, menu));
		GlCalls.colors.clear();

		for (int frames = 0; !"map".equals(GameLauncher.topForm()) || level.getScale(0) < 2; frames++) {
			assertTrue(frames < 100);
			renderer.onDrawFrame(null);
		}
		renderer.onDrawFrame(null);

		assertEquals(1, FormManager.getInstance().formStack.size());
		assertEquals(2, (int) level.getScale(0));
		assertTrue(GlCalls.colors.contains(GAME));
		assertTrue(!GlCalls.colors.contains(0x80FF00FF));
	}

	@Test
	public void aFormDrawsAnImageAndATextLabelThroughTheShippedPrograms() {
		GameRenderer renderer = GameLauncher.start();
		GameLauncher.untilRunning(renderer);
		TestContent.Level db = new TestContent.Level();
		db.images = new String[] { "box" };
		db.labels = new String[] { "Go" };
		db.load();
		// an image (2: mode 0, image 0, 40x40) and a text label (32: colour, flags, no clip, built-in font 1, text 0)
		TestContent image = new TestContent().b(2).add(nodeBase("image", 100, 100, null, null), bounds(0, 0, 40, 40))
				.b(0).s(0).i(40).i(40).i(0).i(0);
		TestContent text = new TestContent().b(32).add(nodeBase("text", 200, 100, null, null), bounds(0, 0, 80, 20))
				.i(0xFFFFFFFF).i(0).bool(false).i(1).i(0).i(0).bool(false).i(0);
		TestContent.loadForms(TestContent.forms(0, form("hud", GAME, null, layer("hud", image, text))));
		GlCalls.drawn.clear();

		for (int frames = 0; frames < 3; frames++) {
			renderer.onDrawFrame(null);
		}

		assertEquals("[]", GlCalls.missing.toString());
		assertTrue(GlCalls.drawn.toString(), GlCalls.drawn.size() >= 2);
		for (String program : GlCalls.drawn) {
			assertTrue(program, program.contains("texture2D(image, "));
		}
	}
}
