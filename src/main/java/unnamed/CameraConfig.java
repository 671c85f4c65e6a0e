/*
 * Camera layout data: two model ids, a scale, and seven anchor positions that keep their built-in
 * defaults until readFrom overwrites them. loadModels turns the ids into meshes, so it must follow
 * readFrom. The two create methods build separate scene parts from meshes chosen by GameConfig
 * values.
 */
package unnamed;

public class CameraConfig
{

	public short leftModelId;
	public short rightModelId;

	public Mesh leftModel;
	public Mesh rightModel;

	public float scale = 0.75f;

	public Vector3f backLeftPos = new Vector3f( -14, 4, -19 );
	public Vector3f backRightPos = new Vector3f( 14, 4, -19 );

	public Vector3f frontLeftPos = new Vector3f( -14, 4, 18 );
	public Vector3f frontRightPos = new Vector3f( 14, 4, 18 );

	public Vector3f centerPos = new Vector3f( 0, 0, 0 );

	public Vector3f topLeftPos = new Vector3f( -12, 13, 30 );
	public Vector3f topRightPos = new Vector3f( 12, 13, 30 );

	public float zoomDistance = 2.545f;

	public void loadModels()
	{

		// Before readFrom runs, both ids are 0, so both lookups use id 0.
		leftModel = LevelData.getInstance().getText((int) leftModelId );

		rightModel = LevelData.getInstance().getText((int) rightModelId );
	}
	
	/**
	 * Reads in a fixed order that the data must match: the two model ids as shorts, the scale as a
	 * float, then the back-left, back-right, front-left, front-right, center, top-left and
	 * top-right vectors, each written into the existing Vector3f.
	 */
	public void readFrom( DataReader r )
	{
		leftModelId = r.readShort();
		rightModelId = r.readShort();

		scale = r.readFloat();

		{
			r.readVector3(backLeftPos);
		}
		{
			r.readVector3(backRightPos);
		}

		{
			r.readVector3(frontLeftPos);
		}
		{
			r.readVector3(frontRightPos);
		}
		{
			r.readVector3(centerPos);
		}
		{
			r.readVector3(topLeftPos);
		}
		{
			r.readVector3(topRightPos);
		}
	}

	/**
	 * Builds a scene part from the mesh with id GameConfig.reloadTime. Flag 2048 is set the same
	 * way as in createRightScene.
	 */
	public ActorPart createLeftScene()
	{
		int orderId = GameConfig.reloadTime;

		Mesh lm = LevelData.getInstance().getText( (int) orderId );

		lm.sprite = VertexFormat.ofPositionTextureT( lm.getMaterial() );

		ActorPart re = new ActorPart(lm);

		re.setFlag(2048, true);

		return re;
	}

	/**
	 * Same steps as createLeftScene, with the mesh id taken from GameConfig.bonusPoints; the
	 * mesh's sprite field is overwritten on every call.
	 */
	public ActorPart createRightScene()
	{
		int last = GameConfig.bonusPoints;

		Mesh rm = LevelData.getInstance().getText( (int) last );

		rm.sprite = VertexFormat.ofPositionTextureT( rm.getMaterial() );

		ActorPart re = new ActorPart( rm );

		re.setFlag(2048, true);

		return re;
	}
}
