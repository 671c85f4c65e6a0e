/*
 * Premultiplies a rotation about the Y axis into the given matrix. The rotation comes from the
 * owner's reversed forward vector, mapped through that matrix and flattened onto the ground plane.
 * Each call overwrites the static scratch objects.
 */
package unnamed;

public class CameraRenderer {
	
	public static Matrix4 transform = new Matrix4();
	public static Vector3f modelPosition = new Vector3f();
	public static Vector3f tempVector = new Vector3f();
	
	public static void renderCamera(LimbNode owner, SceneNode2 root, Matrix4 _out) {
		modelPosition.set(owner.forward);
		modelPosition.negate();
		_out.transformDirection(modelPosition, tempVector);
		tempVector.y = 0;
		tempVector.normalize();
		
		// Rows (z,0,-x), (0,1,0), (x,0,z); a flattened vector (0,0,1) gives the identity.
		transform.setAll(tempVector.z, 0, -tempVector.x, 0, 
				0, 1f, 0, 0, 
				tempVector.x, 0, tempVector.z, 0, 
				0, 0, 0, 1);
				
		_out.premultiply(transform);
	}
	

}
