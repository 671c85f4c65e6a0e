/*
 * Batches textured quads into one float array and draws them as a single mesh. Each add transforms
 * its four corners by the renderer's current matrix on the CPU and appends them. flush uploads the
 * filled part through vertices, draws the mesh and empties the batch, and setMaterial flushes
 * before a texture change so queued quads draw with the image they were added under.
 */
package unnamed;

public class QuadBatch2 extends Updatable {
	/**
	 * Scratch vectors shared by every batch; each add overwrites them before use, so they hold
	 * nothing between calls.
	 */
	public static Vector3f tempA;
	public static Vector3f tempB;
	public static Vector3f tempC;
	public static Vector3f tempD;
	Mesh mesh;
	private float[] vertexData;
	private int count;
	public Renderer renderer;
	private AudioSource vertices;

	static {
		tempA = new Vector3f();
		tempB = new Vector3f();
		tempC = new Vector3f();
		tempD = new Vector3f();
	}

	public QuadBatch2(Renderer renderer) {
		count = 0;
		this.renderer = renderer;
		vertices = AudioSource.getSource(1000);
		// 24000 floats hold 1000 quads at 24 floats each, four vertices of six.
		vertexData = new float[24000];
		mesh = new Mesh((byte) 1, vertices, null);
		mesh.setTransform(new Matrix4());
	}

	@Override
	public void flush() {
		if (count != 0) {
			vertices.fill(vertexData, 0, count);
			renderer.drawMesh(mesh);
			count = 0;
		}
	}

	// each vertex takes six floats: transformed x, y, z, the color, then u and v
	public void addQuad(float x0, float y0, float z0, float u0, float v0, float x1, float y1, float z1, float u1,
			float v1, float x2, float y2, float z2, float u2, float v2, float x3, float y3, float z3, float u3,
			float v3, float color) {
		// Every quad adds exactly 24 floats and 24000 is a multiple of 24, so count equals the
		// length after exactly 1000 quads and this check catches the full buffer.
		if (count == vertexData.length) {
			flush();
		}
		// Points are baked through the current matrix here, so quads added under different
		// matrices can share one draw.
		Matrix4 matrix = renderer.getCurrentMatrix();
		tempA.set(x0, y0, z0);
		matrix.transformPointInPlace(tempA);
		tempB.set(x1, y1, z1);
		matrix.transformPointInPlace(tempB);
		tempC.set(x2, y2, z2);
		matrix.transformPointInPlace(tempC);
		tempD.set(x3, y3, z3);
		matrix.transformPointInPlace(tempD);
		vertexData[count++] = tempA.x;
		vertexData[count++] = tempA.y;
		vertexData[count++] = tempA.z;
		vertexData[count++] = color;
		vertexData[count++] = u0;
		vertexData[count++] = v0;
		vertexData[count++] = tempB.x;
		vertexData[count++] = tempB.y;
		vertexData[count++] = tempB.z;
		vertexData[count++] = color;
		vertexData[count++] = u1;
		vertexData[count++] = v1;
		vertexData[count++] = tempC.x;
		vertexData[count++] = tempC.y;
		vertexData[count++] = tempC.z;
		vertexData[count++] = color;
		vertexData[count++] = u2;
		vertexData[count++] = v2;
		vertexData[count++] = tempD.x;
		vertexData[count++] = tempD.y;
		vertexData[count++] = tempD.z;
		vertexData[count++] = color;
		vertexData[count++] = u3;
		vertexData[count++] = v3;
	}

	/**
	 * A different material with the same non-null image keeps batching, while a new image or a
	 * null image flushes first; the material and vertex format are set again on every call.
	 */
	public void setMaterial(Material material) {
		if (mesh.getMaterial() == null) {
			mesh.setMaterial(material);
		} else if (mesh.getMaterial() != material) {
			SpriteEntry2 texture2 = material.getImageData();
			SpriteEntry2 currentTexture = mesh.getMaterial().getImageData();
			if (texture2 != currentTexture || material.getImageData() == null)
				flush();
		}
		mesh.setMaterial(material);
		mesh.setSprite(VertexFormat.ofPositionColorTexture(material));
	}

	public void addQuadTextured(Material material, float x0, float z0, float u0, float v0, float x1, float z1,
			float u1, float v1, float x2, float z2, float u2, float v2, float x3, float z3, float u3, float v3,
			float color) {
		setMaterial(material);
		if (count == vertexData.length) {
			flush();
		}
		Matrix4 matrix = renderer.getCurrentMatrix();
		// The y inputs are fixed at 0 before transforming, and y is stored as 0 whatever the
		// matrix produces.
		tempA.set(x0, 0, z0);
		matrix.transformPointInPlace(tempA);
		tempB.set(x1, 0, z1);
		matrix.transformPointInPlace(tempB);
		tempC.set(x2, 0, z2);
		matrix.transformPointInPlace(tempC);
		tempD.set(x3, 0, z3);
		matrix.transformPointInPlace(tempD);
		vertexData[count++] = tempA.x;
		vertexData[count++] = 0;
		vertexData[count++] = tempA.z;
		vertexData[count++] = color;
		vertexData[count++] = u0;
		vertexData[count++] = v0;
		// Corners are written in the order 0, 3, 2, 1, the reverse of addQuad.
		vertexData[count++] = tempD.x;
		vertexData[count++] = 0;
		vertexData[count++] = tempD.z;
		vertexData[count++] = color;
		vertexData[count++] = u3;
		vertexData[count++] = v3;
		vertexData[count++] = tempC.x;
		vertexData[count++] = 0;
		vertexData[count++] = tempC.z;
		vertexData[count++] = color;
		vertexData[count++] = u2;
		vertexData[count++] = v2;
		vertexData[count++] = tempB.x;
		vertexData[count++] = 0;
		vertexData[count++] = tempB.z;
		vertexData[count++] = color;
		vertexData[count++] = u1;
		vertexData[count++] = v1;
	}

	public void setVisible(boolean visible) {
		mesh.active = visible;
	}
}
