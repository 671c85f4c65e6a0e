package unnamed;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes the start data into src/main/assets with the engine's ByteWriter, in the order that
 * Config.init/ViewSettings, FormManager and LevelData.load read: the view settings, one empty form
 * an empty level and the shader programs. Run once from the project root:
 * java -cp target/classes:target/test-classes unnamed.StartDataWriter
 */
public class StartDataWriter {

	public static void main(String[] args) throws IOException {
		ByteWriter world = new ByteWriter();
		// ViewSettings: originX, originY, design width, design height, step (ms per frame)
		world.writeShort(0);
		world.writeShort(0);
		world.writeShort(800);
		world.writeShort(480);
		// 33 ms per step is about 30 steps a second (1000 / 33 ≈ 30).
		world.writeShort(33);
		// FormManager: one form (label, flags, fill colour, no layers, no script), then the start form
		world.writeShort(1);
		world.writeRawBytes("empty".getBytes("UTF-8"));
		world.writeIntValue(0);
		// The fill colour 0xFF000000 has alpha FF: opaque black.
		world.writeIntValue(0xFF000000);
		world.writeShort(0);
		// No script (byte 0); the short after it selects form 0, the only one, as the start form.
		world.writeByte(0);
		world.writeShort(0);
		write("world.bin", world);

		ByteWriter db = new ByteWriter();
		// header: float, boolean, int-chunk and boolean-chunk variables, their initial values, timers
		for (int i = 0; i < 7; i++) {
			// Seven zero ints: no variables of any kind, no initial values and no timers.
			db.writeIntValue(0);
		}
		db.writeShort(0); // objects
		for (int i = 0; i < 5; i++) {
			db.writeIntValue(0); // images, labels, animations, fonts, resource paths
		}
		db.writeShort(0); // tile maps
		db.writeIntValue(0); // text keys
		db.writeIntValue(0); // page keys
		db.writeShort(0); // shared actor definitions
		db.writeIntValue(0); // triggers
		db.writeIntValue(0); // skeletons
		for (int i = 0; i < 6; i++) {
			db.writeIntValue(0); // scripts, timer, counter, string, flag and table variables
		}
		for (int i = 0; i < 5; i++) {
			db.writeShort(0); // sprites, sprite grids, action lists, action grids, effects
		}
		db.writeBoolean(false); // no GameConfig
		// The false written just before means no GameConfig block follows, so the shapes count
		// comes straight after it.
		db.writeShort(0); // shapes
		db.writeShort(0); // registry entries
		write("db.bin", db);

		// the program that the colour batchers (ShapeRenderer, ParticleEmitterRenderer) load at start
		writeShader("PositionColor", "\"vertexPosition\" \"vertexColor\"", "\"WorldViewProjectionMatrix\"",
				"attribute vec4 vertexPosition;\nattribute vec4 vertexColor;\nuniform mat4 WorldViewProjectionMatrix;\n"
						+ "varying vec4 color;\nvoid main() {\n\tgl_Position = WorldViewProjectionMatrix * vertexPosition;\n"
						+ "\tcolor = vertexColor;\n}\n",
				"precision mediump float;\nvarying vec4 color;\nvoid main() {\n\tgl_FragColor = color;\n}\n");

		// the textured programs, loaded at the first textured draw (VertexFormat): T takes the frame's region
		// (TexOffset: x, y, width, height), ColorTexture the vertex colour; the C programs draw the ETC1 images
		// whose stored height holds the colour over the alpha, so a texture coordinate's v is halved
		writeTextured("PositionTexture", false, false);
		writeTextured("PositionTextureT", false, true);
		writeTextured("PositionColorTexture", true, false);
	}

	/** The program under name, and the C program under name + "C". */
	static void writeTextured(String name, boolean color, boolean region) throws IOException {
		String attributes = "\"vertexPosition\" \"texPosition\"" + (color ? " \"vertexColor\"" : "");
		String uniforms = "\"WorldViewProjectionMatrix\"" + (region ? " \"TexOffset\"" : "");
		// With a region, TexOffset (x, y, w, h) maps texPosition into the frame: (0.5, 0, 0.25,
		// 0.5) sends (1, 1) to (0.75, 0.5).
		String vertex = "attribute vec4 vertexPosition;\nattribute vec2 texPosition;\n"
				+ (color ? "attribute vec4 vertexColor;\nvarying vec4 color;\n" : "")
				+ "uniform mat4 WorldViewProjectionMatrix;\n" + (region ? "uniform vec4 TexOffset;\n" : "")
				+ "varying vec2 uv;\nvoid main() {\n\tgl_Position = WorldViewProjectionMatrix * vertexPosition;\n"
				+ (region ? "\tuv = TexOffset.xy + texPosition * TexOffset.zw;\n" : "\tuv = texPosition;\n")
				+ (color ? "\tcolor = vertexColor;\n" : "") + "}\n";
		// The fragment's only % is its %s, so String.format only fills in the colour expression.
		String fragment = "precision mediump float;\nuniform sampler2D image;\nvarying vec2 uv;\n"
				+ (color ? "varying vec4 color;\n" : "") + "void main() {\n\tgl_FragColor = %s"
				+ (color ? " * color" : "") + ";\n}\n";
		writeShader(name, attributes, uniforms, vertex, String.format(fragment, "texture2D(image, uv)"));
		// A C image's upper half holds the colour and its lower half the alpha, read from green: v
		// = 1 samples the colour at 0.5 and the alpha at 1.0.
		writeShader(name + "C", attributes, uniforms, vertex, String.format(fragment,
				"vec4(texture2D(image, vec2(uv.x, uv.y * 0.5)).rgb, texture2D(image, vec2(uv.x, uv.y * 0.5 + 0.5)).g)"));
	}

	/**
	 * A BinaryConfig: "CFG", the rest of the 11-byte header, the key table (one-byte indexes), then
	 * one string record (type 6) per key; the sources in Base64, as ShaderProgram reads them.
	 */
	static void writeShader(String name, String attributes, String uniforms, String vertex, String fragment)
			throws IOException {
		String[] keys = { "vertexshader", "fragmentshader", "attribute", "uniform" };
		String[] values = { new String(Base64.encode(vertex.getBytes("UTF-8"))),
				new String(Base64.encode(fragment.getBytes("UTF-8"))), attributes, uniforms };
		ByteWriter cfg = new ByteWriter();
		// "CFG" and eight zero bytes make the 11-byte header.
		cfg.writeRawBytesChecked("CFG".getBytes("UTF-8"));
		cfg.writeRawBytesChecked(new byte[8]);
		cfg.writeIntValue(keys.length);
		cfg.writeByte(1);
		for (int i = 0; i < keys.length; i++) {
			// A key's length is one byte, so keys must stay under 256 bytes; these are ASCII, so
			// length() is their byte count.
			cfg.writeByte(keys[i].length());
			cfg.writeRawBytesChecked(keys[i].getBytes("UTF-8"));
		}
		for (int i = 0; i < keys.length; i++) {
			cfg.writeByte(1);
			cfg.writeByte(i);
			cfg.writeByte(6);
			// The length is the char count; it equals the byte count because the Base64 text and
			// the quoted name lists are ASCII.
			cfg.writeShort(values[i].length());
			cfg.writeRawBytesChecked(values[i].getBytes("UTF-8"));
		}
		write(name + ".cfg", cfg);
	}

	static void write(String name, ByteWriter writer) throws IOException {
		// The path is relative, so it only reaches the assets folder when run from the project
		// root.
		FileOutputStream out = new FileOutputStream("src/main/assets/" + name);
		out.write(writer.toByteArray());
		out.close();
	}
}
