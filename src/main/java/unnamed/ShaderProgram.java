package unnamed;

/**
 * Links a program from a name.cfg file that holds the shader sources plus the attribute and
 * uniform names.
 */
public class ShaderProgram extends Asset {
    public static IntSequence statusBuffer = GlRenderer.getBuffer(1);
    public int programId;
    public RenderCommands2 gl;

    public ShaderProgram(String name, RenderCommands2 gl) {
        super(name);
        this.gl = gl;
        BinaryConfig cfg = new BinaryConfig(new StringBuilder(String.valueOf(name)).append(".cfg").toString());
        linkProgram(new String(Base64.decode(cfg.getString("vertexshader"))), new String(Base64.decode(cfg.getString("fragmentshader"))));
        String[] attributeName = cfg.getStringArray("attribute");
        String[] uniformName = cfg.getStringArray("uniform");
        // Names that fail to resolve to -1 are logged and skipped, so later lookups of them find
        // nothing.
        for (int j = 0; j < uniformName.length; j++) {
            UniformLocation uniform = new UniformLocation(uniformName[j], this.programId);
            if (uniform.location != -1) {
                addBehavior(uniform);
            } else {
                Logger2.log(new StringBuilder("add uniform error:").append(uniform.name).append(" ").append(uniform.location).toString());
            }
        }
        int i = 0;
        while (i < attributeName.length) {
            ItemEntry item = new ItemEntry(attributeName[i], this.programId);
            if (item.itemCount != -1) {
                addEffect(item);
            } else {
                Logger2.log(new StringBuilder("add attribute error:").append(item.name).append(" ").append(item.itemCount).toString());
            }
            i++;
        }
    }

    int compileShader(int type, String shaderCode) {
        int shader = this.gl.getValue(type);
        this.gl.setName(shader, shaderCode);
        this.gl.select(shader);
        statusBuffer.reset();
        // 35713 is the GL compile status query; a zero result means the compile failed.
        this.gl.setShape(shader, 35713, statusBuffer);
        System.out.println(new StringBuilder(String.valueOf(statusBuffer.get(0))).append(" ").append(0).append(" ").append(1).toString());
        if (statusBuffer.get(0) == 0) {
            Logger2.log(new StringBuilder("!!!! getShader error: ").append(this.gl.getName(shader)).toString());
            // A failed shader's handle is still returned after stop and still attached in
            // linkProgram.
            this.gl.stop(shader);
        }
        return shader;
    }

    public void linkProgram(String vertexShaderCode, String fragmentShaderCode) {
        // The program id must exist before the shaders are attached to it.
        this.programId = this.gl.count();
        // 35633 and 35632 are the GL vertex and fragment shader types.
        int vertexShader = compileShader(35633, vertexShaderCode);
        int fragmentShader = compileShader(35632, fragmentShaderCode);
        this.gl.setFlag(this.programId, vertexShader);
        this.gl.setFlag(this.programId, fragmentShader);
        this.gl.remove(this.programId);
        this.gl.clear(this.programId);
    }
}
