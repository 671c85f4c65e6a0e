/*
 * Per-particle state advanced by update each step: displacement moves by velocity scaled by
 * maxSpeed and dt, the fade and drift values advance, life counts down, and age and the step count
 * go up. The state field doubles as the ShortHolder value, so a handle set through setValue lives
 * there.
 */
package unnamed;

public class Particle implements ShortHolder
{

	public float offsetX;
	public float offsetY;
	public float offsetZ;
	public Color3 startSprite;
	public Color3 endSprite;
	public float scaleX;
	public float rotationSpeed;

	public float scaleBase;
	public float baseSpeed;
	public float lifeSpeed;

	public float fadeX;

	public float extraA;
	public float extraB;
	public float extraC;
	public float extraD;
	public float extraE;
	public float extraF;

	public float fadeY;
	public float accelX;
	public float accelY;
	public float velX;
	public float velY;
	public float velZ;

	public short state = 0;
	public float age = 0;
	public float maxSpeed = 1;

	public Vector3f velocity = new Vector3f();

	public Vector3f displacement = new Vector3f();

	public float lifeRemaining = 1;
	public float driftX = 0;
	public float driftY = 0;
	public float sizeMultiplier = 1;
	public float alpha = 1;
	public float alphaScale = 1;
	public float colorScale = 1;
	public short frameCount = 0;

	public void reset()
	{
		
	}
	
	@Override
	public short getValue()
	{
		return state;
	}

	@Override
	public void setValue(short handle)
	{
		state = handle;
	}

	/**
	 * Integrates one step: displacement (the position) moves by velocity times maxSpeed.
	 */
	public void update( float dt )
	{
		displacement.add(
				velocity.getX() * maxSpeed * dt,
				velocity.getY() * maxSpeed * dt,
				velocity.getZ() * maxSpeed * dt
		);
		
		fadeX +=  velX * dt;
		driftX +=  velY * dt;
		driftY +=  velZ * dt;
		// age rises and lifeRemaining falls by the same dt, so from their defaults of 0 and 1
		// their sum stays 1.
		lifeRemaining -= dt;

		age += dt;
		frameCount += 1;
	}
}
