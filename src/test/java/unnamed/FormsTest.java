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
import java.nio.FloatBuffer;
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
		/**
		 * These lists are static and shared across tests; each test clears the lists it reads
		 * before drawing.
		 */
		static final List<Integer> colors = new ArrayList<Integer>();
		static final Map<Integer, String> sources = new HashMap<Integer, String>(), programs = new HashMap<Integer, String>();
		static final List<String> drawn = new ArrayList<String>(), missing = new ArrayList<String>();
		/** Float uploads since the last draw; the triangles' and lines' vertices drawn, as x, y pairs. */
		static final List<float[]> uploads = new ArrayList<float[]>(), triangles = new ArrayList<float[]>(),
				lines = new ArrayList<float[]>();
		static int program;

		@Implementation
		protected static void glClearColor(float red, float green, float blue, float alpha) {
			// The colour is packed as ARGB bytes: glClearColor(1, 0, 0, 1) gives 0xFFFF0000, to
			// match the constants below.
			colors.add(Math.round(alpha * 255) << 24 | Math.round(red * 255) << 16 | Math.round(green * 255) << 8
					| Math.round(blue * 255));
		}

		@Implementation
		protected static void glShaderSource(int shader, String source) {
			sources.put(shader, source);
		}

		@Implementation
		protected static void glAttachShader(int program, int shader) {
			// A program's text is the concatenation of its attached shaders' sources, in the order
			// they are attached.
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
			// A declaration must read " name;", so a name that appears only inside an expression
			// is not found.
			int at = source.indexOf(" " + name + ";");
			// The line holding the name must begin with the kind; lastIndexOf + 1 gives that
			// line's start, which is 0 on the first line.
			if (at < 0 || !source.substring(source.lastIndexOf('\n', at) + 1).startsWith(kind + " ")) {
				missing.add(kind + " " + name);
				return -1;
			}
			// The offset serves as the location: it is never -1, and it differs between names in
			// one program.
			return at;
		}

		@Implementation
		protected static void glUseProgram(int id) {
			program = id;
		}

		@Implementation
		protected static void glDrawElements(int mode, int count, int type, Buffer indices) {
			// This records the source of the program in use, which the test then checks for
			// texture sampling.
			drawn.add(programs.get(program));
		}

		@Implementation
		protected static void glBufferData(int target, int size, Buffer data, int usage) {
			if (data instanceof FloatBuffer) {
				// size is in bytes, 4 per float; duplicate() reads the data without moving the
				// renderer's buffer position.
				float[] values = new float[size / 4];
				((FloatBuffer) data).duplicate().get(values);
				uploads.add(values);
			}
		}

		/**
		 * Splits the positions into primitives: of the two uploads (the batch's whole storage), the shorter, with 3
		 * floats a vertex (x, 0, y) against the colours' 4.
		 */
		@Implementation
		protected static void glDrawArrays(int mode, int first, int count) {
			// Triangles take 3 vertices each, and every other mode (the lines here) takes 2.
			int size = mode == GLES20.GL_TRIANGLES ? 3 : 2;
			// This expects exactly two uploads since the last draw: 6 vertices give 18 position
			// floats against 24 colour floats.
			float[] values = uploads.get(0).length < uploads.get(1).length ? uploads.get(0) : uploads.get(1);
			for (int at = first; at + size <= first + count; at += size) {
				float[] primitive = new float[size * 2];
				for (int vertex = 0; vertex < size; vertex++) {
					// Each vertex is stored as (x, 0, y), so x is at offset 0 and y at offset 2.
					primitive[vertex * 2] = values[(at + vertex) * 3];
					primitive[vertex * 2 + 1] = values[(at + vertex) * 3 + 2];
				}
				(size == 3 ? triangles : lines).add(primitive);
			}
			// Cleared so that the next draw splits only its own uploads.
			uploads.clear();
		}
	}

	/**
	 * The bounds (left, top, right, bottom) of the drawn primitives that lie in the box, or "none"; a triangle that
	 * turns the other way than the renderer's rectangles would be culled, and counts as not drawn.
	 */
	static String drawnIn(List<float[]> primitives, int x, int y, int width, int height) {
		// If nothing matches, left stays greater than right, which gives "none".
		float left = Float.MAX_VALUE, top = Float.MAX_VALUE, right = -Float.MAX_VALUE, bottom = -Float.MAX_VALUE;
		next: for (float[] p : primitives) {
			for (int i = 0; i < p.length; i += 2) {
				// Half a unit of slack on every side; one vertex outside the box drops the whole
				// primitive.
				if (p[i] < x - 0.5F || p[i] > x + width + 0.5F || p[i + 1] < y - 0.5F || p[i + 1] > y + height + 0.5F) {
					continue next;
				}
			}
			// This is the cross product of the first two edges: (0,0), (10,0), (0,10) gives 10*10
			// - 0*0 = 100 >= 0 and is skipped, as is a degenerate triangle at 0.
			if (p.length == 6 && (p[2] - p[0]) * (p[5] - p[1]) - (p[3] - p[1]) * (p[4] - p[0]) >= 0) {
				continue;
			}
			for (int i = 0; i < p.length; i += 2) {
				left = Math.min(left, p[i]);
				right = Math.max(right, p[i]);
				top = Math.min(top, p[i + 1]);
				bottom = Math.max(bottom, p[i + 1]);
			}
		}
		return left > right ? "none" : Math.round(left) + "," + Math.round(top) + "," + Math.round(right) + ","
				+ Math.round(bottom);
	}

	/**
	 * Opaque ARGB fills, compared against the packed clear colours.
	 */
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
		// Cleared after loading, so only the clears of the frames below are looked at.
		GlCalls.colors.clear();

		// The loop stops once game has counted to 12, with a 200-frame limit.
		for (int frames = 0; level.getScale(1) < 12 && frames < 200; frames++) {
			renderer.onDrawFrame(null);
		}

		FormManager forms = FormManager.getInstance();
		assertEquals("game", GameLauncher.topForm());
		// The switch replaced title rather than stacking on it, so once pause pops itself only
		// game is left.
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
		// Pause is cleared right after game, so both are drawn in one frame, with pause above
		// game.
		assertTrue(pauseDrawn > 0 && drawn.get(pauseDrawn - 1) == GAME);
		// The last frame drew game alone, after pause had popped itself.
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

		// The assert stops a loop that never returns to map; the menu must also have counted to 2.
		for (int frames = 0; !"map".equals(GameLauncher.topForm()) || level.getScale(0) < 2; frames++) {
			assertTrue(frames < 100);
			renderer.onDrawFrame(null);
		}
		// One more frame draws map after the switch, so its fill would have been cleared by now.
		renderer.onDrawFrame(null);

		assertEquals(1, FormManager.getInstance().formStack.size());
		assertEquals(2, (int) level.getScale(0));
		assertTrue(GlCalls.colors.contains(GAME));
		// The magenta fill, half-transparent here, is never cleared with, so it counts as no fill.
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

		// Every attribute and uniform the renderer asked for is declared in the shipped shader
		// sources.
		assertEquals("[]", GlCalls.missing.toString());
		assertTrue(GlCalls.drawn.toString(), GlCalls.drawn.size() >= 2);
		for (String program : GlCalls.drawn) {
			// Both the image and the text draw through a program that samples a texture.
			assertTrue(program, program.contains("texture2D(image, "));
		}
	}

	@Test
	public void filledAndOutlinedEllipsesAndRoundedRectanglesDrawOnTheirBoxes() {
		GameRenderer renderer = GameLauncher.start();
		GameLauncher.untilRunning(renderer);
		new TestContent.Level().load();
		// ellipses (5: fill colour, start angle 0, arc 360, filled, border colour, hollow, radii); magenta is no border
		TestContent filledEllipse = ellipse("filled", 100, 60, 40, true, 0xFFFF00FF);
		TestContent outlinedEllipse = ellipse("outlined", 200, 60, 40, false, 0xFFFF00FF);
		TestContent shadedEllipse = ellipse("shaded", 300, 60, 40, false, 0xFF0000FF);
		// rounded rectangles (34: colour, filled, corner sizes 20x10)
		TestContent filledBox = roundedBox("box", 100, true), outlinedBox = roundedBox("frame", 300, false);
		TestContent.loadForms(TestContent.forms(0, form("shapes", GAME, null,
				layer("shapes", filledEllipse, outlinedEllipse, shadedEllipse, filledBox, outlinedBox))));
		GlCalls.triangles.clear();
		GlCalls.lines.clear();

		for (int frames = 0; frames < 3; frames++) {
			renderer.onDrawFrame(null);
		}

		List<float[]> triangles = GlCalls.triangles, lines = GlCalls.lines;
		// The ellipse box is 60x40 at (100, 100), so it spans 100,100 to 160,140.
		assertEquals("100,100,160,140", drawnIn(triangles, 100, 100, 60, 40));
		assertEquals("none", drawnIn(lines, 100, 100, 60, 40));
		assertEquals("200,100,260,140", drawnIn(lines, 200, 100, 60, 40));
		assertEquals("none", drawnIn(triangles, 200, 100, 60, 40));
		assertEquals("300,100,360,140", drawnIn(triangles, 300, 100, 60, 40));
		// The rounded box is 80x40 at (100, 300), so it spans 100,300 to 180,340.
		assertEquals("100,300,180,340", drawnIn(triangles, 100, 300, 80, 40));
		assertEquals("none", drawnIn(lines, 100, 300, 80, 40));
		assertEquals("300,300,380,340", drawnIn(lines, 300, 300, 80, 40));
		assertEquals("none", drawnIn(triangles, 300, 300, 80, 40));
	}

	static TestContent ellipse(String label, int x, int width, int height, boolean filled, int border) {
		return new TestContent().b(5).add(nodeBase(label, x, 100, null, null), bounds(0, 0, width, height))
				.i(0xFFFFFF00).i(0).i(360).bool(filled).i(border).bool(false).f(0).f(0);
	}

	static TestContent roundedBox(String label, int x, boolean filled) {
		return new TestContent().b(34).add(nodeBase(label, x, 300, null, null), bounds(0, 0, 80, 40)).i(0xFF00FF00)
				.bool(filled).i(20).i(10);
	}

	/** A text wrapped at a space keeps the letter before it, and the same text also draws as a ticker. */
	@Test
	public void aTextLabelWrapsWithEveryLetterAndItsTextAlsoScrolls() {
		GameRenderer renderer = TestContent.startWithLevel(0, "Some text");
		// text labels (32) of text 0 in built-in font 1 (each character 1 wide under Robolectric), clipped: a ticker,
		// 40 wide, then the text wrapped in 4
		TestContent ticker = new TestContent().b(32).add(nodeBase("ticker", 100, 100, null, null), bounds(0, 0, 40, 20))
				.i(0xFFFFFFFF).i(0).bool(true).i(1).i(0).i(0).bool(true).i(0);
		TestContent wrapped = new TestContent().b(32).add(nodeBase("wrapped", 200, 100, null, null), bounds(0, 0, 4, 80))
				.i(0xFFFFFFFF).i(0).bool(true).i(1).i(0).i(0).bool(false).i(0);
		TestContent.loadForms(TestContent.forms(0, form("hud", GAME, null, layer("hud", ticker, wrapped))));

		for (int frames = 0; frames < 3; frames++) {
			renderer.onDrawFrame(null);
		}

		StringBuilder lines = new StringBuilder();
		// The layout is cached in the font under its text; each line is an array of characters.
		for (short[] line : FontRenderer.fontOf(1).getCachedLayout("Some text").glyphs) {
			for (short c : line) {
				lines.append((char) c);
			}
			lines.append('|');
		}
		// Nine characters, each 1 wide, in a width of 4 give three lines of three.
		assertEquals("Som|e t|ext|", lines.toString());
	}
}
