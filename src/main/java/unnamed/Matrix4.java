/*
 * A 4x4 float matrix for 3D transforms. Field mRC holds row R, column C, and the matrix acts on
 * column vectors, so the translation sits in m03, m13 and m23. Most operations change this matrix
 * in place by multiplying on the right, so the newest transform reaches a point first. Projection
 * setters build orthographic or frustum matrices, lookAt builds a view matrix, and toFloatArray
 * exports the entries, column-major by default. The static scratch objects are shared by all
 * instances.
 */
package unnamed;

public class Matrix4 {
	
	// Temporary vectors for matrix operations
	static Vector3f scratchA = new Vector3f();
	static Vector3f scratchB = new Vector3f();
	static Vector3f scratchC = new Vector3f();
	/**
	 * Every lookAt call overwrites scratchMatrix and the scratch vectors, so they hold nothing
	 * between calls, and lookAt calls on different threads share them.
	 */
	static Matrix4 scratchMatrix = new Matrix4();
	static float[] scratchArray = new float[16];
	
	public static final Matrix4 identity = new Matrix4();
	public static final Matrix4 zero = new Matrix4(0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0);
	
	/**
	 * translate, both scale methods, the rotations and transformPoint never update row 3. Their
	 * results match a full product only while m30, m31 and m32 are zero.
	 */
	public float m00,m11,m22,m33;
	public float m01,m02,m03;
	public float m10,m12,m13;
	public float m20,m21,m23;
	public float m30,m31,m32;
	
	public Matrix4(){ setIdentity();}
	
	/**
	 * Returns this so the copy can be chained.
	 */
	public Matrix4 setFrom(Matrix4 matrix){ set(matrix);return this;}
	 
	public void setIdentity(){
		m00=m11=m22=m33=1;
		m01=m02=m03=0;
		m10=m12=m13=0;
		m20=m21=m23=0;
		m30=m31=m32=0;
	}
	
	public void set(Matrix4 matrix) {
	        // A null source resets this matrix to identity instead of throwing.
	        if (matrix == null) {
	            setIdentity();
	        } else {
	            m00 = matrix.m00;
	            m01 = matrix.m01;
	            m02 = matrix.m02;
	            m03 = matrix.m03;
	            m10 = matrix.m10;
	            m11 = matrix.m11;
	            m12 = matrix.m12;
	            m13 = matrix.m13;
	            m20 = matrix.m20;
	            m21 = matrix.m21;
	            m22 = matrix.m22;
	            m23 = matrix.m23;
	            m30 = matrix.m30;
	            m31 = matrix.m31;
	            m32 = matrix.m32;
	            m33 = matrix.m33;
	        }
    }
	 /**
	  * Arguments come column by column: the first four fill column 0 (m00, m10, m20, m30), and the
	  * last four fill column 3, which holds the translation.
	  */
	 public Matrix4(
	            float a_m00, float a_m10, float a_m20, float a_m30,
	            float a_m01, float a_m11, float a_m21, float a_m31,
	            float a_m02, float a_m12, float a_m22, float a_m32,
	            float a_m03, float a_m13, float a_m23, float a_m33
	    ) {
	        m00 = a_m00;
	        m01 = a_m01;
	        m02 = a_m02;
	        m03 = a_m03;
	        m10 = a_m10;
	        m11 = a_m11;
	        m12 = a_m12;
	        m13 = a_m13;
	        m20 = a_m20;
	        m21 = a_m21;
	        m22 = a_m22;
	        m23 = a_m23;
	        m30 = a_m30;
	        m31 = a_m31;
	        m32 = a_m32;
	        m33 = a_m33;
	    }
	
	/**
	 * Replaces this with this × other, so other's transform is applied to points before this
	 * one's.
	 */
	public Matrix4 premultiply(Matrix4 other){return multiply(other,this);}
	
	/**
	 * Computes this × left and writes the result to dst, creating dst when it is null. All sixteen
	 * sums go to locals before any write, so dst may be this or left.
	 */
	public Matrix4 multiply(Matrix4 left, Matrix4 dst) {
	        if (dst == null) {
	            dst = new Matrix4();
	        }
	
	        // Entry (r, c) is row r of this dotted with column c of left. With this a translation
	        // by (5,0,0) and left a uniform scale of 2, m00 is 2 and m03 is 1·5 = 5, so the point
	        // (1,0,0) maps to (7,0,0).
	        float m00 = left.m00 * this.m00 + left.m10 * this.m01 + left.m20 * this.m02 + left.m30 * this.m03;
	        float m10 = left.m00 * this.m10 + left.m10 * this.m11 + left.m20 * this.m12 + left.m30 * this.m13;
	        float m20 = left.m00 * this.m20 + left.m10 * this.m21 + left.m20 * this.m22 + left.m30 * this.m23;
	        float m30 = left.m00 * this.m30 + left.m10 * this.m31 + left.m20 * this.m32 + left.m30 * this.m33;
	
	        float m01 = left.m01 * this.m00 + left.m11 * this.m01 + left.m21 * this.m02 + left.m31 * this.m03;
	        float m11 = left.m01 * this.m10 + left.m11 * this.m11 + left.m21 * this.m12 + left.m31 * this.m13;
	        float m21 = left.m01 * this.m20 + left.m11 * this.m21 + left.m21 * this.m22 + left.m31 * this.m23;
	        float m31 = left.m01 * this.m30 + left.m11 * this.m31 + left.m21 * this.m32 + left.m31 * this.m33;
	
	        float m02 = left.m02 * this.m00 + left.m12 * this.m01 + left.m22 * this.m02 + left.m32 * this.m03;
	        float m12 = left.m02 * this.m10 + left.m12 * this.m11 + left.m22 * this.m12 + left.m32 * this.m13;
	        float m22 = left.m02 * this.m20 + left.m12 * this.m21 + left.m22 * this.m22 + left.m32 * this.m23;
	        float m32 = left.m02 * this.m30 + left.m12 * this.m31 + left.m22 * this.m32 + left.m32 * this.m33;
	
	        float m03 = left.m03 * this.m00 + left.m13 * this.m01 + left.m23 * this.m02 + left.m33 * this.m03;
	        float m13 = left.m03 * this.m10 + left.m13 * this.m11 + left.m23 * this.m12 + left.m33 * this.m13;
	        float m23 = left.m03 * this.m20 + left.m13 * this.m21 + left.m23 * this.m22 + left.m33 * this.m23;
	        float m33 = left.m03 * this.m30 + left.m13 * this.m31 + left.m23 * this.m32 + left.m33 * this.m33;
	
	        dst.m00 = m00;
	        dst.m10 = m10;
	        dst.m20 = m20;
	        dst.m30 = m30;
	
	        dst.m01 = m01;
	        dst.m11 = m11;
	        dst.m21 = m21;
	        dst.m31 = m31;
	
	        dst.m02 = m02;
	        dst.m12 = m12;
	        dst.m22 = m22;
	        dst.m32 = m32;
	
	        dst.m03 = m03;
	        dst.m13 = m13;
	        dst.m23 = m23;
	        dst.m33 = m33;
	
	        return dst;
	    }
	  public void reset() {
	        setIdentity();
	 }
	  
	  /**
	   * Right-multiplies by a uniform scale. The three basis columns are scaled and the
	   * translation stays, so the scale acts in local space, under the existing translation.
	   */
	  public void scale(float scale) {
	        m00 = m00 * scale;
	        m10 = m10 * scale;
	        m20 = m20 * scale;
	        m01 = m01 * scale;
	        m11 = m11 * scale;
	        m21 = m21 * scale;
	        m02 = m02 * scale;
	        m12 = m12 * scale;
	        m22 = m22 * scale;

	    }
	  
	  	 /**
	  	  * Per-axis form: column 0 is scaled by sx, column 1 by sy and column 2 by sz.
	  	  */
	  	 public void scale(float sx, float sy, float sz) {
	        m00 = m00 * sx;
	        m10 = m10 * sx;
	        m20 = m20 * sx;
	        m01 = m01 * sy;
	        m11 = m11 * sy;
	        m21 = m21 * sy;
	        m02 = m02 * sz;
	        m12 = m12 * sz;
	        m22 = m22 * sz;
	    }

		/**
		 * Right-multiplies by a translation. The offset passes through the current 3x3 and is then
		 * added to the translation column, so after scale(2), translate(1,0,0) adds 2 to m03.
		 */
		public void translate(float x, float y, float z) {
        m03 = m00 * x + m01 * y + m02 * z + m03;
        m13 = m10 * x + m11 * y + m12 * z + m13;
        m23 = m20 * x + m21 * y + m22 * z + m23;

	    }
	 	 /**
	 	  * Rotates by angle radians about an arbitrary axis, right-multiplied into the 3x3 only;
	 	  * the translation is untouched.
	 	  */
	 	 public void rotate(float angle, float x, float y, float z) {
	        // The axis is normalised first, so (0,0,2) acts like (0,0,1). A zero-length axis
	        // divides by zero and turns the 3x3 into NaN.
	        float norm = 1.0f / MathUtil2.sqrt(x * x + y * y + z * z);
	        x *= norm;
	        y *= norm;
	        z *= norm;

	        float sin = MathUtil2.sin(angle);
	        float cos = MathUtil2.cos(angle);

	        float xx = x * x;
	        float yy = y * y;
	        float zz = z * z;
	        float xy = x * y;
	        float yz = y * z;
	        float zx = z * x;
	        float xs = x * sin;
	        float ys = y * sin;
	        float zs = z * sin;
	        float oneMinusCos = 1.0f - cos;

	        // Axis-angle rotation matrix. For axis (0,0,1) it reduces to the plain Z rotation,
	        // with cos at rm00 and rm11 and 1 at rm22.
	        float rm00 = xx + (1.0f - xx) * cos;
	        float rm01 = (oneMinusCos * xy) - zs;
	        float rm02 = (oneMinusCos * zx) + ys;

	        float rm10 = (oneMinusCos * xy) + zs;
	        float rm11 = yy + (1.0f - yy) * cos;
	        float rm12 = (oneMinusCos * yz) - xs;

	        float rm20 = (oneMinusCos * zx) - ys;
	        float rm21 = (oneMinusCos * yz) + xs;
	        float rm22 = zz + (1.0f - zz) * cos;

	        // All new columns come from the old values before any field is written, so no product
	        // reads a half-updated entry.
	        float nm00 = m00 * rm00 + m01 * rm10 + m02 * rm20;
	        float nm10 = m10 * rm00 + m11 * rm10 + m12 * rm20;
	        float nm20 = m20 * rm00 + m21 * rm10 + m22 * rm20;

	        float nm01 = m00 * rm01 + m01 * rm11 + m02 * rm21;
	        float nm11 = m10 * rm01 + m11 * rm11 + m12 * rm21;
	        float nm21 = m20 * rm01 + m21 * rm11 + m22 * rm21;

	        float nm02 = m00 * rm02 + m01 * rm12 + m02 * rm22;
	        float nm12 = m10 * rm02 + m11 * rm12 + m12 * rm22;
	        float nm22 = m20 * rm02 + m21 * rm12 + m22 * rm22;

	        m00 = nm00;
	        m10 = nm10;
	        m20 = nm20;
	        m01 = nm01;
	        m11 = nm11;
	        m21 = nm21;
	        m02 = nm02;
	        m12 = nm12;
	        m22 = nm22;
	    }
	 	 
	 	 	 /**
	 	 	  * Overwrites the translation column outright. translate instead passes its offset
	 	 	  * through the 3x3 and adds it.
	 	 	  */
	 	 	 public void setTranslation(float x, float y, float z) {
	        m03 = x;
	        m13 = y;
	        m23 = z;
	    }
	    public void setAll(
	            float a_m00, float a_m10, float a_m20, float a_m30,
	            float a_m01, float a_m11, float a_m21, float a_m31,
	            float a_m02, float a_m12, float a_m22, float a_m32,
	            float a_m03, float a_m13, float a_m23, float a_m33
	    ) {
	        m00 = a_m00;
	        m01 = a_m01;
	        m02 = a_m02;
	        m03 = a_m03;
	        m10 = a_m10;
	        m11 = a_m11;
	        m12 = a_m12;
	        m13 = a_m13;
	        m20 = a_m20;
	        m21 = a_m21;
	        m22 = a_m22;
	        m23 = a_m23;
	        m30 = a_m30;
	        m31 = a_m31;
	        m32 = a_m32;
	        m33 = a_m33;
	    }
	    /**
	     * resetIdentity picks the projection kind: true builds an orthographic matrix and false a
	     * perspective frustum. setIdentity runs first, so any entry a branch leaves alone keeps
	     * its identity value.
	     */
	    public void setOrtho(float nearPlane, float farPlane, float left, float right, float top, float bottom,boolean resetIdentity){
	    	setIdentity();

            if (resetIdentity) {
                // The orthographic branch maps left..right onto -1..1. With left -2 and right 2,
                // m00 is 0.5 and m03 is 0.
                m00 = 2.0f / (right - left);
                m11 = 2.0f / (top - bottom);
                m22 = -2.0f / (farPlane - nearPlane);
                m33 = 1.0f;
                m03 = -(right + left) / (right - left);
                m13 = -(top + bottom) / (top - bottom);
                m23 = -(farPlane + nearPlane) / (farPlane - nearPlane);
            } else {
                m00 = 2.0f * nearPlane / (right - left);
                m11 = 2.0f * nearPlane / (top - bottom);
                // m32 of -1 copies -z into w for the perspective divide. m33 is negative zero,
                // which equals 0 in comparisons but has different bits for hashCode.
                m32 = -1.0f;
                m33 = -0.0f;
                m02 = (right + left) / (right - left);
                m12 = (top + bottom) / (top - bottom);
                m22 = -(farPlane + nearPlane) / (farPlane - nearPlane);
                m23 = -(2.0f * farPlane * nearPlane) / (farPlane - nearPlane);
            }
	    }
	    /**
	     * fov is the full vertical angle in whole degrees; 0.017453292 turns it into radians
	     * before it is halved. With fov 90, near 1 and aspect 1.5, the half height is 1 and the
	     * half width 1.5, giving m00 = 2/3 and m11 = 1.
	     */
	    public void setPerspective(int fov, float aspectRatio, float near, float far) {
	        float height = MathUtil2.tan(fov * 0.017453292F * 0.5F) * near;
	        float depth = height * aspectRatio;
	        float left = -depth;
	        float right = depth;
	        float bottom = -height;
	        float top = height;
	        setOrtho(near, far, left, right, top, bottom, false);
	    }
	    /**
	     * Builds a view matrix with rows s, u and -f, then right-multiplies a translation by
	     * -position, so points are moved relative to the eye before they are rotated. target
	     * itself is taken as the forward direction f, and the cross products are not normalised.
	     * The rows are therefore unit length only when target and up are unit vectors and
	     * perpendicular.
	     */
	    public void lookAt(Vector3f position, Vector3f target, Vector3f up) {
	        setIdentity();
	
	        Vector3f f = scratchA.set(target);
	        Vector3f s = scratchB.set(f).cross(up);
	        Vector3f u = scratchC.set(s).cross(f);
	
	        m00 = s.x;
	        m01 = s.y;
	        m02 = s.z;
	        m10 = u.x;
	        m11 = u.y;
	        m12 = u.z;
	        m20 = -f.x;
	        m21 = -f.y;
	        m22 = -f.z;

	        Matrix4 temp = scratchMatrix;
	        temp.setIdentity();
	        temp.m03 = -position.x;
	        temp.m13 = -position.y;
	        temp.m23 = -position.z;

	        premultiply(temp);
	    }
	    /**
	     * Defaults to column-major order.
	     */
	    public void toFloatArray(float[] array) {
	        toFloatArray(array, true);
	    }

	    public void toFloatArray(float[] array, boolean columnMajor) {
	        // An array shorter than 16 is left unchanged and no error is raised.
	        if (array.length >= 16) {
	            // Column-major puts entry (r, c) at index c*4 + r, so m03 lands at 12. Row-major
	            // uses r*4 + c and puts m03 at 3.
	            if (columnMajor) {
	                array[0] = m00;
	                array[1 * 4] = m01;
	                array[2 * 4] = m02;
	                array[3 * 4] = m03;
	                array[1] = m10;
	                array[1 + 1 * 4] = m11;
	                array[1 + 2 * 4] = m12;
	                array[1 + 3 * 4] = m13;
	                array[2] = m20;
	                array[2 + 1 * 4] = m21;
	                array[2 + 2 * 4] = m22;
	                array[2 + 3 * 4] = m23;
	                array[3] = m30;
	                array[3 + 1 * 4] = m31;
	                array[3 + 2 * 4] = m32;
	                array[3 + 3 * 4] = m33;
	            } else {
	                array[0] = m00;
	                array[1] = m01;
	                array[2] = m02;
	                array[3] = m03;
	                array[1 * 4] = m10;
	                array[1 * 4 + 1] = m11;
	                array[1 * 4 + 2] = m12;
	                array[1 * 4 + 3] = m13;
	                array[2 * 4] = m20;
	                array[2 * 4 + 1] = m21;
	                array[2 * 4 + 2] = m22;
	                array[2 * 4 + 3] = m23;
	                array[3 * 4] = m30;
	                array[3 * 4 + 1] = m31;
	                array[3 * 4 + 2] = m32;
	                array[3 * 4 + 3] = m33;
	            }
	        }
	    }
	    @Override
	    public int hashCode(){
	    	// Mixes the raw float bits of every entry in column order, using multiplier 37, and
	    	// int overflow simply wraps. Because raw bits are used, 0.0 and -0.0 hash differently.
	    	int result = Float.floatToIntBits(m00) + 1369;
	    	result = result*37+Float.floatToIntBits(m10);
	    	result = result*37+Float.floatToIntBits(m20);
	    	result = result*37+Float.floatToIntBits(m30);
	    	result = result*37+Float.floatToIntBits(m01);
	    	result = result*37+Float.floatToIntBits(m11);
	    	result = result*37+Float.floatToIntBits(m21);
	    	result = result*37+Float.floatToIntBits(m31);
	    	result = result*37+Float.floatToIntBits(m02);
	    	result = result*37+Float.floatToIntBits(m12);
	    	result = result*37+Float.floatToIntBits(m22);
	    	result = result*37+Float.floatToIntBits(m32);
	    	result = result*37+Float.floatToIntBits(m03);
	    	result = result*37+Float.floatToIntBits(m13);
	    	result = result*37+Float.floatToIntBits(m23);
	    	result = result*37+Float.floatToIntBits(m33);
	    	return result;
	    	
	    }
	 	/**
	 	 * Maps a point with the 3x3 plus the translation. Row 3 is ignored and there is no divide
	 	 * by w, so a projection matrix gives unprojected coordinates. dst is created when it is
	 	 * null and may be v itself, since the components are read first.
	 	 */
	 	public Vector3f transformPoint(Vector3f v,Vector3f dst){
    	if(dst == null){
    		dst = new Vector3f();
    	 }
	    	
    	float vX = v.x;
    	float vY = v.y;
    	float vZ = v.z;
    	dst.x = (float)(m00*vX+m01*vY+m02*vZ+m03);
    	dst.y = (float)(m10*vX+m11*vY+m12*vZ+m13);
    	dst.z = (float)(m20*vX+m21*vY+m22*vZ+m23);
    	return dst;
    	
    }
    /**
     * Dots each column with v, which applies the transposed 3x3; for a pure rotation that is the
     * inverse rotation. transformDirectionInPlace uses the untransposed 3x3, so the two agree only
     * when the 3x3 is symmetric.
     */
    public Vector3f transformDirection(Vector3f v,Vector3f dst){
    		if(dst == null)
    			dst = new Vector3f();
    		float vX = v.x;
    		float vY = v.y;
    		float vZ = v.z;
    		dst.x  = (float)(m00 *vX+m10*vY+m20*vZ);
    		dst.y = (float)(m01*vX+m11*vY+m21*vZ);
    		dst.z = (float)(m02*vX+m12*vY+m22*vZ);
    		return dst;
    }
    /**
     * In-place form of transformPoint. It copies the components first, so every output uses the
     * original inputs.
     */
    public void transformPointInPlace(Vector3f v){
    	float vX = v.x;
    	float vY = v.y;
    	float vZ  = v.z;
    	v.x = (float)(m00*vX+m01*vY+m02*vZ+m03);
    	v.y = (float)(m10*vX+m11*vY+m12*vZ+m13);
    	v.z = (float)(m20*vX+m21*vY+m22*vZ+m23);

    }
    public void transformDirectionInPlace(Vector3f v){
    	float vX = v.x;
    	float vY = v.y;
    	float vZ = v.z;
    	v.x =(float) (m00 *vX+m01*vY+m02*vZ);
    	v.y = (float)(m10*vX+m11*vY+m12*vZ);
    	v.z = (float)(m20*vX+m21*vY+m22*vZ);
    }
    /**
     * Fills the three basis columns and the translation column and resets row 3 to 0, 0, 0, 1,
     * whatever the matrix held before.
     */
    public void setColumns(Vector3f translation, Vector3f col0, Vector3f col1, Vector3f col2){
    	m00 = col0.x;
    	m01 = col1.x;
    	m02 = col2.x;
    	m03 = translation.x;
    	
    	m10 = col0.y;
    	m11 = col1.y;
    	m12 = col2.y;
    	m13 = translation.y;
    	
    	m20 = col0.z;
    	m21 = col1.z;
    	m22 = col2.z;
    	m23 = translation.z;
    	m30 = m31 = m32 = 0.0f;
    	m33 = 1.0f;
    }
    /**
     * Right-multiplies a rotation of angle radians about local X. Columns 1 and 2 are mixed, and
     * column 0 and the translation stay. An angle of pi/2 applied to the identity makes column 1
     * (0,0,1) and column 2 (0,-1,0).
     */
    public void rotateX(float angle){
    	float cos = MathUtil2.cos(angle);
    	float sin = MathUtil2.sin(angle);

    	float nM01 = m01 * cos + m02 * sin;
    	float nM02 = m01 * -sin + m02 * cos;
    	float nM11 = m11 * cos + m12 * sin;
    	float nM12 = m11 * -sin + m12 * cos;
    	float nM21 = m21 * cos + m22 * sin;
    	float nM22 = m21 * -sin + m22 * cos;
    	m01 = nM01;
    	m02 = nM02;
    	m11 = nM11;
    	m12 = nM12;
    	m21 = nM21;
    	m22 = nM22;

    }
    /**
     * The same about local Y: columns 0 and 2 are mixed, and column 0 becomes col0·cos − col2·sin.
     */
    public void rotateY(float angle){
    	float cos = MathUtil2.cos(angle);
    	float sin= MathUtil2.sin(angle);
    	
    	float nM00 = m00*cos-m02*sin;
    	float nM02 = m00*sin+m02*cos;
    	float nM10 = m10*cos-m12*sin;
    	float nM12 = m10*sin+m12*cos;
    	float nM20 = m20*cos-m22*sin;
    	float nM22 = m20*sin+m22*cos;
    	

    	
    	m00 = nM00;
    	m02 = nM02;
    	m10 = nM10;
    	m12 = nM12;
    	m20 = nM20;
    	m22 = nM22;
    }
	/**
	 * The same about local Z, mixing columns 0 and 1.
	 */
	public void rotateZ(float angle) {
	        float cos = MathUtil2.cos(angle);
	        float sin = MathUtil2.sin(angle);
	
	        float nM00 = m00 * cos + m01 * sin;
	        float nM01 = m00 * -sin + m01 * cos;
	        float nM10 = m10 * cos + m11 * sin;
	        float nM11 = m10 * -sin + m11 * cos;
	        float nM20 = m20 * cos + m21 * sin;
	        float nM21 = m20 * -sin + m21 * cos;
	
	        m00 = nM00;
	        m01 = nM01;
	        m10 = nM10;
	        m11 = nM11;
	        m20 = nM20;
	        m21 = nM21;
	        
	}
	
 
}
